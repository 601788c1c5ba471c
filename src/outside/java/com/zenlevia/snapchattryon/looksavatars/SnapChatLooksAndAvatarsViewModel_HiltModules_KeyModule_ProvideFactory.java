/*
 * Wraps KeyModule.provide as a stateless Dagger Factory of String. Both get and the static provide
 * return that module's key string after checkNotNullFromProvides rejects a null.
 */
package com.zenlevia.snapchattryon.looksavatars;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnapChatLooksAndAvatarsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SnapChatLooksAndAvatarsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SnapChatLooksAndAvatarsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Creates the single shared factory only when create first runs, relying on class initialization
   * so that concurrent first calls still see one instance.
   */
  private static final class InstanceHolder {
    private static final SnapChatLooksAndAvatarsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SnapChatLooksAndAvatarsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
