/*
 * Exposes KeyModule.provide() as a Factory of the view model's key string. It uses one shared
 * factory object because it has no inputs.
 */
package com.zenlevia.lighbox;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LightBoxViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  public LightBoxViewModel_HiltModules_KeyModule_ProvideFactory() {
  }

  @Override
  public String get() {
    return provide();
  }

  public static LightBoxViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same holder instance every time. The holder class is loaded and builds it on
    // first use.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The string is a constant, but it still passes through the same null check as any other
    // provided value.
    return Preconditions.checkNotNullFromProvides(LightBoxViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LightBoxViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LightBoxViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
