package com.zenlevia.data.remote.datasourceImpl;

import com.zenlevia.data.remote.api.ZenleViaApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: every get call builds a new data source from the ZenleViaApi the provider
 * returns at that moment, with no caching of its own here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ZenleViaApiDataSourceImpl_Factory implements Factory<ZenleViaApiDataSourceImpl> {
  private final Provider<ZenleViaApi> zenleViaApiProvider;

  public ZenleViaApiDataSourceImpl_Factory(
      Provider<ZenleViaApi> zenleViaApiProvider) {
    this.zenleViaApiProvider = zenleViaApiProvider;
  }

  @Override
  public ZenleViaApiDataSourceImpl get() {
    return newInstance(zenleViaApiProvider.get());
  }

  public static ZenleViaApiDataSourceImpl_Factory create(
      Provider<ZenleViaApi> zenleViaApiProvider) {
    return new ZenleViaApiDataSourceImpl_Factory(zenleViaApiProvider);
  }

  // Static builder used directly by generated components; takes an already resolved API instead of
  // a provider.
  public static ZenleViaApiDataSourceImpl newInstance(ZenleViaApi zenleViaApi) {
    return new ZenleViaApiDataSourceImpl(zenleViaApi);
  }
}
