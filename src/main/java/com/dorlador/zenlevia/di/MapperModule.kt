/*
 * Hilt module creating the four data mappers with their no-argument constructors.
 */
package com.dorlador.zenlevia.di

import com.zenlevia.data.mapper.BrandsMapper
import com.zenlevia.data.mapper.DesignersMapper
import com.zenlevia.data.mapper.IntroVideosMapper
import com.zenlevia.data.mapper.SeasonsMapper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The mappers the repositories take in their constructors.
 */
@InstallIn(SingletonComponent::class)
@Module
object MapperModule {

    /**
     * Carries no scope, so each injection gets a new mapper instance.
     */
    @Provides
    fun provideBrandsMapper(): BrandsMapper = BrandsMapper()

    @Provides
    fun provideDesignersMapper(): DesignersMapper = DesignersMapper()

    @Provides
    fun provideSeasonsMapper(): SeasonsMapper = SeasonsMapper()

    @Provides
    fun provideIntroVideosMapper(): IntroVideosMapper = IntroVideosMapper()
}
