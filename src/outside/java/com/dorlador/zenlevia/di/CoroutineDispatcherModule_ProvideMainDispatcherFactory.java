/*
 * Supplies a MainCoroutineDispatcher from CoroutineDispatcherModule.INSTANCE.provideMainDispatcher
 * and throws NullPointerException if it is null. The return type is the narrower
 * MainCoroutineDispatcher rather than CoroutineDispatcher. The factory has no fields, so create
 * always hands back the single InstanceHolder instance.
 */
package com.dorlador.zenlevia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.MainCoroutineDispatcher;

public final class CoroutineDispatcherModule_ProvideMainDispatcherFactory implements Factory<MainCoroutineDispatcher> {
  @Override
  public MainCoroutineDispatcher get() {
    return provideMainDispatcher();
  }

  public static CoroutineDispatcherModule_ProvideMainDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MainCoroutineDispatcher provideMainDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutineDispatcherModule.INSTANCE.provideMainDispatcher());
  }

  /**
   * The holder class is first loaded when create runs, so the instance is built on demand and only
   * once.
   */
  private static final class InstanceHolder {
    private static final CoroutineDispatcherModule_ProvideMainDispatcherFactory INSTANCE = new CoroutineDispatcherModule_ProvideMainDispatcherFactory();
  }
}
