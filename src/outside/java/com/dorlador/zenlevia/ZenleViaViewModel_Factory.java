/*
 * Builds ZenleViaViewModel from five dependencies: analytics, an intro-video use case, a coroutine
 * dispatcher, a Snapchat login use case and shared preferences. The component calls create once
 * with five providers. Every later call to get asks each provider for a value and passes the
 * results to newInstance, which calls the ViewModel constructor.
 */
package com.dorlador.zenlevia;

import com.zenlevia.analyticstracker.AnalyticsEventInteractor;
import com.zenlevia.common.sharedpreference.AppSharedPreference;
import com.zenlevia.domain.usecases.GetIntroVideosUseCase;
import com.zenlevia.domain.usecases.SnapChatLoginUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ZenleViaViewModel_Factory implements Factory<ZenleViaViewModel> {
  // The factory keeps providers rather than values, so each ViewModel it creates gets whatever the
  // providers return at that moment.
  private final Provider<AnalyticsEventInteractor> analyticsProvider;

  private final Provider<GetIntroVideosUseCase> getIntroVideosUseCaseProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<SnapChatLoginUseCase> snapChatLoginUseCaseProvider;

  private final Provider<AppSharedPreference> appSharedPreferenceProvider;

  public ZenleViaViewModel_Factory(Provider<AnalyticsEventInteractor> analyticsProvider,
      Provider<GetIntroVideosUseCase> getIntroVideosUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<SnapChatLoginUseCase> snapChatLoginUseCaseProvider,
      Provider<AppSharedPreference> appSharedPreferenceProvider) {
    this.analyticsProvider = analyticsProvider;
    this.getIntroVideosUseCaseProvider = getIntroVideosUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.snapChatLoginUseCaseProvider = snapChatLoginUseCaseProvider;
    this.appSharedPreferenceProvider = appSharedPreferenceProvider;
  }

  // Makes no caching here. Each call returns a new ViewModel, and any scoping comes from the
  // providers it was given.
  @Override
  public ZenleViaViewModel get() {
    return newInstance(analyticsProvider.get(), getIntroVideosUseCaseProvider.get(), dispatcherProvider.get(), snapChatLoginUseCaseProvider.get(), appSharedPreferenceProvider.get());
  }

  // Static entry point for the component. It only wraps the providers and resolves nothing yet.
  public static ZenleViaViewModel_Factory create(
      Provider<AnalyticsEventInteractor> analyticsProvider,
      Provider<GetIntroVideosUseCase> getIntroVideosUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<SnapChatLoginUseCase> snapChatLoginUseCaseProvider,
      Provider<AppSharedPreference> appSharedPreferenceProvider) {
    return new ZenleViaViewModel_Factory(analyticsProvider, getIntroVideosUseCaseProvider, dispatcherProvider, snapChatLoginUseCaseProvider, appSharedPreferenceProvider);
  }

  // The argument order must match the ZenleViaViewModel constructor exactly. Swapping two
  // arguments of the same type would still compile.
  public static ZenleViaViewModel newInstance(AnalyticsEventInteractor analytics,
      GetIntroVideosUseCase getIntroVideosUseCase, CoroutineDispatcher dispatcher,
      SnapChatLoginUseCase snapChatLoginUseCase, AppSharedPreference appSharedPreference) {
    return new ZenleViaViewModel(analytics, getIntroVideosUseCase, dispatcher, snapChatLoginUseCase, appSharedPreference);
  }
}
