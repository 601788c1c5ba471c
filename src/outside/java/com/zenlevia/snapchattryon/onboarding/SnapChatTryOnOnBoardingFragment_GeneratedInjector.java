/*
 * Lets a Dagger component inject a SnapChatTryOnOnBoardingFragment through one method.
 */
package com.zenlevia.snapchattryon.onboarding;

public interface SnapChatTryOnOnBoardingFragment_GeneratedInjector {
  void injectSnapChatTryOnOnBoardingFragment(
      SnapChatTryOnOnBoardingFragment snapChatTryOnOnBoardingFragment);
}
