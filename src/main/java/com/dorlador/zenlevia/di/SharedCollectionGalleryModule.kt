/*
 * Provides one SharedCollectionGallery per application component, so every class that injects it
 * receives the same instance.
 */
package com.dorlador.zenlevia.di

import com.zenlevia.domain.models.SharedCollectionGallery
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object SharedCollectionGalleryModule {
    @Provides
    @Singleton
    fun provideSharedCollectionGallery(): SharedCollectionGallery {
        return SharedCollectionGallery()
    }
}
