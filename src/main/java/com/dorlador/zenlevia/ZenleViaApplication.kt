/*
 * Sets up app-wide services at process start: Hilt injects the fields, then onCreate starts
 * Airship, the composite logger and OneTrust and applies the stored theme, and the WorkManager
 * configuration hands workers Hilt's factory.
 */
package com.dorlador.zenlevia

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.dorlador.zenlevia.logger.CompositeLogger
import com.urbanairship.Autopilot
import com.zenlevia.common.sharedpreference.AppSharedPreference
import com.zenlevia.onetrust.OneTrustCookieService
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

/**
 * An Application class for global state and initialization
 */
@HiltAndroidApp
class ZenleViaApplication : Application(), Configuration.Provider {

    /**
     * Reading any of these lateinit fields before Hilt injects them throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    @Inject
    lateinit var sharedPreference: AppSharedPreference

    @Inject
    lateinit var compositeLogger: CompositeLogger

    @Inject
    lateinit var oneTrustCookieService: OneTrustCookieService

    override fun onCreate() {
        // Hilt injects the fields during super.onCreate, so it must run before any of them is
        // used.
        super.onCreate()

        // Start Airship
        Autopilot.automaticTakeOff(this)

        // Start logging
        compositeLogger.start()

        // Start OneTrust
        oneTrustCookieService.startSDK()

        // Apply the user's selected theme
        AppCompatDelegate.setDefaultNightMode(sharedPreference.userSelectedTheme)
    }

    /**
     * Hilt's factory lets WorkManager build workers with injected dependencies.
     */
    override val workManagerConfiguration: Configuration get() {
        return Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()
    }
}
