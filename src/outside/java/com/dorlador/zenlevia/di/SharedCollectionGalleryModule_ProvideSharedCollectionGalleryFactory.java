/*
 * Supplies a SharedCollectionGallery from SharedCollectionGalleryModule.INSTANCE with no
 * dependencies. Because the factory holds no state, one factory instance is shared through a
 * nested holder class.
 */
package com.dorlador.zenlevia.di;

import com.zenlevia.domain.models.SharedCollectionGallery;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedCollectionGalleryModule_ProvideSharedCollectionGalleryFactory implements Factory<SharedCollectionGallery> {
  @Override
  public SharedCollectionGallery get() {
    return provideSharedCollectionGallery();
  }

  public static SharedCollectionGalleryModule_ProvideSharedCollectionGalleryFactory create() {
    // The holder's static field is set when InstanceHolder is first initialized, so create()
    // returns the same factory object on every call.
    return InstanceHolder.INSTANCE;
  }

  public static SharedCollectionGallery provideSharedCollectionGallery() {
    return Preconditions.checkNotNullFromProvides(SharedCollectionGalleryModule.INSTANCE.provideSharedCollectionGallery());
  }

  /**
   * The JVM initializes this nested class on first use, so INSTANCE is built lazily and only once,
   * with no explicit locking.
   */
  private static final class InstanceHolder {
    private static final SharedCollectionGalleryModule_ProvideSharedCollectionGalleryFactory INSTANCE = new SharedCollectionGalleryModule_ProvideSharedCollectionGalleryFactory();
  }
}
