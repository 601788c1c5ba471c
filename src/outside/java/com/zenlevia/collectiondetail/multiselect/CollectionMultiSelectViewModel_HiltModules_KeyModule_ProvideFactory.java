/*
 * Supplies the ViewModel's key string to Dagger by delegating to KeyModule.provide, and throws a
 * NullPointerException if that returns null. create always returns one shared instance, held in a
 * nested class that the JVM initializes only on first use.
 */
package com.zenlevia.collectiondetail.multiselect;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CollectionMultiSelectViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CollectionMultiSelectViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CollectionMultiSelectViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CollectionMultiSelectViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CollectionMultiSelectViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
