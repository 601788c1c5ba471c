/*
 * Creates an OkHttpClient.Builder from an injected Android Context via
 * RetrofitModule.INSTANCE.createClientBuilder. This Builder type is the input that
 * RetrofitModule_CreateClientFactory takes to produce an OkHttpClient.
 */
package com.dorlador.zenlevia.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RetrofitModule_CreateClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final Provider<Context> contextProvider;

  public RetrofitModule_CreateClientBuilderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    // The Context is fetched from its provider on each call, and a new call to the module follows
    // each time.
    return createClientBuilder(contextProvider.get());
  }

  public static RetrofitModule_CreateClientBuilderFactory create(
      Provider<Context> contextProvider) {
    return new RetrofitModule_CreateClientBuilderFactory(contextProvider);
  }

  public static OkHttpClient.Builder createClientBuilder(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null in place
    // of a builder.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.createClientBuilder(context));
  }
}
