/*
 * Dagger factory for ZenleViaBookmarkApolloDataSourceImpl: each get call takes whatever
 * ApolloClient the provider returns then and constructs a new data source around it, with no
 * caching here.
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
public final class ZenleViaBookmarkApolloDataSourceImpl_Factory implements Factory<ZenleViaBookmarkApolloDataSourceImpl> {
  private final Provider<ApolloClient> apolloClientProvider;

  public ZenleViaBookmarkApolloDataSourceImpl_Factory(
      Provider<ApolloClient> apolloClientProvider) {
    this.apolloClientProvider = apolloClientProvider;
  }

  @Override
  public ZenleViaBookmarkApolloDataSourceImpl get() {
    return newInstance(apolloClientProvider.get());
  }

  // create only wraps the provider; nothing is resolved until get is called, so the factory can
  // exist before any client does.
  public static ZenleViaBookmarkApolloDataSourceImpl_Factory create(
      Provider<ApolloClient> apolloClientProvider) {
    return new ZenleViaBookmarkApolloDataSourceImpl_Factory(apolloClientProvider);
  }

  public static ZenleViaBookmarkApolloDataSourceImpl newInstance(ApolloClient apolloClient) {
    return new ZenleViaBookmarkApolloDataSourceImpl(apolloClient);
  }
}
