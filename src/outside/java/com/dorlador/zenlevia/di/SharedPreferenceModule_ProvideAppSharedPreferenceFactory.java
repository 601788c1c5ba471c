/*
 * Builds an AppSharedPreference from a SharedPreferenceHelper through
 * SharedPreferenceModule.INSTANCE.provideAppSharedPreference. The helper type it consumes is the
 * one SharedPreferenceModule_ProvideSharedPreferenceHelperFactory creates from a Context. get()
 * resolves the helper, and the static method calls the module and checks the result for null.
 */
package com.dorlador.zenlevia.di;

import com.zenlevia.common.sharedpreference.AppSharedPreference;
import com.zenlevia.common.sharedpreference.SharedPreferenceHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferenceModule_ProvideAppSharedPreferenceFactory implements Factory<AppSharedPreference> {
  private final Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider;

  public SharedPreferenceModule_ProvideAppSharedPreferenceFactory(
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider) {
    this.sharedPreferenceHelperProvider = sharedPreferenceHelperProvider;
  }

  @Override
  public AppSharedPreference get() {
    // The helper is requested from its provider on each call, and the module is called again each
    // time; this factory caches nothing.
    return provideAppSharedPreference(sharedPreferenceHelperProvider.get());
  }

  public static SharedPreferenceModule_ProvideAppSharedPreferenceFactory create(
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider) {
    return new SharedPreferenceModule_ProvideAppSharedPreferenceFactory(sharedPreferenceHelperProvider);
  }

  public static AppSharedPreference provideAppSharedPreference(
      SharedPreferenceHelper sharedPreferenceHelper) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so an
    // AppSharedPreference from this method is never null.
    return Preconditions.checkNotNullFromProvides(SharedPreferenceModule.INSTANCE.provideAppSharedPreference(sharedPreferenceHelper));
  }
}
