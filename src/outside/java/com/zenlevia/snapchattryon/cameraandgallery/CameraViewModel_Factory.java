/*
 * Dagger factory that creates a CameraViewModel from an AnalyticsEventInteractor. create wraps a
 * provider in a new factory. get asks that provider for an interactor on each call and forwards it
 * to newInstance, which invokes the constructor, so each get returns a new view model.
 */
package com.zenlevia.snapchattryon.cameraandgallery;

import com.zenlevia.analyticstracker.AnalyticsEventInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraViewModel_Factory implements Factory<CameraViewModel> {
  private final Provider<AnalyticsEventInteractor> analyticsInteractorProvider;

  public CameraViewModel_Factory(Provider<AnalyticsEventInteractor> analyticsInteractorProvider) {
    this.analyticsInteractorProvider = analyticsInteractorProvider;
  }

  @Override
  public CameraViewModel get() {
    return newInstance(analyticsInteractorProvider.get());
  }

  public static CameraViewModel_Factory create(
      Provider<AnalyticsEventInteractor> analyticsInteractorProvider) {
    return new CameraViewModel_Factory(analyticsInteractorProvider);
  }

  public static CameraViewModel newInstance(AnalyticsEventInteractor analyticsInteractor) {
    return new CameraViewModel(analyticsInteractor);
  }
}
