/*
 * Registers BoardDetailViewModel with Hilt through two Dagger modules: KeyModule adds the class's
 * fully qualified name to a Set<String>, and BindsModule puts the view model into a Map<String,
 * ViewModel> under that same string.
 */
package com.zenlevia.moodboards.boarddetail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BoardDetailViewModel_HiltModules {
  private BoardDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.zenlevia.moodboards.boarddetail.BoardDetailViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match the string returned by KeyModule.provide exactly; if the two differ, a
     * lookup using the set entry finds no map entry.
     */
    @Binds
    @IntoMap
    @StringKey("com.zenlevia.moodboards.boarddetail.BoardDetailViewModel")
    public abstract ViewModel binds(BoardDetailViewModel vm);
  }
}
