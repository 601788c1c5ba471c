/*
 * Fills a CameraFragment's compositeLogger field under Dagger's MembersInjector contract. Each
 * injectMembers call pulls a CompositeLogger from the stored provider and passes it to the static
 * injectCompositeLogger. That method assigns the field directly, so the field must be non-private
 * and visible within this package.
 */
package com.zenlevia.snapchattryon.cameraandgallery;

import com.dorlador.zenlevia.logger.CompositeLogger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraFragment_MembersInjector implements MembersInjector<CameraFragment> {
  private final Provider<CompositeLogger> compositeLoggerProvider;

  public CameraFragment_MembersInjector(Provider<CompositeLogger> compositeLoggerProvider) {
    this.compositeLoggerProvider = compositeLoggerProvider;
  }

  public static MembersInjector<CameraFragment> create(
      Provider<CompositeLogger> compositeLoggerProvider) {
    return new CameraFragment_MembersInjector(compositeLoggerProvider);
  }

  @Override
  public void injectMembers(CameraFragment instance) {
    injectCompositeLogger(instance, compositeLoggerProvider.get());
  }

  public static void injectCompositeLogger(CameraFragment instance,
      CompositeLogger compositeLogger) {
    instance.compositeLogger = compositeLogger;
  }
}
