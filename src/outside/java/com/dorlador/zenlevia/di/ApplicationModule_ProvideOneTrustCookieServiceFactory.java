/*
 * Supplies the cookie service from a Context and a CompositeLogger by delegating to
 * ApplicationModule.INSTANCE.provideOneTrustCookieService. The logger arrives through its own
 * provider, so this factory depends on whatever supplies CompositeLogger, such as
 * ApplicationModule_ProvideCompositeLoggerFactory. A null result from the module throws
 * NullPointerException.
 */
package com.dorlador.zenlevia.di;

import android.content.Context;

import com.dorlador.zenlevia.logger.CompositeLogger;
import com.zenlevia.onetrust.OneTrustCookieService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideOneTrustCookieServiceFactory implements Factory<OneTrustCookieService> {
  private final Provider<Context> contextProvider;

  /**
   * Queried on every get, so the logger instance passed in depends on that provider's scope.
   */
  private final Provider<CompositeLogger> compositeLoggerProvider;

  public ApplicationModule_ProvideOneTrustCookieServiceFactory(
      Provider<Context> contextProvider, Provider<CompositeLogger> compositeLoggerProvider) {
    this.contextProvider = contextProvider;
    this.compositeLoggerProvider = compositeLoggerProvider;
  }

  @Override
  public OneTrustCookieService get() {
    // The context is resolved before the logger because Java evaluates the arguments left to
    // right.
    return provideOneTrustCookieService(contextProvider.get(), compositeLoggerProvider.get());
  }

  public static ApplicationModule_ProvideOneTrustCookieServiceFactory create(
      Provider<Context> contextProvider, Provider<CompositeLogger> compositeLoggerProvider) {
    return new ApplicationModule_ProvideOneTrustCookieServiceFactory(contextProvider, compositeLoggerProvider);
  }

  public static OneTrustCookieService provideOneTrustCookieService(Context context,
      CompositeLogger compositeLogger) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideOneTrustCookieService(context, compositeLogger));
  }
}
