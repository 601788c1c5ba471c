/*
 * Supplies an AuthenticationManager built from a Context and an AppSharedPreference by delegating
 * to AuthenticatorModule.INSTANCE.getAuthenticationManager. get resolves both providers, context
 * first, and passes them through. The static method throws NullPointerException if the module
 * returns null, so consumers never receive a null manager.
 */
package com.dorlador.zenlevia.di;

import android.content.Context;

import com.zenlevia.common.sharedpreference.AppSharedPreference;
import com.zenlevia.sso.auth.AuthenticationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthenticatorModule_GetAuthenticationManagerFactory implements Factory<AuthenticationManager> {
  private final Provider<Context> contextProvider;

  /**
   * Provides the preference store that is handed to the module together with the context.
   */
  private final Provider<AppSharedPreference> appSharedPreferenceProvider;

  public AuthenticatorModule_GetAuthenticationManagerFactory(Provider<Context> contextProvider,
      Provider<AppSharedPreference> appSharedPreferenceProvider) {
    this.contextProvider = contextProvider;
    this.appSharedPreferenceProvider = appSharedPreferenceProvider;
  }

  @Override
  public AuthenticationManager get() {
    // Both dependencies are fetched again on every call, so which context and preference instances
    // arrive depends on the providers' scopes.
    return getAuthenticationManager(contextProvider.get(), appSharedPreferenceProvider.get());
  }

  public static AuthenticatorModule_GetAuthenticationManagerFactory create(
      Provider<Context> contextProvider, Provider<AppSharedPreference> appSharedPreferenceProvider) {
    return new AuthenticatorModule_GetAuthenticationManagerFactory(contextProvider, appSharedPreferenceProvider);
  }

  public static AuthenticationManager getAuthenticationManager(Context context,
      AppSharedPreference appSharedPreference) {
    return Preconditions.checkNotNullFromProvides(AuthenticatorModule.INSTANCE.getAuthenticationManager(context, appSharedPreference));
  }
}
