/*
 * Registers SnapchatTryOnBoardingViewModel with Hilt through two Dagger modules. One binds it into
 * a ViewModel map under its class name, and the other adds that name to a string set.
 */
package com.zenlevia.snapchattryon.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SnapchatTryOnBoardingViewModel_HiltModules {
  private SnapchatTryOnBoardingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key must equal the string from KeyModule.provide, so a class rename must update
     * both.
     */
    @Binds
    @IntoMap
    @StringKey("com.zenlevia.snapchattryon.onboarding.SnapchatTryOnBoardingViewModel")
    public abstract ViewModel binds(SnapchatTryOnBoardingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.zenlevia.snapchattryon.onboarding.SnapchatTryOnBoardingViewModel";
    }
  }
}
