/*
 * Supplies ZenleViaService objects by pulling a ZenleViaApi from its provider on each get() and
 * passing it to newInstance.
 */
package com.dorlador.zenlevia.data.remote;

import com.zenlevia.data.remote.api.ZenleViaApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ZenleViaService; each get() builds a new instance, since no scoping is
 * applied here.
 */
public final class ZenleViaService_Factory implements Factory<ZenleViaService> {
  /**
   * Queried on every get(), so the API object each service receives is whatever this provider
   * returns at that moment.
   */
  private final Provider<ZenleViaApi> zenleViaApiProvider;

  public ZenleViaService_Factory(Provider<ZenleViaApi> zenleViaApiProvider) {
    this.zenleViaApiProvider = zenleViaApiProvider;
  }

  @Override
  public ZenleViaService get() {
    return newInstance(zenleViaApiProvider.get());
  }

  public static ZenleViaService_Factory create(Provider<ZenleViaApi> zenleViaApiProvider) {
    return new ZenleViaService_Factory(zenleViaApiProvider);
  }

  /**
   * Static entry that skips the provider, so a caller can build the service from an API object it
   * already holds.
   */
  public static ZenleViaService newInstance(ZenleViaApi zenleViaApi) {
    return new ZenleViaService(zenleViaApi);
  }
}
