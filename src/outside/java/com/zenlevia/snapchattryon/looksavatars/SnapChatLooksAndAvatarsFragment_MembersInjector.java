/*
 * Sets the CompositeLogger field of a SnapChatLooksAndAvatarsFragment from a stored Provider. On
 * each call, injectMembers takes a fresh value from that provider and passes it to the static
 * injectCompositeLogger, which callers can also use directly when they already hold a logger.
 */
package com.zenlevia.snapchattryon.looksavatars;

import com.dorlador.zenlevia.logger.CompositeLogger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SnapChatLooksAndAvatarsFragment_MembersInjector implements MembersInjector<SnapChatLooksAndAvatarsFragment> {
  private final Provider<CompositeLogger> compositeLoggerProvider;

  public SnapChatLooksAndAvatarsFragment_MembersInjector(Provider<CompositeLogger> compositeLoggerProvider) {
    this.compositeLoggerProvider = compositeLoggerProvider;
  }

  public static MembersInjector<SnapChatLooksAndAvatarsFragment> create(
      Provider<CompositeLogger> compositeLoggerProvider) {
    return new SnapChatLooksAndAvatarsFragment_MembersInjector(compositeLoggerProvider);
  }

  @Override
  public void injectMembers(SnapChatLooksAndAvatarsFragment instance) {
    injectCompositeLogger(instance, compositeLoggerProvider.get());
  }

  public static void injectCompositeLogger(SnapChatLooksAndAvatarsFragment instance,
      CompositeLogger compositeLogger) {
    // Writes the field directly, so compositeLogger must stay non-private and visible to this
    // package.
    instance.compositeLogger = compositeLogger;
  }
}
