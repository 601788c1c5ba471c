/*
 * Supplies the default CoroutineDispatcher from
 * CoroutineDispatcherModule.INSTANCE.provideDefaultDispatcher and throws NullPointerException if
 * that returns null. The factory holds no state, so create returns one shared instance.
 */
package com.dorlador.zenlevia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineDispatcherModule_ProvideDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideDefaultDispatcher();
  }

  public static CoroutineDispatcherModule_ProvideDefaultDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideDefaultDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutineDispatcherModule.INSTANCE.provideDefaultDispatcher());
  }

  /**
   * The JVM initialises this holder only on the first create call and does so once, even with
   * several threads calling at the same time.
   */
  private static final class InstanceHolder {
    private static final CoroutineDispatcherModule_ProvideDefaultDispatcherFactory INSTANCE = new CoroutineDispatcherModule_ProvideDefaultDispatcherFactory();
  }
}
