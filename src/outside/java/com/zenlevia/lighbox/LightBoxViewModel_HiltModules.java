/*
 * Registers LightBoxViewModel with Hilt's view-model support through two Dagger modules keyed by
 * the same class-name string.
 */
package com.zenlevia.lighbox;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LightBoxViewModel_HiltModules {
  private LightBoxViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the view model to a string-keyed map of ViewModel bindings. The key must equal the
     * string that KeyModule adds to the set.
     */
    @Binds
    @IntoMap
    @StringKey("com.zenlevia.lighbox.LightBoxViewModel")
    public abstract ViewModel binds(LightBoxViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the view model's class name to a set of keys.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.zenlevia.lighbox.LightBoxViewModel";
    }
  }
}
