/*
 * Registers DeleteBoardViewModel with Hilt: KeyModule adds its fully qualified name to a
 * Set<String>, and BindsModule stores the view model under that same string in a Map<String,
 * ViewModel>.
 */
package com.zenlevia.moodboards.deleteBoard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DeleteBoardViewModel_HiltModules {
  private DeleteBoardViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.zenlevia.moodboards.deleteBoard.DeleteBoardViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must match KeyModule.provide's string exactly; if they differ, a lookup using the
     * set entry finds nothing in the map.
     */
    @Binds
    @IntoMap
    @StringKey("com.zenlevia.moodboards.deleteBoard.DeleteBoardViewModel")
    public abstract ViewModel binds(DeleteBoardViewModel vm);
  }
}
