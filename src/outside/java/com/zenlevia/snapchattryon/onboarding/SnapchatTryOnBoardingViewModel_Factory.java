/*
 * Creates SnapchatTryOnBoardingViewModel instances for Dagger from four stored providers. Nothing
 * is resolved at construction. get asks each provider for a value and passes the values to
 * newInstance, which invokes the view model's constructor, so every get call yields a new view
 * model.
 */
package com.zenlevia.snapchattryon.onboarding;

import com.zenlevia.analyticstracker.AnalyticsEventInteractor;
import com.zenlevia.domain.usecases.SnapChatAvatarUseCase;
import com.zenlevia.domain.usecases.SnapTermAcceptanceStatusUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SnapchatTryOnBoardingViewModel_Factory implements Factory<SnapchatTryOnBoardingViewModel> {
  private final Provider<AnalyticsEventInteractor> analyticsInteractorProvider;

  private final Provider<SnapChatAvatarUseCase> snapChatAvatarUseCaseProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<SnapTermAcceptanceStatusUseCase> snapTermAcceptanceStatusUseCaseProvider;

  public SnapchatTryOnBoardingViewModel_Factory(
      Provider<AnalyticsEventInteractor> analyticsInteractorProvider,
      Provider<SnapChatAvatarUseCase> snapChatAvatarUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<SnapTermAcceptanceStatusUseCase> snapTermAcceptanceStatusUseCaseProvider) {
    this.analyticsInteractorProvider = analyticsInteractorProvider;
    this.snapChatAvatarUseCaseProvider = snapChatAvatarUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.snapTermAcceptanceStatusUseCaseProvider = snapTermAcceptanceStatusUseCaseProvider;
  }

  @Override
  public SnapchatTryOnBoardingViewModel get() {
    // Reads the providers in the view model's parameter order: analytics, avatar use case,
    // dispatcher, then term acceptance use case. A provider that throws stops creation.
    return newInstance(analyticsInteractorProvider.get(), snapChatAvatarUseCaseProvider.get(), dispatcherProvider.get(), snapTermAcceptanceStatusUseCaseProvider.get());
  }

  /**
   * Returns a fresh factory on each call; the factory holds only the given providers.
   */
  public static SnapchatTryOnBoardingViewModel_Factory create(
      Provider<AnalyticsEventInteractor> analyticsInteractorProvider,
      Provider<SnapChatAvatarUseCase> snapChatAvatarUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<SnapTermAcceptanceStatusUseCase> snapTermAcceptanceStatusUseCaseProvider) {
    return new SnapchatTryOnBoardingViewModel_Factory(analyticsInteractorProvider, snapChatAvatarUseCaseProvider, dispatcherProvider, snapTermAcceptanceStatusUseCaseProvider);
  }

  /**
   * Takes already resolved values, so a view model can be built without providers. The four
   * arguments are positional and must keep this order.
   */
  public static SnapchatTryOnBoardingViewModel newInstance(
      AnalyticsEventInteractor analyticsInteractor,
      SnapChatAvatarUseCase snapChatAvatarUseCase, CoroutineDispatcher dispatcher,
      SnapTermAcceptanceStatusUseCase snapTermAcceptanceStatusUseCase) {
    return new SnapchatTryOnBoardingViewModel(analyticsInteractor, snapChatAvatarUseCase, dispatcher, snapTermAcceptanceStatusUseCase);
  }
}
