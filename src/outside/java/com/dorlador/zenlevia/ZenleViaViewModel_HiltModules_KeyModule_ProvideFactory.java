/*
 * Supplies a String binding key by delegating to ZenleViaViewModel_HiltModules.KeyModule.provide
 * and throws NullPointerException if that returns null. The factory has no state, so create always
 * returns the one instance held by InstanceHolder, which is built on first use.
 */
package com.dorlador.zenlevia;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ZenleViaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ZenleViaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ZenleViaViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ZenleViaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ZenleViaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
