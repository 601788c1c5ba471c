/*
 * Supplies AllShowsViewModel instances to Dagger from two providers, one for GetAllShowsUseCase
 * and one for the CoroutineDispatcher. get() draws one value from each provider per call and
 * passes them, use case first, to newInstance, which calls the constructor directly. create only
 * wraps the two providers and resolves neither.
 */
package com.zenlevia.search.allseasons;

import com.zenlevia.domain.usecases.GetAllShowsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AllShowsViewModel_Factory implements Factory<AllShowsViewModel> {
  private final Provider<GetAllShowsUseCase> getAllShowsUseCaseProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public AllShowsViewModel_Factory(Provider<GetAllShowsUseCase> getAllShowsUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.getAllShowsUseCaseProvider = getAllShowsUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AllShowsViewModel get() {
    // Both providers are read on every call, so each view model gets whatever the providers return
    // at that moment.
    return newInstance(getAllShowsUseCaseProvider.get(), dispatcherProvider.get());
  }

  public static AllShowsViewModel_Factory create(
      Provider<GetAllShowsUseCase> getAllShowsUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AllShowsViewModel_Factory(getAllShowsUseCaseProvider, dispatcherProvider);
  }

  public static AllShowsViewModel newInstance(GetAllShowsUseCase getAllShowsUseCase,
      CoroutineDispatcher dispatcher) {
    return new AllShowsViewModel(getAllShowsUseCase, dispatcher);
  }
}
