/*
 * Declares one method through which a PrivacyPolicyFragment receives its injected members.
 */
package com.zenlevia.profile;

public interface PrivacyPolicyFragment_GeneratedInjector {
  void injectPrivacyPolicyFragment(PrivacyPolicyFragment privacyPolicyFragment);
}
