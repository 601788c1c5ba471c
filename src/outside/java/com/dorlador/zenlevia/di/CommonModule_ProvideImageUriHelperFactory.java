/*
 * Supplies an ImageUriHelper built from a Context and a CoroutineDispatcher by delegating to
 * CommonModule.INSTANCE.provideImageUriHelper. get resolves the two providers in order and passes
 * their values through. The static method throws NullPointerException if the module returns null.
 */
package com.dorlador.zenlevia.di;

import android.content.Context;

import com.zenlevia.common.utils.ImageUriHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CommonModule_ProvideImageUriHelperFactory implements Factory<ImageUriHelper> {
  private final Provider<Context> contextProvider;

  /**
   * Fills the dispatcher parameter of the module method, here named for I/O work. The dispatcher
   * it yields is chosen wherever this factory is created, for example from
   * CoroutineDispatcherModule_ProvideIODispatcherFactory.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public CommonModule_ProvideImageUriHelperFactory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ImageUriHelper get() {
    return provideImageUriHelper(contextProvider.get(), ioDispatcherProvider.get());
  }

  public static CommonModule_ProvideImageUriHelperFactory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new CommonModule_ProvideImageUriHelperFactory(contextProvider, ioDispatcherProvider);
  }

  public static ImageUriHelper provideImageUriHelper(Context context,
      CoroutineDispatcher ioDispatcher) {
    return Preconditions.checkNotNullFromProvides(CommonModule.INSTANCE.provideImageUriHelper(context, ioDispatcher));
  }
}
