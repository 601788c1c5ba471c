/*
 * Registers CreateBoardViewModel with Hilt: KeyModule adds its fully qualified name to a
 * Set<String>, and BindsModule maps that same string to the view model in a Map<String,
 * ViewModel>.
 */
package com.zenlevia.moodboards.createBoard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CreateBoardViewModel_HiltModules {
  private CreateBoardViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.zenlevia.moodboards.createBoard.CreateBoardViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must equal KeyModule.provide's string exactly, or a lookup using the set entry finds
     * no matching map entry.
     */
    @Binds
    @IntoMap
    @StringKey("com.zenlevia.moodboards.createBoard.CreateBoardViewModel")
    public abstract ViewModel binds(CreateBoardViewModel vm);
  }
}
