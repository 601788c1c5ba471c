/*
 * Sets the AuthenticationManager field of a SnapChatTryOnOnBoardingFragment. On each call,
 * injectMembers takes a value from the stored Provider and passes it to the static
 * injectAuthenticationManager, which can also be called directly when an instance is already in
 * hand.
 */
package com.zenlevia.snapchattryon.onboarding;

import com.zenlevia.sso.auth.AuthenticationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SnapChatTryOnOnBoardingFragment_MembersInjector implements MembersInjector<SnapChatTryOnOnBoardingFragment> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public SnapChatTryOnOnBoardingFragment_MembersInjector(
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  public static MembersInjector<SnapChatTryOnOnBoardingFragment> create(
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new SnapChatTryOnOnBoardingFragment_MembersInjector(authenticationManagerProvider);
  }

  @Override
  public void injectMembers(SnapChatTryOnOnBoardingFragment instance) {
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
  }

  public static void injectAuthenticationManager(SnapChatTryOnOnBoardingFragment instance,
      AuthenticationManager authenticationManager) {
    // Assigns the field directly, so authenticationManager must stay non-private and visible to
    // this package.
    instance.authenticationManager = authenticationManager;
  }
}
