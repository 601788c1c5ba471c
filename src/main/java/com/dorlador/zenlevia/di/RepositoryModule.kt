/*
 * Binds each domain repository interface to its data-layer implementation for the whole
 * application. Hilt builds the Impl argument of each provider, and the provider returns it typed
 * as the interface, so callers inject only the interface. Every provider is @Singleton in
 * SingletonComponent, so one repository object is created per interface and shared by all its
 * injectors for the life of the component. Hilt matches providers by return type, not method name,
 * and a second provider returning the same interface in this component would be a
 * duplicate-binding error.
 */
package com.dorlador.zenlevia.di

import com.zenlevia.data.repository.BoardsRepositoryImpl
import com.zenlevia.data.repository.CollectionDetailRepositoryImpl
import com.zenlevia.data.repository.CollectionGalleryRepositoryImpl
import com.zenlevia.data.repository.DesignersRepositoryImpl
import com.zenlevia.data.repository.FeaturedShowsRepositoryImpl
import com.zenlevia.data.repository.IntroVideosRepositoryImpl
import com.zenlevia.data.repository.LatestShowsRepositoryImpl
import com.zenlevia.data.repository.SeasonsRepositoryImpl
import com.zenlevia.data.repository.SnapChatRepositoryImpl
import com.zenlevia.data.repository.StreetStyleRepositoryImpl
import com.zenlevia.domain.repository.BoardsRepository
import com.zenlevia.domain.repository.CollectionDetailRepository
import com.zenlevia.domain.repository.CollectionGalleryRepository
import com.zenlevia.domain.repository.DesignersRepository
import com.zenlevia.domain.repository.FeaturedShowsRepository
import com.zenlevia.domain.repository.IntroVideosRepository
import com.zenlevia.domain.repository.LatestShowsRepository
import com.zenlevia.domain.repository.SeasonsRepository
import com.zenlevia.domain.repository.SnapChatRepository
import com.zenlevia.domain.repository.StreetStyleRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Installed in SingletonComponent so the scoped repositories outlive any Activity or ViewModel
 * that injects them.
 */
@InstallIn(SingletonComponent::class)
@Module
object RepositoryModule {

    /**
     * The scope caches the interface binding only, and the same holds for every provider here.
     * Injecting LatestShowsRepositoryImpl directly elsewhere gets a separate instance unless that
     * class carries its own scope.
     */
    @Provides
    @Singleton
    fun provideLatestShowsRepository(latestShowsRepository: LatestShowsRepositoryImpl): LatestShowsRepository =
        latestShowsRepository

    @Provides
    @Singleton
    fun provideFeaturedShowsRepository(featuredShowsRepository: FeaturedShowsRepositoryImpl): FeaturedShowsRepository =
        featuredShowsRepository

    @Provides
    @Singleton
    fun provideCollectionDetailRepository(collectionDetail: CollectionDetailRepositoryImpl): CollectionDetailRepository =
        collectionDetail

    /**
     * The method name plays no part in lookup; this is the binding for
     * CollectionGalleryRepository.
     */
    @Provides
    @Singleton
    fun provideLightBoxRepository(collectionGalleryRepository: CollectionGalleryRepositoryImpl): CollectionGalleryRepository =
        collectionGalleryRepository

    @Provides
    @Singleton
    fun providesSeasonRepository(seasonsRepository: SeasonsRepositoryImpl): SeasonsRepository =
        seasonsRepository

    @Provides
    @Singleton
    fun providesDesignersRepository(designersRepository: DesignersRepositoryImpl): DesignersRepository =
        designersRepository

    @Provides
    @Singleton
    fun providesIntroVideosRepository(introVideosRepository: IntroVideosRepositoryImpl): IntroVideosRepository =
        introVideosRepository

    @Provides
    @Singleton
    fun providesSnapChatRepository(snapChatLoginRepository: SnapChatRepositoryImpl): SnapChatRepository =
        snapChatLoginRepository

    @Provides
    @Singleton
    fun providesStreetStyleRepository(streetStyleRepository: StreetStyleRepositoryImpl): StreetStyleRepository =
        streetStyleRepository

    @Provides
    @Singleton
    fun providesBoardsRepository(boardsRepository: BoardsRepositoryImpl): BoardsRepository =
        boardsRepository
}
