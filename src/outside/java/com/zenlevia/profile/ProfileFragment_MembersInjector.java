/*
 * Fills the authenticationManager field of a ProfileFragment from a Dagger provider. The
 * constructor or create stores the provider. injectMembers then asks it for an instance on each
 * call and hands that value to the static setter, which callers can also use directly with any
 * instance.
 */
package com.zenlevia.profile;

import com.zenlevia.sso.auth.AuthenticationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public ProfileFragment_MembersInjector(
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new ProfileFragment_MembersInjector(authenticationManagerProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
  }

  public static void injectAuthenticationManager(ProfileFragment instance,
      AuthenticationManager authenticationManager) {
    // Assigns the field directly, so the field must stay visible to this package; the value is not
    // checked for null here.
    instance.authenticationManager = authenticationManager;
  }
}
