/*
 * Declares one method through which a ProfileFragment receives its injected members.
 */
package com.zenlevia.profile;

public interface ProfileFragment_GeneratedInjector {
  void injectProfileFragment(ProfileFragment profileFragment);
}
