/*
 * Dagger factory for FederatedGraphqlDataSourceImpl: each get call asks the provider for an
 * ApolloClient at that moment and builds a new data source from it, with no caching of its own
 * here.
 */
package com.zenlevia.data.remote.datasourceImpl;

import com.apollographql.apollo.ApolloClient;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FederatedGraphqlDataSourceImpl_Factory implements Factory<FederatedGraphqlDataSourceImpl> {
  private final Provider<ApolloClient> apolloClientProvider;

  public FederatedGraphqlDataSourceImpl_Factory(
      Provider<ApolloClient> apolloClientProvider) {
    this.apolloClientProvider = apolloClientProvider;
  }

  @Override
  public FederatedGraphqlDataSourceImpl get() {
    // The provider is resolved inside get, not in the constructor, so no client is requested until
    // an instance is.
    return newInstance(apolloClientProvider.get());
  }

  public static FederatedGraphqlDataSourceImpl_Factory create(
      Provider<ApolloClient> apolloClientProvider) {
    return new FederatedGraphqlDataSourceImpl_Factory(apolloClientProvider);
  }

  public static FederatedGraphqlDataSourceImpl newInstance(ApolloClient apolloClient) {
    return new FederatedGraphqlDataSourceImpl(apolloClient);
  }
}
