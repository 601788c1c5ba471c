/*
 * Registers SnapChatLooksAndAvatarsViewModel with Hilt through two Dagger modules. One puts the
 * view model into a ViewModel map under its class name, and the other adds that same name to a
 * string set.
 */
package com.zenlevia.snapchattryon.looksavatars;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SnapChatLooksAndAvatarsViewModel_HiltModules {
  private SnapChatLooksAndAvatarsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key must equal the string that KeyModule.provide returns, so renaming the class
     * means changing both.
     */
    @Binds
    @IntoMap
    @StringKey("com.zenlevia.snapchattryon.looksavatars.SnapChatLooksAndAvatarsViewModel")
    public abstract ViewModel binds(SnapChatLooksAndAvatarsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.zenlevia.snapchattryon.looksavatars.SnapChatLooksAndAvatarsViewModel";
    }
  }
}
