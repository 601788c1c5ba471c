/*
 * A Hilt module that makes one app-wide FirebaseAnalyticsService and wraps it in an
 * AnalyticsManager exposed as AnalyticsService. Because both are singletons, every injection point
 * shares the same referrer state.
 */
package com.zenlevia.analyticstracker

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
class AnalyticsModule {

    @Provides
    @Singleton
    fun provideFirebaseAnalytics(): FirebaseAnalyticsService {
        return FirebaseAnalyticsService()
    }

    @Provides
    @Singleton
    fun provideAnalyticsManager(
        firebaseAnalyticsService: FirebaseAnalyticsService
    ): AnalyticsService {
        return AnalyticsManager(firebaseAnalyticsService)
    }
}
