/*
 * Builds BrandsRepositoryImpl from two dependencies, an Apollo data source and a BrandsMapper,
 * each pulled from its own provider on every get(). create only wraps the providers in a factory.
 * newInstance does the construction, so it can also be called with plain objects.
 */
package com.zenlevia.data.repository;

import com.zenlevia.data.mapper.BrandsMapper;
import com.zenlevia.data.remote.datasource.ZenleViaApolloDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrandsRepositoryImpl_Factory implements Factory<BrandsRepositoryImpl> {
  private final Provider<ZenleViaApolloDataSource> zenleViaApolloDataSourceProvider;

  private final Provider<BrandsMapper> brandsMapperProvider;

  public BrandsRepositoryImpl_Factory(
      Provider<ZenleViaApolloDataSource> zenleViaApolloDataSourceProvider,
      Provider<BrandsMapper> brandsMapperProvider) {
    this.zenleViaApolloDataSourceProvider = zenleViaApolloDataSourceProvider;
    this.brandsMapperProvider = brandsMapperProvider;
  }

  @Override
  public BrandsRepositoryImpl get() {
    // Arguments follow constructor order: data source first, then mapper. Both providers are
    // queried for each new repository.
    return newInstance(zenleViaApolloDataSourceProvider.get(), brandsMapperProvider.get());
  }

  public static BrandsRepositoryImpl_Factory create(
      Provider<ZenleViaApolloDataSource> zenleViaApolloDataSourceProvider,
      Provider<BrandsMapper> brandsMapperProvider) {
    return new BrandsRepositoryImpl_Factory(zenleViaApolloDataSourceProvider, brandsMapperProvider);
  }

  public static BrandsRepositoryImpl newInstance(
      ZenleViaApolloDataSource zenleViaApolloDataSource, BrandsMapper brandsMapper) {
    return new BrandsRepositoryImpl(zenleViaApolloDataSource, brandsMapper);
  }
}
