/*
 * Registers DesignerViewModel through two Dagger modules: BindsModule puts it into a map of
 * ViewModel keyed by its class name, and KeyModule adds that same name to a set of strings. Both
 * literals must stay equal, or the set entry no longer matches the map key.
 */
package com.zenlevia.search.designers;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DesignerViewModel_HiltModules {
  private DesignerViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.zenlevia.search.designers.DesignerViewModel")
    public abstract ViewModel binds(DesignerViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.zenlevia.search.designers.DesignerViewModel";
    }
  }
}
