/*
 * Creates a SharedPreferenceHelper from an injected Android Context via
 * SharedPreferenceModule.INSTANCE.provideSharedPreferenceHelper. That helper is the input the
 * AppSharedPreference factory needs, so in this pair the path runs from Context to helper to
 * AppSharedPreference.
 */
package com.dorlador.zenlevia.di;

import android.content.Context;

import com.zenlevia.common.sharedpreference.SharedPreferenceHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferenceModule_ProvideSharedPreferenceHelperFactory implements Factory<SharedPreferenceHelper> {
  private final Provider<Context> contextProvider;

  public SharedPreferenceModule_ProvideSharedPreferenceHelperFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferenceHelper get() {
    // Each get() fetches the Context and calls the module anew, because no helper is stored here.
    return provideSharedPreferenceHelper(contextProvider.get());
  }

  public static SharedPreferenceModule_ProvideSharedPreferenceHelperFactory create(
      Provider<Context> contextProvider) {
    return new SharedPreferenceModule_ProvideSharedPreferenceHelperFactory(contextProvider);
  }

  public static SharedPreferenceHelper provideSharedPreferenceHelper(Context context) {
    // A null from the module raises a NullPointerException through checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(SharedPreferenceModule.INSTANCE.provideSharedPreferenceHelper(context));
  }
}
