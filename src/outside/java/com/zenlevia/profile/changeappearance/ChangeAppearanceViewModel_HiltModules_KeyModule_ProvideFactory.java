/*
 * Supplies the KeyModule string to Dagger through one shared factory instance. get and provide
 * both return the module's string after a non-null check that throws if it is null.
 */
package com.zenlevia.profile.changeappearance;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChangeAppearanceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChangeAppearanceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ChangeAppearanceViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The holder class delays creating the instance until create first touches it, relying on
     * class initialization running once.
     */
    private static final ChangeAppearanceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChangeAppearanceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
