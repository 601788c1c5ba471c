/*
 * Dagger factory for KeyModule's string: get and the static provide both return
 * KeyModule.provide() after a null check that throws if that returned null, and create hands back
 * one shared instance.
 */
package com.zenlevia.search.designers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DesignerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DesignerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DesignerViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class loads only on the first create call, so the single instance is built lazily
   * and exactly once, with class initialization ordering it across threads.
   */
  private static final class InstanceHolder {
    private static final DesignerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DesignerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
