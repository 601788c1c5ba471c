/*
 * Builds the default ApolloClient from an OkHttpClient. get pulls the HTTP client from the stored
 * provider and passes it to provideApolloClient, which delegates to ApolloClientModule.INSTANCE
 * and throws NullPointerException if the module returns null.
 */
package com.dorlador.zenlevia.di;

import com.apollographql.apollo.ApolloClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApolloClientModule_ProvideApolloClientFactory implements Factory<ApolloClient> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApolloClientModule_ProvideApolloClientFactory(
      Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ApolloClient get() {
    // Each call queries the provider again, so any sharing of the OkHttpClient comes from the
    // provider's own scope.
    return provideApolloClient(okHttpClientProvider.get());
  }

  public static ApolloClientModule_ProvideApolloClientFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ApolloClientModule_ProvideApolloClientFactory(okHttpClientProvider);
  }

  public static ApolloClient provideApolloClient(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(ApolloClientModule.INSTANCE.provideApolloClient(okHttpClient));
  }
}
