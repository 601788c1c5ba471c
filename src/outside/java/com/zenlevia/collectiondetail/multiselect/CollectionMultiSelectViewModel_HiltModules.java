/*
 * Registers CollectionMultiSelectViewModel with Hilt through two Dagger modules. One binds the
 * ViewModel into a map under its fully qualified class name, and the other adds that same name to
 * a set of strings. The two strings must stay identical for the map entry and the set entry to
 * match.
 */
package com.zenlevia.collectiondetail.multiselect;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CollectionMultiSelectViewModel_HiltModules {
  private CollectionMultiSelectViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.zenlevia.collectiondetail.multiselect.CollectionMultiSelectViewModel")
    public abstract ViewModel binds(CollectionMultiSelectViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.zenlevia.collectiondetail.multiselect.CollectionMultiSelectViewModel";
    }
  }
}
