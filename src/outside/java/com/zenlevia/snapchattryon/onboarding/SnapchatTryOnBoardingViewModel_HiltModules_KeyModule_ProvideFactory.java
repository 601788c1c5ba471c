/*
 * Wraps KeyModule.provide as a stateless Dagger Factory of String. Both get and the static provide
 * return that key after checkNotNullFromProvides rejects a null.
 */
package com.zenlevia.snapchattryon.onboarding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnapchatTryOnBoardingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SnapchatTryOnBoardingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SnapchatTryOnBoardingViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Creates the single shared factory only on the first create call, relying on class
   * initialization so that concurrent callers still get one instance.
   */
  private static final class InstanceHolder {
    private static final SnapchatTryOnBoardingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SnapchatTryOnBoardingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
