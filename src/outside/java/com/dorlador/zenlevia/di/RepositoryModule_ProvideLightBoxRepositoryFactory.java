/*
 * Supplies a CollectionGalleryRepository by handing a CollectionGalleryRepositoryImpl, taken from
 * an injected provider, to RepositoryModule.INSTANCE.provideLightBoxRepository. get() and the
 * static method form one path: get() resolves the dependency, and the static method calls the
 * module and checks its result. The method keeps the name provideLightBoxRepository even though it
 * deals only in collection-gallery types.
 */
package com.dorlador.zenlevia.di;

import com.zenlevia.data.repository.CollectionGalleryRepositoryImpl;
import com.zenlevia.domain.repository.CollectionGalleryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideLightBoxRepositoryFactory implements Factory<CollectionGalleryRepository> {
  private final Provider<CollectionGalleryRepositoryImpl> collectionGalleryRepositoryProvider;

  public RepositoryModule_ProvideLightBoxRepositoryFactory(
      Provider<CollectionGalleryRepositoryImpl> collectionGalleryRepositoryProvider) {
    this.collectionGalleryRepositoryProvider = collectionGalleryRepositoryProvider;
  }

  @Override
  public CollectionGalleryRepository get() {
    // The factory keeps nothing between calls, so each get() asks the provider and the module
    // again; whether callers share one instance depends on what those two return.
    return provideLightBoxRepository(collectionGalleryRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideLightBoxRepositoryFactory create(
      Provider<CollectionGalleryRepositoryImpl> collectionGalleryRepositoryProvider) {
    return new RepositoryModule_ProvideLightBoxRepositoryFactory(collectionGalleryRepositoryProvider);
  }

  public static CollectionGalleryRepository provideLightBoxRepository(
      CollectionGalleryRepositoryImpl collectionGalleryRepository) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // get() never hands null into the graph.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideLightBoxRepository(collectionGalleryRepository));
  }
}
