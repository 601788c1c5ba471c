/*
 * Produces an OkHttpClient by passing an OkHttpClient.Builder from an injected provider to
 * RetrofitModule.INSTANCE.createClient. It follows RetrofitModule_CreateClientBuilderFactory,
 * which supplies that Builder type from a Context.
 */
package com.dorlador.zenlevia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RetrofitModule_CreateClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  public RetrofitModule_CreateClientFactory(
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
  }

  @Override
  public OkHttpClient get() {
    // The builder is requested again on each get(); this factory stores neither the builder nor
    // the client.
    return createClient(okHttpClientBuilderProvider.get());
  }

  public static RetrofitModule_CreateClientFactory create(
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
    return new RetrofitModule_CreateClientFactory(okHttpClientBuilderProvider);
  }

  public static OkHttpClient createClient(OkHttpClient.Builder okHttpClientBuilder) {
    // A null from createClient raises a NullPointerException through checkNotNullFromProvides, so
    // get() never returns a null client.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.createClient(okHttpClientBuilder));
  }
}
