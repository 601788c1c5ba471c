/*
 * Supplies a StreetStyleRepository by routing the StreetStyleRepositoryImpl from an injected
 * provider through RepositoryModule.INSTANCE.providesStreetStyleRepository. get() resolves the
 * implementation lazily at call time, not at construction, and then uses the static method, which
 * calls the module and checks its result.
 */
package com.dorlador.zenlevia.di;

import com.zenlevia.data.repository.StreetStyleRepositoryImpl;
import com.zenlevia.domain.repository.StreetStyleRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesStreetStyleRepositoryFactory implements Factory<StreetStyleRepository> {
  private final Provider<StreetStyleRepositoryImpl> streetStyleRepositoryProvider;

  public RepositoryModule_ProvidesStreetStyleRepositoryFactory(
      Provider<StreetStyleRepositoryImpl> streetStyleRepositoryProvider) {
    this.streetStyleRepositoryProvider = streetStyleRepositoryProvider;
  }

  @Override
  public StreetStyleRepository get() {
    // The provider is read only here, on each call, so building the factory does not create the
    // implementation.
    return providesStreetStyleRepository(streetStyleRepositoryProvider.get());
  }

  public static RepositoryModule_ProvidesStreetStyleRepositoryFactory create(
      Provider<StreetStyleRepositoryImpl> streetStyleRepositoryProvider) {
    // Same result as the constructor; the static form lets callers build the factory without
    // naming the constructor.
    return new RepositoryModule_ProvidesStreetStyleRepositoryFactory(streetStyleRepositoryProvider);
  }

  public static StreetStyleRepository providesStreetStyleRepository(
      StreetStyleRepositoryImpl streetStyleRepository) {
    // A null from the module makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.providesStreetStyleRepository(streetStyleRepository));
  }
}
