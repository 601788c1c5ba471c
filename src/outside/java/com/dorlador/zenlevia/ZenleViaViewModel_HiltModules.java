/*
 * Registers ZenleViaViewModel with Hilt's ViewModel lookup. BindsModule puts the instance into the
 * ViewModel map under its class name. KeyModule adds the same name to the key set.
 */
package com.dorlador.zenlevia;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ZenleViaViewModel_HiltModules {
  private ZenleViaViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the class's fully qualified name. It must equal the string returned by
     * KeyModule.provide, or the two registrations no longer match.
     */
    @Binds
    @IntoMap
    @StringKey("com.dorlador.zenlevia.ZenleViaViewModel")
    public abstract ViewModel binds(ZenleViaViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes one element to a String set, and adding the same string again leaves the set
     * unchanged.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.dorlador.zenlevia.ZenleViaViewModel";
    }
  }
}
