/*
 * Fills an UploadAvatarFragment's compositeLogger field under Dagger's MembersInjector contract.
 * Each injectMembers call pulls a CompositeLogger from the stored provider and passes it to the
 * static injectCompositeLogger. That method assigns the field directly, so the field has to be
 * non-private and reachable from this package.
 */
package com.zenlevia.snapchattryon.cameraandgallery;

import com.dorlador.zenlevia.logger.CompositeLogger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadAvatarFragment_MembersInjector implements MembersInjector<UploadAvatarFragment> {
  private final Provider<CompositeLogger> compositeLoggerProvider;

  public UploadAvatarFragment_MembersInjector(Provider<CompositeLogger> compositeLoggerProvider) {
    this.compositeLoggerProvider = compositeLoggerProvider;
  }

  public static MembersInjector<UploadAvatarFragment> create(
      Provider<CompositeLogger> compositeLoggerProvider) {
    return new UploadAvatarFragment_MembersInjector(compositeLoggerProvider);
  }

  @Override
  public void injectMembers(UploadAvatarFragment instance) {
    injectCompositeLogger(instance, compositeLoggerProvider.get());
  }

  public static void injectCompositeLogger(UploadAvatarFragment instance,
      CompositeLogger compositeLogger) {
    instance.compositeLogger = compositeLogger;
  }
}
