/*
 * Builds CollectionMultiSelectViewModel instances for Dagger from four providers, typed
 * CoroutineDispatcher, GetCollectionGalleryUseCase, SharedCollectionGallery and
 * AnalyticsEventInteractor. The providers are stored when the factory is made through create or
 * the constructor. Each get call asks every provider for a value and passes the four values to
 * newInstance, which calls the ViewModel constructor in that argument order.
 */
package com.zenlevia.collectiondetail.multiselect;

import com.zenlevia.analyticstracker.AnalyticsEventInteractor;
import com.zenlevia.domain.models.SharedCollectionGallery;
import com.zenlevia.domain.usecases.GetCollectionGalleryUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CollectionMultiSelectViewModel_Factory implements Factory<CollectionMultiSelectViewModel> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<GetCollectionGalleryUseCase> getCollectionGalleryUseCaseProvider;

  private final Provider<SharedCollectionGallery> sharedCollectionGalleryProvider;

  private final Provider<AnalyticsEventInteractor> analyticsProvider;

  public CollectionMultiSelectViewModel_Factory(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<GetCollectionGalleryUseCase> getCollectionGalleryUseCaseProvider,
      Provider<SharedCollectionGallery> sharedCollectionGalleryProvider,
      Provider<AnalyticsEventInteractor> analyticsProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.getCollectionGalleryUseCaseProvider = getCollectionGalleryUseCaseProvider;
    this.sharedCollectionGalleryProvider = sharedCollectionGalleryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public CollectionMultiSelectViewModel get() {
    // Providers are read on every call rather than once at construction, so what each ViewModel
    // receives depends on how each provider is scoped.
    return newInstance(dispatcherProvider.get(), getCollectionGalleryUseCaseProvider.get(), sharedCollectionGalleryProvider.get(), analyticsProvider.get());
  }

  public static CollectionMultiSelectViewModel_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<GetCollectionGalleryUseCase> getCollectionGalleryUseCaseProvider,
      Provider<SharedCollectionGallery> sharedCollectionGalleryProvider,
      Provider<AnalyticsEventInteractor> analyticsProvider) {
    return new CollectionMultiSelectViewModel_Factory(dispatcherProvider, getCollectionGalleryUseCaseProvider, sharedCollectionGalleryProvider, analyticsProvider);
  }

  /**
   * Being static, this lets code that already holds the four dependencies build the ViewModel
   * without a factory. The argument order must match the ViewModel constructor.
   */
  public static CollectionMultiSelectViewModel newInstance(CoroutineDispatcher dispatcher,
      GetCollectionGalleryUseCase getCollectionGalleryUseCase,
      SharedCollectionGallery sharedCollectionGallery,
      AnalyticsEventInteractor analyticsEventInteractor) {
    return new CollectionMultiSelectViewModel(dispatcher, getCollectionGalleryUseCase, sharedCollectionGallery, analyticsEventInteractor);
  }
}
