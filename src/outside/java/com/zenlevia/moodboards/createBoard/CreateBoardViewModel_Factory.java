/*
 * Builds CreateBoardViewModel objects for Dagger from five javax.inject Providers. The constructor
 * or create stores the providers, get() resolves each one and passes the values to newInstance,
 * and newInstance calls the view model's constructor. Nothing but the providers is kept, so every
 * get() call returns a fresh view model.
 */
package com.zenlevia.moodboards.createBoard;

import com.dorlador.zenlevia.logger.CompositeLogger;
import com.zenlevia.analyticstracker.AnalyticsEventInteractor;
import com.zenlevia.domain.usecases.CreateBoardUseCase;
import com.zenlevia.domain.usecases.GetBoardsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CreateBoardViewModel_Factory implements Factory<CreateBoardViewModel> {
  /**
   * The providers are fixed at construction and never null-checked; a null one only fails with a
   * NullPointerException when get() calls it.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<CreateBoardUseCase> createBoardUseCaseProvider;

  private final Provider<GetBoardsUseCase> getBoardsUseCaseProvider;

  private final Provider<AnalyticsEventInteractor> analyticsProvider;

  private final Provider<CompositeLogger> compositeLoggerProvider;

  public CreateBoardViewModel_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<CreateBoardUseCase> createBoardUseCaseProvider,
      Provider<GetBoardsUseCase> getBoardsUseCaseProvider,
      Provider<AnalyticsEventInteractor> analyticsProvider,
      Provider<CompositeLogger> compositeLoggerProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.createBoardUseCaseProvider = createBoardUseCaseProvider;
    this.getBoardsUseCaseProvider = getBoardsUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.compositeLoggerProvider = compositeLoggerProvider;
  }

  /**
   * The arguments are evaluated left to right, from the dispatcher to the logger; an exception
   * from one provider stops the later providers from being called and no view model is created.
   */
  @Override
  public CreateBoardViewModel get() {
    return newInstance(dispatcherProvider.get(), createBoardUseCaseProvider.get(), getBoardsUseCaseProvider.get(), analyticsProvider.get(), compositeLoggerProvider.get());
  }

  /**
   * Does the same as the constructor and caches nothing, so each call returns a separate factory.
   */
  public static CreateBoardViewModel_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<CreateBoardUseCase> createBoardUseCaseProvider,
      Provider<GetBoardsUseCase> getBoardsUseCaseProvider,
      Provider<AnalyticsEventInteractor> analyticsProvider,
      Provider<CompositeLogger> compositeLoggerProvider) {
    return new CreateBoardViewModel_Factory(dispatcherProvider, createBoardUseCaseProvider, getBoardsUseCaseProvider, analyticsProvider, compositeLoggerProvider);
  }

  /**
   * Lets a caller pass ready-made dependencies directly; the order follows CreateBoardViewModel's
   * constructor, with the dispatcher first and the logger last.
   */
  public static CreateBoardViewModel newInstance(CoroutineDispatcher dispatcher,
      CreateBoardUseCase cbuc, GetBoardsUseCase gbuc, AnalyticsEventInteractor interactor,
      CompositeLogger logger) {
    return new CreateBoardViewModel(dispatcher, cbuc, gbuc, interactor, logger);
  }
}
