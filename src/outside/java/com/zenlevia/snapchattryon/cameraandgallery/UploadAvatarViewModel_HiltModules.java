/*
 * Registers UploadAvatarViewModel with Hilt's view-model support. BindsModule binds the instance
 * into a ViewModel map keyed by its fully qualified class name. KeyModule contributes that same
 * string to a set of keys, and the two literals match exactly.
 */
package com.zenlevia.snapchattryon.cameraandgallery;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UploadAvatarViewModel_HiltModules {
  private UploadAvatarViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.zenlevia.snapchattryon.cameraandgallery.UploadAvatarViewModel")
    public abstract ViewModel binds(UploadAvatarViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.zenlevia.snapchattryon.cameraandgallery.UploadAvatarViewModel";
    }
  }
}
