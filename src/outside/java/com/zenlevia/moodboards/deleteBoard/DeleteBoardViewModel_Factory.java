/*
 * Builds DeleteBoardViewModel objects for Dagger from five javax.inject Providers. Construction or
 * create stores the providers, each get() resolves all five and hands them to newInstance, and
 * newInstance invokes the view model constructor. Apart from the provider references no state is
 * kept, so each get() produces a new view model.
 */
package com.zenlevia.moodboards.deleteBoard;

import com.dorlador.zenlevia.logger.CompositeLogger;
import com.zenlevia.analyticstracker.AnalyticsEventInteractor;
import com.zenlevia.domain.usecases.DeleteBoardUseCase;
import com.zenlevia.domain.usecases.GetBoardsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DeleteBoardViewModel_Factory implements Factory<DeleteBoardViewModel> {
  /**
   * Set once in the constructor without null checks; a null provider only fails with a
   * NullPointerException when get() calls it.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<DeleteBoardUseCase> deleteBoardUseCaseProvider;

  private final Provider<GetBoardsUseCase> getBoardsUseCaseProvider;

  private final Provider<AnalyticsEventInteractor> analyticsProvider;

  private final Provider<CompositeLogger> compositeLoggerProvider;

  public DeleteBoardViewModel_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<DeleteBoardUseCase> deleteBoardUseCaseProvider,
      Provider<GetBoardsUseCase> getBoardsUseCaseProvider,
      Provider<AnalyticsEventInteractor> analyticsProvider,
      Provider<CompositeLogger> compositeLoggerProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.deleteBoardUseCaseProvider = deleteBoardUseCaseProvider;
    this.getBoardsUseCaseProvider = getBoardsUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.compositeLoggerProvider = compositeLoggerProvider;
  }

  /**
   * The arguments are resolved left to right, dispatcher first and logger last; if a provider
   * throws, the remaining providers are skipped and no view model results.
   */
  @Override
  public DeleteBoardViewModel get() {
    return newInstance(dispatcherProvider.get(), deleteBoardUseCaseProvider.get(), getBoardsUseCaseProvider.get(), analyticsProvider.get(), compositeLoggerProvider.get());
  }

  /**
   * Does the same as the constructor and caches nothing; repeated calls create independent
   * factories.
   */
  public static DeleteBoardViewModel_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<DeleteBoardUseCase> deleteBoardUseCaseProvider,
      Provider<GetBoardsUseCase> getBoardsUseCaseProvider,
      Provider<AnalyticsEventInteractor> analyticsProvider,
      Provider<CompositeLogger> compositeLoggerProvider) {
    return new DeleteBoardViewModel_Factory(dispatcherProvider, deleteBoardUseCaseProvider, getBoardsUseCaseProvider, analyticsProvider, compositeLoggerProvider);
  }

  /**
   * Builds the view model from values the caller already holds; the parameter order mirrors
   * DeleteBoardViewModel's constructor, with the dispatcher first and the logger last.
   */
  public static DeleteBoardViewModel newInstance(CoroutineDispatcher dispatcher,
      DeleteBoardUseCase dbuc, GetBoardsUseCase gbuc, AnalyticsEventInteractor interactor,
      CompositeLogger logger) {
    return new DeleteBoardViewModel(dispatcher, dbuc, gbuc, interactor, logger);
  }
}
