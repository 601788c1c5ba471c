/*
 * Hilt module providing one logger, one cookie service and one worker manager for the whole app.
 * All three are built from the application context.
 */
package com.dorlador.zenlevia.di

import android.content.Context
import com.dorlador.zenlevia.logger.CompositeLogger
import com.dorlador.zenlevia.worker.manager.WorkerManager
import com.zenlevia.onetrust.OneTrustCookieService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * App-wide services that the Application starts in onCreate.
 */
@InstallIn(SingletonComponent::class)
@Module
object ApplicationModule {
    /**
     * Embrace logging is switched on in every build this provider serves.
     */
    @Provides
    @Singleton
    fun provideCompositeLogger(@ApplicationContext context: Context): CompositeLogger =
        CompositeLogger(context, embraceLoggingEnabled = true)

    /**
     * Hilt passes in the singleton from provideCompositeLogger, so the cookie service logs through
     * the same logger instance as the rest of the app.
     */
    @Provides
    @Singleton
    fun provideOneTrustCookieService(
        @ApplicationContext context: Context,
        compositeLogger: CompositeLogger,
    ): OneTrustCookieService = OneTrustCookieService(context, compositeLogger)

    @Provides
    @Singleton
    fun provideWorkerManager(@ApplicationContext context: Context): WorkerManager =
        WorkerManager(context)
}
