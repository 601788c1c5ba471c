/*
 * Registers AllShowsViewModel with Dagger under its fully qualified class name. BindsModule adds
 * the view model to a string-keyed map of ViewModel bindings, and KeyModule adds the same name to
 * a set of strings, so the set entry names the map key.
 */
package com.zenlevia.search.allseasons;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AllShowsViewModel_HiltModules {
  private AllShowsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.zenlevia.search.allseasons.AllShowsViewModel")
    public abstract ViewModel binds(AllShowsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.zenlevia.search.allseasons.AllShowsViewModel";
    }
  }
}
