/*
 * Supplies the CompositeLogger by passing a Context to
 * ApplicationModule.INSTANCE.provideCompositeLogger. get resolves the context provider on each
 * call, and the static method throws NullPointerException if the module returns null. The static
 * provideCompositeLogger also serves callers that already hold a Context.
 */
package com.dorlador.zenlevia.di;

import android.content.Context;

import com.dorlador.zenlevia.logger.CompositeLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideCompositeLoggerFactory implements Factory<CompositeLogger> {
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideCompositeLoggerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CompositeLogger get() {
    // Each get call runs the module method again, so any reuse of a single logger has to come from
    // the scope of whoever holds this factory.
    return provideCompositeLogger(contextProvider.get());
  }

  public static ApplicationModule_ProvideCompositeLoggerFactory create(
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideCompositeLoggerFactory(contextProvider);
  }

  public static CompositeLogger provideCompositeLogger(Context context) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideCompositeLogger(context));
  }
}
