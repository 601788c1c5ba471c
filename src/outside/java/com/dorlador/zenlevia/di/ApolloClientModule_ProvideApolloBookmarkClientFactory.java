/*
 * Builds an ApolloClient for bookmark requests from an OkHttpClient. get asks the stored provider
 * for the HTTP client and passes it to the static provideApolloBookmarkClient, which delegates to
 * ApolloClientModule.INSTANCE and throws NullPointerException on a null result. Callers that
 * already hold an OkHttpClient can call the static method directly and skip the provider.
 */
package com.dorlador.zenlevia.di;

import com.apollographql.apollo.ApolloClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApolloClientModule_ProvideApolloBookmarkClientFactory implements Factory<ApolloClient> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApolloClientModule_ProvideApolloBookmarkClientFactory(
      Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ApolloClient get() {
    // The provider is queried on every call, so whether successive clients share one OkHttpClient
    // depends on how that provider is scoped.
    return provideApolloBookmarkClient(okHttpClientProvider.get());
  }

  public static ApolloClientModule_ProvideApolloBookmarkClientFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ApolloClientModule_ProvideApolloBookmarkClientFactory(okHttpClientProvider);
  }

  public static ApolloClient provideApolloBookmarkClient(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(ApolloClientModule.INSTANCE.provideApolloBookmarkClient(okHttpClient));
  }
}
