/*
 * Registers CameraViewModel with Hilt's view-model support. BindsModule puts the instance into a
 * ViewModel map keyed by its fully qualified class name. KeyModule adds that same string to a set
 * of keys, and the two string literals are identical.
 */
package com.zenlevia.snapchattryon.cameraandgallery;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CameraViewModel_HiltModules {
  private CameraViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.zenlevia.snapchattryon.cameraandgallery.CameraViewModel")
    public abstract ViewModel binds(CameraViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.zenlevia.snapchattryon.cameraandgallery.CameraViewModel";
    }
  }
}
