/*
 * Supplies the I/O CoroutineDispatcher from CoroutineDispatcherModule.INSTANCE.provideIODispatcher
 * and throws NullPointerException on a null result. Being stateless, the factory is shared: create
 * returns the lazily built InstanceHolder.INSTANCE.
 */
package com.dorlador.zenlevia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineDispatcherModule_ProvideIODispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    // Delegates to the static method, so factory users and direct callers get the same checked
    // value.
    return provideIODispatcher();
  }

  public static CoroutineDispatcherModule_ProvideIODispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideIODispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutineDispatcherModule.INSTANCE.provideIODispatcher());
  }

  private static final class InstanceHolder {
    private static final CoroutineDispatcherModule_ProvideIODispatcherFactory INSTANCE = new CoroutineDispatcherModule_ProvideIODispatcherFactory();
  }
}
