/*
 * Exposes KeyModule.provide() as a Dagger Factory of String. create() returns one shared instance
 * that a nested holder class loads lazily. get() and the static provide() both delegate to the
 * module, and checkNotNullFromProvides fails if the module returns null.
 */
package com.zenlevia.search.allseasons;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AllShowsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AllShowsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AllShowsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AllShowsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AllShowsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
