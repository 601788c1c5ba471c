/*
 * Turns a BoardsRepositoryImpl from an injected provider into the BoardsRepository interface by
 * routing it through RepositoryModule.INSTANCE.providesBoardsRepository. get() resolves the
 * implementation, and the static method does the module call and the null check, so code holding a
 * plain instance can skip the provider.
 */
package com.dorlador.zenlevia.di;

import com.zenlevia.data.repository.BoardsRepositoryImpl;
import com.zenlevia.domain.repository.BoardsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesBoardsRepositoryFactory implements Factory<BoardsRepository> {
  private final Provider<BoardsRepositoryImpl> boardsRepositoryProvider;

  public RepositoryModule_ProvidesBoardsRepositoryFactory(
      Provider<BoardsRepositoryImpl> boardsRepositoryProvider) {
    this.boardsRepositoryProvider = boardsRepositoryProvider;
  }

  @Override
  public BoardsRepository get() {
    // The provider is called before the module on every get(), because the factory keeps nothing
    // between calls.
    return providesBoardsRepository(boardsRepositoryProvider.get());
  }

  public static RepositoryModule_ProvidesBoardsRepositoryFactory create(
      Provider<BoardsRepositoryImpl> boardsRepositoryProvider) {
    return new RepositoryModule_ProvidesBoardsRepositoryFactory(boardsRepositoryProvider);
  }

  public static BoardsRepository providesBoardsRepository(
      BoardsRepositoryImpl boardsRepository) {
    // A null from the module makes checkNotNullFromProvides throw a NullPointerException instead
    // of returning null.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.providesBoardsRepository(boardsRepository));
  }
}
