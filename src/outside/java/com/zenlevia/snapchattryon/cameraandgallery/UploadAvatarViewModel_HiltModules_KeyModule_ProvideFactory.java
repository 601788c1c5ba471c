/*
 * Exposes KeyModule.provide as a Dagger Factory<String>. The holder class creates one shared
 * instance lazily on first use, so every create call returns that same object. provide checks that
 * the module's string is not null before returning it.
 */
package com.zenlevia.snapchattryon.cameraandgallery;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UploadAvatarViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static UploadAvatarViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(UploadAvatarViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final UploadAvatarViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UploadAvatarViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
