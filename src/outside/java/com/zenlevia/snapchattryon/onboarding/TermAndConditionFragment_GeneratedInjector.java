/*
 * Lets a Dagger component inject a TermAndConditionFragment through one method.
 */
package com.zenlevia.snapchattryon.onboarding;

public interface TermAndConditionFragment_GeneratedInjector {
  void injectTermAndConditionFragment(TermAndConditionFragment termAndConditionFragment);
}
