/*
 * Exposes a DesignersRepository by feeding the DesignersRepositoryImpl from its provider into
 * RepositoryModule.INSTANCE.providesDesignersRepository. create() and the public constructor build
 * the same kind of factory around the given provider. get() delegates to the static method, which
 * can also be called directly with an existing implementation.
 */
package com.dorlador.zenlevia.di;

import com.zenlevia.data.repository.DesignersRepositoryImpl;
import com.zenlevia.domain.repository.DesignersRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesDesignersRepositoryFactory implements Factory<DesignersRepository> {
  private final Provider<DesignersRepositoryImpl> designersRepositoryProvider;

  public RepositoryModule_ProvidesDesignersRepositoryFactory(
      Provider<DesignersRepositoryImpl> designersRepositoryProvider) {
    this.designersRepositoryProvider = designersRepositoryProvider;
  }

  @Override
  public DesignersRepository get() {
    // The factory keeps no result, so the implementation and the module method are requested again
    // on each call.
    return providesDesignersRepository(designersRepositoryProvider.get());
  }

  public static RepositoryModule_ProvidesDesignersRepositoryFactory create(
      Provider<DesignersRepositoryImpl> designersRepositoryProvider) {
    return new RepositoryModule_ProvidesDesignersRepositoryFactory(designersRepositoryProvider);
  }

  public static DesignersRepository providesDesignersRepository(
      DesignersRepositoryImpl designersRepository) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException,
    // so the DesignersRepository returned is never null.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.providesDesignersRepository(designersRepository));
  }
}
