/*
 * Hilt module binding the coroutine dispatchers. A bare CoroutineDispatcher means the IO pool, and
 * the DefaultDispatcher and MainDispatcher qualifiers pick the others.
 */
package com.dorlador.zenlevia.di

import com.zenlevia.common.utils.DefaultDispatcher
import com.zenlevia.common.utils.MainDispatcher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * The view models take the plain CoroutineDispatcher for their IO work.
 */
@InstallIn(SingletonComponent::class)
@Module
object CoroutineDispatcherModule {
    /**
     * Carries no qualifier, so any unqualified CoroutineDispatcher injection gets IO.
     */
    @Provides
    fun provideIODispatcher(): CoroutineDispatcher = Dispatchers.IO

    @DefaultDispatcher
    @Provides
    fun provideDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    /**
     * Typed as MainCoroutineDispatcher, so callers must ask for that type along with the
     * qualifier.
     */
    @MainDispatcher
    @Provides
    fun provideMainDispatcher(): MainCoroutineDispatcher = Dispatchers.Main
}
