/*
 * Produces an IntroVideosRepository by passing an IntroVideosRepositoryImpl from an injected
 * provider to RepositoryModule.INSTANCE.providesIntroVideosRepository. Control runs from get() to
 * the provider, then to the static method, which calls the module and rejects a null result. The
 * factory's only state is the provider it was built with.
 */
package com.dorlador.zenlevia.di;

import com.zenlevia.data.repository.IntroVideosRepositoryImpl;
import com.zenlevia.domain.repository.IntroVideosRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesIntroVideosRepositoryFactory implements Factory<IntroVideosRepository> {
  private final Provider<IntroVideosRepositoryImpl> introVideosRepositoryProvider;

  public RepositoryModule_ProvidesIntroVideosRepositoryFactory(
      Provider<IntroVideosRepositoryImpl> introVideosRepositoryProvider) {
    this.introVideosRepositoryProvider = introVideosRepositoryProvider;
  }

  @Override
  public IntroVideosRepository get() {
    // Nothing is cached here: a second get() calls the provider and the module a second time.
    return providesIntroVideosRepository(introVideosRepositoryProvider.get());
  }

  public static RepositoryModule_ProvidesIntroVideosRepositoryFactory create(
      Provider<IntroVideosRepositoryImpl> introVideosRepositoryProvider) {
    return new RepositoryModule_ProvidesIntroVideosRepositoryFactory(introVideosRepositoryProvider);
  }

  public static IntroVideosRepository providesIntroVideosRepository(
      IntroVideosRepositoryImpl introVideosRepositoryImpl) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException at this
    // point, not later at the place the repository is used.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.providesIntroVideosRepository(introVideosRepositoryImpl));
  }
}
