/*
 * Maps a SeasonsRepositoryImpl from an injected provider to the SeasonsRepository interface
 * through RepositoryModule.INSTANCE.providesSeasonRepository. get() resolves the implementation
 * and hands it to the static method, which calls the module and checks its result for null.
 */
package com.dorlador.zenlevia.di;

import com.zenlevia.data.repository.SeasonsRepositoryImpl;
import com.zenlevia.domain.repository.SeasonsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesSeasonRepositoryFactory implements Factory<SeasonsRepository> {
  private final Provider<SeasonsRepositoryImpl> seasonsRepositoryProvider;

  public RepositoryModule_ProvidesSeasonRepositoryFactory(
      Provider<SeasonsRepositoryImpl> seasonsRepositoryProvider) {
    this.seasonsRepositoryProvider = seasonsRepositoryProvider;
  }

  @Override
  public SeasonsRepository get() {
    // Each call repeats both the provider lookup and the module call, since no result is stored.
    return providesSeasonRepository(seasonsRepositoryProvider.get());
  }

  public static RepositoryModule_ProvidesSeasonRepositoryFactory create(
      Provider<SeasonsRepositoryImpl> seasonsRepositoryProvider) {
    return new RepositoryModule_ProvidesSeasonRepositoryFactory(seasonsRepositoryProvider);
  }

  public static SeasonsRepository providesSeasonRepository(
      SeasonsRepositoryImpl seasonRepository) {
    // A null from the module raises a NullPointerException through checkNotNullFromProvides, so
    // this method never returns null.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.providesSeasonRepository(seasonRepository));
  }
}
