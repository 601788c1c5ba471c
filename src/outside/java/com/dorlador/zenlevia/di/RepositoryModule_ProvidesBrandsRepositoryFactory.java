/*
 * Binds the BrandsRepository interface to BrandsRepositoryImpl. get() takes an implementation from
 * its provider and passes it through RepositoryModule.INSTANCE.providesBrandsRepository, whose
 * result must not be null.
 */
package com.dorlador.zenlevia.di;

import com.zenlevia.data.repository.BrandsRepositoryImpl;
import com.zenlevia.domain.repository.BrandsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesBrandsRepositoryFactory implements Factory<BrandsRepository> {
  /**
   * Supplies the concrete type. Whether each get() receives a new or a shared implementation
   * depends on this provider.
   */
  private final Provider<BrandsRepositoryImpl> brandsRepositoryProvider;

  public RepositoryModule_ProvidesBrandsRepositoryFactory(
      Provider<BrandsRepositoryImpl> brandsRepositoryProvider) {
    this.brandsRepositoryProvider = brandsRepositoryProvider;
  }

  @Override
  public BrandsRepository get() {
    return providesBrandsRepository(brandsRepositoryProvider.get());
  }

  public static RepositoryModule_ProvidesBrandsRepositoryFactory create(
      Provider<BrandsRepositoryImpl> brandsRepositoryProvider) {
    return new RepositoryModule_ProvidesBrandsRepositoryFactory(brandsRepositoryProvider);
  }

  public static BrandsRepository providesBrandsRepository(BrandsRepositoryImpl brandsRepository) {
    // checkNotNullFromProvides throws on a null result, so callers of get() can rely on a non-null
    // repository.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.providesBrandsRepository(brandsRepository));
  }
}
