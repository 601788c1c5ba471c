/*
 * Builds DesignerViewModel for Dagger from four providers. create wraps the providers in a
 * factory, and each get call asks every provider for a value and passes the four values to
 * newInstance, which calls the constructor directly. newInstance can also be called on its own
 * with ready-made dependencies. Each get returns a new view model; whether its dependencies are
 * shared depends on what the providers return.
 */
package com.zenlevia.search.designers;

import com.dorlador.zenlevia.logger.CompositeLogger;
import com.zenlevia.analyticstracker.AnalyticsEventInteractor;
import com.zenlevia.domain.usecases.GetBrandsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DesignerViewModel_Factory implements Factory<DesignerViewModel> {
  private final Provider<AnalyticsEventInteractor> analyticsProvider;

  private final Provider<GetBrandsUseCase> getBrandsUseCaseProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<CompositeLogger> compositeLoggerProvider;

  public DesignerViewModel_Factory(Provider<AnalyticsEventInteractor> analyticsProvider,
      Provider<GetBrandsUseCase> getBrandsUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<CompositeLogger> compositeLoggerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.getBrandsUseCaseProvider = getBrandsUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.compositeLoggerProvider = compositeLoggerProvider;
  }

  @Override
  public DesignerViewModel get() {
    // Values are fetched from the providers on every call, not once when the factory is built.
    return newInstance(analyticsProvider.get(), getBrandsUseCaseProvider.get(), dispatcherProvider.get(), compositeLoggerProvider.get());
  }

  public static DesignerViewModel_Factory create(
      Provider<AnalyticsEventInteractor> analyticsProvider,
      Provider<GetBrandsUseCase> getBrandsUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<CompositeLogger> compositeLoggerProvider) {
    return new DesignerViewModel_Factory(analyticsProvider, getBrandsUseCaseProvider, dispatcherProvider, compositeLoggerProvider);
  }

  public static DesignerViewModel newInstance(AnalyticsEventInteractor analytics,
      GetBrandsUseCase getBrandsUseCase, CoroutineDispatcher dispatcher,
      CompositeLogger compositeLogger) {
    // Argument order must match DesignerViewModel's constructor: analytics, use case, dispatcher,
    // logger.
    return new DesignerViewModel(analytics, getBrandsUseCase, dispatcher, compositeLogger);
  }
}
