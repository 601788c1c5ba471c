/*
 * Dagger factory for UploadAvatarViewModel, which needs four dependencies: an analytics
 * interactor, the avatar use case, a coroutine dispatcher and a composite logger. The constructor
 * and create only store providers, so no dependency is resolved until get runs. get asks every
 * provider once per call and passes the results to newInstance in constructor order. newInstance
 * lets a caller that already holds the four objects build the view model directly.
 */
package com.zenlevia.snapchattryon.cameraandgallery;

import com.dorlador.zenlevia.logger.CompositeLogger;
import com.zenlevia.analyticstracker.AnalyticsEventInteractor;
import com.zenlevia.domain.usecases.SnapChatAvatarUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class UploadAvatarViewModel_Factory implements Factory<UploadAvatarViewModel> {
  private final Provider<AnalyticsEventInteractor> analyticsInteractorProvider;

  private final Provider<SnapChatAvatarUseCase> snapChatAvatarUseCaseProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<CompositeLogger> compositeLoggerProvider;

  public UploadAvatarViewModel_Factory(
      Provider<AnalyticsEventInteractor> analyticsInteractorProvider,
      Provider<SnapChatAvatarUseCase> snapChatAvatarUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<CompositeLogger> compositeLoggerProvider) {
    this.analyticsInteractorProvider = analyticsInteractorProvider;
    this.snapChatAvatarUseCaseProvider = snapChatAvatarUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.compositeLoggerProvider = compositeLoggerProvider;
  }

  @Override
  public UploadAvatarViewModel get() {
    // Each call to get invokes all four providers again before a new view model is built.
    return newInstance(analyticsInteractorProvider.get(), snapChatAvatarUseCaseProvider.get(), dispatcherProvider.get(), compositeLoggerProvider.get());
  }

  public static UploadAvatarViewModel_Factory create(
      Provider<AnalyticsEventInteractor> analyticsInteractorProvider,
      Provider<SnapChatAvatarUseCase> snapChatAvatarUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<CompositeLogger> compositeLoggerProvider) {
    return new UploadAvatarViewModel_Factory(analyticsInteractorProvider, snapChatAvatarUseCaseProvider, dispatcherProvider, compositeLoggerProvider);
  }

  public static UploadAvatarViewModel newInstance(
      AnalyticsEventInteractor analyticsInteractor, SnapChatAvatarUseCase snapChatAvatarUseCase,
      CoroutineDispatcher dispatcher, CompositeLogger compositeLogger) {
    // Arguments follow the UploadAvatarViewModel constructor's order: interactor, use case,
    // dispatcher, logger.
    return new UploadAvatarViewModel(analyticsInteractor, snapChatAvatarUseCase, dispatcher, compositeLogger);
  }
}
