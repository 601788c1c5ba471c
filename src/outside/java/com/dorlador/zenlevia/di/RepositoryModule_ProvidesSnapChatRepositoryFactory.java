/*
 * Builds a SnapChatRepository by giving the SnapChatRepositoryImpl from an injected provider to
 * RepositoryModule.INSTANCE.providesSnapChatRepository. get() resolves the dependency and calls
 * the static method, which calls the module and checks that the result is not null.
 */
package com.dorlador.zenlevia.di;

import com.zenlevia.data.repository.SnapChatRepositoryImpl;
import com.zenlevia.domain.repository.SnapChatRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesSnapChatRepositoryFactory implements Factory<SnapChatRepository> {
  /**
   * Despite the name snapChatLoginRepositoryProvider, this provider yields a
   * SnapChatRepositoryImpl, the only input get() uses.
   */
  private final Provider<SnapChatRepositoryImpl> snapChatLoginRepositoryProvider;

  public RepositoryModule_ProvidesSnapChatRepositoryFactory(
      Provider<SnapChatRepositoryImpl> snapChatLoginRepositoryProvider) {
    this.snapChatLoginRepositoryProvider = snapChatLoginRepositoryProvider;
  }

  @Override
  public SnapChatRepository get() {
    // No result is kept, so each get() calls the provider and the module again.
    return providesSnapChatRepository(snapChatLoginRepositoryProvider.get());
  }

  public static RepositoryModule_ProvidesSnapChatRepositoryFactory create(
      Provider<SnapChatRepositoryImpl> snapChatLoginRepositoryProvider) {
    return new RepositoryModule_ProvidesSnapChatRepositoryFactory(snapChatLoginRepositoryProvider);
  }

  public static SnapChatRepository providesSnapChatRepository(
      SnapChatRepositoryImpl snapChatLoginRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.providesSnapChatRepository(snapChatLoginRepository));
  }
}
