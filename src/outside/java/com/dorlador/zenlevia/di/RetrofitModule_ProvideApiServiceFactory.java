/*
 * Supplies the ZenleViaApi interface by handing the object from its provider to
 * RetrofitModule.INSTANCE.provideApiService. get() resolves the dependency and calls the static
 * method, which checks the module's result for null.
 */
package com.dorlador.zenlevia.di;

import com.zenlevia.data.remote.api.ZenleViaApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies ZenleViaApi from a Retrofit.Builder, not a built Retrofit instance, despite the
 * field name retrofitProvider.
 */
public final class RetrofitModule_ProvideApiServiceFactory implements Factory<ZenleViaApi> {
  private final Provider<Retrofit.Builder> retrofitProvider;

  public RetrofitModule_ProvideApiServiceFactory(Provider<Retrofit.Builder> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ZenleViaApi get() {
    // Each call resolves the provider and calls the module again, since the factory keeps no API
    // instance.
    return provideApiService(retrofitProvider.get());
  }

  public static RetrofitModule_ProvideApiServiceFactory create(
      Provider<Retrofit.Builder> retrofitProvider) {
    return new RetrofitModule_ProvideApiServiceFactory(retrofitProvider);
  }

  public static ZenleViaApi provideApiService(Retrofit.Builder retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if provideApiService returns null.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideApiService(retrofit));
  }
}
