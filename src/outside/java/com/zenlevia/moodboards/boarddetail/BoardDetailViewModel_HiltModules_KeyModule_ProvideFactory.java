/*
 * Gives Dagger the KeyModule string as a Factory<String>. create() returns one shared instance
 * from a holder class that is initialised lazily, and both get() and provide() go through
 * KeyModule.provide with a null check.
 */
package com.zenlevia.moodboards.boarddetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BoardDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BoardDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null key never reaches the set.
    return Preconditions.checkNotNullFromProvides(BoardDetailViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BoardDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BoardDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
