package com.dorlador.zenlevia.di

import android.content.Context
import com.zenlevia.common.utils.ImageUriHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Helpers shared by several screens.
 */
@InstallIn(SingletonComponent::class)
@Module
object CommonModule {

    /**
     * The helper loads and writes image files on the IO dispatcher.
     */
    @Provides
    fun provideImageUriHelper(@ApplicationContext context: Context, ioDispatcher: CoroutineDispatcher): ImageUriHelper =
        ImageUriHelper(context, ioDispatcher)
}
