/*
 * Builds an ApolloClient from an OkHttpClient builder, an IdentityInterceptor and the application
 * Context. get resolves all three providers and passes the values to
 * provideApolloFedGraphqlClient, which delegates to ApolloClientModule.INSTANCE and throws
 * NullPointerException if the module returns null. Unlike the other client factories here, this
 * one receives a builder rather than a finished OkHttpClient.
 */
package com.dorlador.zenlevia.di;

import android.content.Context;

import com.apollographql.apollo.ApolloClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApolloClientModule_ProvideApolloFedGraphqlClientFactory implements Factory<ApolloClient> {
  /**
   * Yields an OkHttpClient.Builder rather than a built client.
   */
  private final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  /**
   * Yields the interceptor that is handed to the module together with the builder.
   */
  private final Provider<IdentityInterceptor> identityInterceptorProvider;

  private final Provider<Context> appContextProvider;

  public ApolloClientModule_ProvideApolloFedGraphqlClientFactory(
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider,
      Provider<IdentityInterceptor> identityInterceptorProvider,
      Provider<Context> appContextProvider) {
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.identityInterceptorProvider = identityInterceptorProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ApolloClient get() {
    // The arguments are evaluated left to right, so the builder is resolved before the interceptor
    // and the context. A provider that throws stops the later ones from being queried.
    return provideApolloFedGraphqlClient(okHttpClientBuilderProvider.get(), identityInterceptorProvider.get(), appContextProvider.get());
  }

  public static ApolloClientModule_ProvideApolloFedGraphqlClientFactory create(
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider,
      Provider<IdentityInterceptor> identityInterceptorProvider,
      Provider<Context> appContextProvider) {
    return new ApolloClientModule_ProvideApolloFedGraphqlClientFactory(okHttpClientBuilderProvider, identityInterceptorProvider, appContextProvider);
  }

  public static ApolloClient provideApolloFedGraphqlClient(OkHttpClient.Builder okHttpClientBuilder,
      IdentityInterceptor identityInterceptor, Context appContext) {
    return Preconditions.checkNotNullFromProvides(ApolloClientModule.INSTANCE.provideApolloFedGraphqlClient(okHttpClientBuilder, identityInterceptor, appContext));
  }
}
