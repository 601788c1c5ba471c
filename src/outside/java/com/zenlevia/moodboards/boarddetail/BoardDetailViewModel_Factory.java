/*
 * Builds BoardDetailViewModel objects for Dagger from seven javax.inject Providers. The
 * constructor or the static create stores the providers, and each get() pulls one value from every
 * provider and passes them to newInstance, which calls the view model's constructor. The providers
 * are the only state kept between calls, so every get() returns a new view model; whether the
 * injected dependencies are shared between view models depends on how each provider is bound.
 */
package com.zenlevia.moodboards.boarddetail;

import com.dorlador.zenlevia.logger.CompositeLogger;
import com.zenlevia.analyticstracker.AnalyticsEventInteractor;
import com.zenlevia.domain.models.SharedCollectionGallery;
import com.zenlevia.domain.usecases.BoardDetailUseCase;
import com.zenlevia.domain.usecases.GetBoardsUseCase;
import com.zenlevia.domain.usecases.UpdateBoardUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class BoardDetailViewModel_Factory implements Factory<BoardDetailViewModel> {
  /**
   * Each provider field is set once in the constructor and never reassigned; nothing here checks
   * for null, so a null provider only fails with a NullPointerException when get() calls it.
   */
  private final Provider<BoardDetailUseCase> boardsDetailUseCaseProvider;

  private final Provider<UpdateBoardUseCase> updateBoardUseCaseProvider;

  private final Provider<GetBoardsUseCase> getBoardsUseCaseProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<SharedCollectionGallery> sharedCollectionGalleryProvider;

  private final Provider<CompositeLogger> compositeLoggerProvider;

  private final Provider<AnalyticsEventInteractor> analyticsProvider;

  public BoardDetailViewModel_Factory(Provider<BoardDetailUseCase> boardsDetailUseCaseProvider,
      Provider<UpdateBoardUseCase> updateBoardUseCaseProvider,
      Provider<GetBoardsUseCase> getBoardsUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<SharedCollectionGallery> sharedCollectionGalleryProvider,
      Provider<CompositeLogger> compositeLoggerProvider,
      Provider<AnalyticsEventInteractor> analyticsProvider) {
    this.boardsDetailUseCaseProvider = boardsDetailUseCaseProvider;
    this.updateBoardUseCaseProvider = updateBoardUseCaseProvider;
    this.getBoardsUseCaseProvider = getBoardsUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.sharedCollectionGalleryProvider = sharedCollectionGalleryProvider;
    this.compositeLoggerProvider = compositeLoggerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Java evaluates these arguments left to right, so the detail use case provider is queried first
   * and the analytics provider last; if any provider throws, the ones after it are never called
   * and no view model is built.
   */
  @Override
  public BoardDetailViewModel get() {
    return newInstance(boardsDetailUseCaseProvider.get(), updateBoardUseCaseProvider.get(), getBoardsUseCaseProvider.get(), dispatcherProvider.get(), sharedCollectionGalleryProvider.get(), compositeLoggerProvider.get(), analyticsProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor; it keeps no cache, so two calls
   * return two separate factories wrapping the same providers.
   */
  public static BoardDetailViewModel_Factory create(
      Provider<BoardDetailUseCase> boardsDetailUseCaseProvider,
      Provider<UpdateBoardUseCase> updateBoardUseCaseProvider,
      Provider<GetBoardsUseCase> getBoardsUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<SharedCollectionGallery> sharedCollectionGalleryProvider,
      Provider<CompositeLogger> compositeLoggerProvider,
      Provider<AnalyticsEventInteractor> analyticsProvider) {
    return new BoardDetailViewModel_Factory(boardsDetailUseCaseProvider, updateBoardUseCaseProvider, getBoardsUseCaseProvider, dispatcherProvider, sharedCollectionGalleryProvider, compositeLoggerProvider, analyticsProvider);
  }

  /**
   * Accepts already resolved dependencies, so a caller can build the view model without any
   * providers; the argument order must follow BoardDetailViewModel's constructor, for example the
   * dispatcher is fourth and the gallery fifth.
   */
  public static BoardDetailViewModel newInstance(BoardDetailUseCase bduc,
      UpdateBoardUseCase ubuc, GetBoardsUseCase gbuc, CoroutineDispatcher dispatcher,
      SharedCollectionGallery gallery, CompositeLogger logger, AnalyticsEventInteractor interactor) {
    return new BoardDetailViewModel(bduc, ubuc, gbuc, dispatcher, gallery, logger, interactor);
  }
}
