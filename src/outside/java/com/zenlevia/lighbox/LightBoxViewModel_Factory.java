/*
 * Creates LightBoxViewModel objects from three providers: an analytics interactor, a coroutine
 * dispatcher and a use case for loading a collection gallery. Every get() queries all three and
 * hands the results to newInstance in that order, which matches the view model's constructor.
 * create only stores the providers, so nothing is resolved until get() runs.
 */
package com.zenlevia.lighbox;

import com.zenlevia.analyticstracker.AnalyticsEventInteractor;
import com.zenlevia.domain.usecases.GetCollectionGalleryUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LightBoxViewModel_Factory implements Factory<LightBoxViewModel> {
  private final Provider<AnalyticsEventInteractor> analyticsInteractorProvider;

  /**
   * The dispatcher comes in as a dependency, so the context the view model's coroutines run on is
   * set by whoever binds CoroutineDispatcher.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<GetCollectionGalleryUseCase> getCollectionGalleryUseCaseProvider;

  public LightBoxViewModel_Factory(Provider<AnalyticsEventInteractor> analyticsInteractorProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<GetCollectionGalleryUseCase> getCollectionGalleryUseCaseProvider) {
    this.analyticsInteractorProvider = analyticsInteractorProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.getCollectionGalleryUseCaseProvider = getCollectionGalleryUseCaseProvider;
  }

  @Override
  public LightBoxViewModel get() {
    // Returns a new view model on each call, because this factory caches no instance.
    return newInstance(analyticsInteractorProvider.get(), dispatcherProvider.get(), getCollectionGalleryUseCaseProvider.get());
  }

  public static LightBoxViewModel_Factory create(
      Provider<AnalyticsEventInteractor> analyticsInteractorProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<GetCollectionGalleryUseCase> getCollectionGalleryUseCaseProvider) {
    return new LightBoxViewModel_Factory(analyticsInteractorProvider, dispatcherProvider, getCollectionGalleryUseCaseProvider);
  }

  public static LightBoxViewModel newInstance(AnalyticsEventInteractor analyticsInteractor,
      CoroutineDispatcher dispatcher, GetCollectionGalleryUseCase getCollectionGalleryUseCase) {
    return new LightBoxViewModel(analyticsInteractor, dispatcher, getCollectionGalleryUseCase);
  }
}
