/*
 * Supplies a WorkerManager by passing a Context to
 * ApplicationModule.INSTANCE.provideWorkerManager. get resolves the context on each call, and the
 * static method throws NullPointerException if the module returns null. Callers with a Context in
 * hand can use provideWorkerManager without building the factory.
 */
package com.dorlador.zenlevia.di;

import android.content.Context;

import com.dorlador.zenlevia.worker.manager.WorkerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideWorkerManagerFactory implements Factory<WorkerManager> {
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideWorkerManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkerManager get() {
    // The module method runs on every get, so this factory alone does not share one manager across
    // callers.
    return provideWorkerManager(contextProvider.get());
  }

  public static ApplicationModule_ProvideWorkerManagerFactory create(
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideWorkerManagerFactory(contextProvider);
  }

  public static WorkerManager provideWorkerManager(Context context) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideWorkerManager(context));
  }
}
