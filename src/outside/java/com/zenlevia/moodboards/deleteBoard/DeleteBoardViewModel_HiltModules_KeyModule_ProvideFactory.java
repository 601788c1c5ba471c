/*
 * Gives Dagger the DeleteBoardViewModel key string as a Factory<String>. create() always returns
 * the one instance held by a lazily initialised holder class, and get() delegates to provide(),
 * which calls KeyModule.provide and checks the result.
 */
package com.zenlevia.moodboards.deleteBoard;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeleteBoardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DeleteBoardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a null key never enters the set.
    return Preconditions.checkNotNullFromProvides(DeleteBoardViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DeleteBoardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeleteBoardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
