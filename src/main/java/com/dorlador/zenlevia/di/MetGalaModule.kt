/*
 * Hilt module building the app's single MetGalaRemoteConfig and filling it from the injected
 * FirebaseRemoteConfig.
 */
package com.dorlador.zenlevia.di

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zenlevia.common.remoteConfig.MetGalaRemoteConfig
import com.zenlevia.common.remoteConfig.configureMetGalaData
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The event (Met Gala) settings, read once from remote config.
 */
@InstallIn(SingletonComponent::class)
@Module
object MetGalaModule {
    /**
     * also returns the new object after configureMetGalaData fills it. The singleton therefore
     * keeps whatever remote config held at its first injection.
     */
    @Provides
    @Singleton
    fun provideMetGalaRemoteConfig(remoteConfig: FirebaseRemoteConfig): MetGalaRemoteConfig =
        MetGalaRemoteConfig().also { remoteConfig.configureMetGalaData(it) }
}
