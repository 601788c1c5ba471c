/*
 * Builds SnapChatLooksAndAvatarsViewModel instances for Dagger from seven providers. The
 * constructor and create only store the providers, and nothing is resolved until get runs. get
 * calls get on each provider in turn and passes the results to newInstance, which invokes the view
 * model's constructor. Each get call therefore yields a new view model and queries every provider
 * again, so any sharing or scoping comes from the providers themselves.
 */
package com.zenlevia.snapchattryon.looksavatars;

import com.dorlador.zenlevia.logger.CompositeLogger;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zenlevia.analyticstracker.AnalyticsEventInteractor;
import com.zenlevia.domain.usecases.SnapChatAvatarUseCase;
import com.zenlevia.domain.usecases.SnapChatProductsUseCase;
import com.zenlevia.domain.usecases.SnapChatTryOnUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SnapChatLooksAndAvatarsViewModel_Factory implements Factory<SnapChatLooksAndAvatarsViewModel> {
  /**
   * Each provider field matches one view model constructor parameter, and the order of the fields
   * here is the order of the arguments in newInstance.
   */
  private final Provider<AnalyticsEventInteractor> analyticsInteractorProvider;

  private final Provider<SnapChatProductsUseCase> snapChatProductsUseCaseProvider;

  private final Provider<SnapChatAvatarUseCase> snapChatAvatarUseCaseProvider;

  private final Provider<SnapChatTryOnUseCase> snapChatTryOnUseCaseProvider;

  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<CompositeLogger> compositeLoggerProvider;

  public SnapChatLooksAndAvatarsViewModel_Factory(
      Provider<AnalyticsEventInteractor> analyticsInteractorProvider,
      Provider<SnapChatProductsUseCase> snapChatProductsUseCaseProvider,
      Provider<SnapChatAvatarUseCase> snapChatAvatarUseCaseProvider,
      Provider<SnapChatTryOnUseCase> snapChatTryOnUseCaseProvider,
      Provider<FirebaseRemoteConfig> remoteConfigProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<CompositeLogger> compositeLoggerProvider) {
    this.analyticsInteractorProvider = analyticsInteractorProvider;
    this.snapChatProductsUseCaseProvider = snapChatProductsUseCaseProvider;
    this.snapChatAvatarUseCaseProvider = snapChatAvatarUseCaseProvider;
    this.snapChatTryOnUseCaseProvider = snapChatTryOnUseCaseProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.compositeLoggerProvider = compositeLoggerProvider;
  }

  @Override
  public SnapChatLooksAndAvatarsViewModel get() {
    // Resolves the providers left to right in the constructor's parameter order. If any provider's
    // get throws, no view model is built and the exception reaches the caller.
    return newInstance(analyticsInteractorProvider.get(), snapChatProductsUseCaseProvider.get(), snapChatAvatarUseCaseProvider.get(), snapChatTryOnUseCaseProvider.get(), remoteConfigProvider.get(), dispatcherProvider.get(), compositeLoggerProvider.get());
  }

  /**
   * Static equivalent of the constructor; it returns a new factory on every call rather than a
   * shared one.
   */
  public static SnapChatLooksAndAvatarsViewModel_Factory create(
      Provider<AnalyticsEventInteractor> analyticsInteractorProvider,
      Provider<SnapChatProductsUseCase> snapChatProductsUseCaseProvider,
      Provider<SnapChatAvatarUseCase> snapChatAvatarUseCaseProvider,
      Provider<SnapChatTryOnUseCase> snapChatTryOnUseCaseProvider,
      Provider<FirebaseRemoteConfig> remoteConfigProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<CompositeLogger> compositeLoggerProvider) {
    return new SnapChatLooksAndAvatarsViewModel_Factory(analyticsInteractorProvider, snapChatProductsUseCaseProvider, snapChatAvatarUseCaseProvider, snapChatTryOnUseCaseProvider, remoteConfigProvider, dispatcherProvider, compositeLoggerProvider);
  }

  /**
   * Builds a view model straight from already resolved values without touching any provider. The
   * parameters are positional, so callers must pass them in exactly this order.
   */
  public static SnapChatLooksAndAvatarsViewModel newInstance(
      AnalyticsEventInteractor analyticsInteractor,
      SnapChatProductsUseCase snapChatProductsUseCase,
      SnapChatAvatarUseCase snapChatAvatarUseCase,
      SnapChatTryOnUseCase snapChatTryOnUseCase, FirebaseRemoteConfig remoteConfig,
      CoroutineDispatcher dispatcher, CompositeLogger compositeLogger) {
    return new SnapChatLooksAndAvatarsViewModel(analyticsInteractor, snapChatProductsUseCase, snapChatAvatarUseCase, snapChatTryOnUseCase, remoteConfig, dispatcher, compositeLogger);
  }
}
