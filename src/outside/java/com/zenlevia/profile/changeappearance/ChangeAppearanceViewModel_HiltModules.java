/*
 * Declares two Dagger modules for ChangeAppearanceViewModel: one binds it into a map of ViewModel
 * keyed by its class name, the other adds that same name to a set of strings.
 */
package com.zenlevia.profile.changeappearance;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChangeAppearanceViewModel_HiltModules {
  private ChangeAppearanceViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key string must match the one returned by KeyModule.provide, since both entries name
     * the same view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.zenlevia.profile.changeappearance.ChangeAppearanceViewModel")
    public abstract ViewModel binds(ChangeAppearanceViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @SuppressWarnings("unchecked")
    public static String provide() {
      return "com.zenlevia.profile.changeappearance.ChangeAppearanceViewModel";
    }
  }
}
