/*
 * Hosts the app's Compose UI and routes deep links into it. onCreate runs setUp first, which
 * starts ads, watches connectivity and saved-video state, and asks the worker manager for user
 * board data; only then does it set the content. Inside the content, the NavHostController is
 * created and a one-time effect wires up deep links. Deep links can come from the launch intent's
 * "Deeplink" extra or from a local broadcast, and both are passed to the view model. A single
 * observer on the view model's deep link refreshes the access token and then navigates. The
 * broadcast receiver registered by that effect is unregistered in onDestroy.
 */
package com.dorlador.zenlevia

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.dorlador.zenlevia.logger.CompositeLogger
import com.dorlador.zenlevia.worker.manager.WorkerManager
import com.google.android.gms.ads.MobileAds
import com.zenlevia.common.baseModule.RegGateAppearance
import com.zenlevia.common.sharedpreference.AppSharedPreference
import com.zenlevia.common.utils.NetworkConnection
import com.zenlevia.composecomponent.utils.AnalyticsComposeViewCaptureService
import com.zenlevia.composecomponent.utils.local
import com.zenlevia.sso.auth.AuthenticationManager
import com.zenlevia.sso.auth.TokenRefreshCallback
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ZenleViaActivity : AppCompatActivity(), RegGateAppearance {

    /**
     * Assigned inside setContent, so any code that navigates has to run after composition starts;
     * the deep-link observer is registered from the LaunchedEffect for this reason.
     */
    private lateinit var navController: NavHostController

    @Inject
    lateinit var appSharedPreference: AppSharedPreference

    @Inject
    lateinit var compositeLogger: CompositeLogger

    @Inject
    lateinit var authenticationManager: AuthenticationManager

    @Inject
    lateinit var workerManager: WorkerManager

    private val zenleViaViewModel: ZenleViaViewModel by viewModels()

    private lateinit var networkConnection: NetworkConnection

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUp()
        setContent {
            navController = rememberNavController()
            // LaunchedEffect(Unit) runs once when it enters the composition, after navController
            // has been assigned above.
            LaunchedEffect(Unit) {
                initializedDeepLink()
            }
            // Analytics events captured by composables through local are forwarded to
            // zenleViaViewModel.logAnalytics.
            CompositionLocalProvider(
                local.provides(
                    AnalyticsComposeViewCaptureService({ eventName, params ->
                        zenleViaViewModel.logAnalytics(eventName, params)
                    })
                )
            ) {
                VogueHomeScreen(
                    navController = navController,
                    logCtaAnalytics = { zenleViaViewModel.logCtaAnalyticBasedOnType(it) }
                )
            }
        }
    }

    private fun setUp() {
        networkConnection = NetworkConnection(this)
        initializeMobileAds()
        subscribeObservers()
        compositeLogger.logInfo(message = "Main Activity Launched")
    }

    private fun initializedDeepLink() {
        initializeBroadCast()
        receiveDeeplink()
        observeDeeplink()
    }

    private fun subscribeObservers() {
        // Intro videos are fetched only while savedVideos is exactly false and the device is
        // connected; a null savedVideos value does not compare equal to false, so it triggers no
        // fetch.
        networkConnection.observe(this) { isConnected ->
            if (zenleViaViewModel.savedVideos.value == false)
                if (isConnected) {
                    zenleViaViewModel.getIntroVideos()
                }
        }
        // Each time savedVideos becomes true, the worker manager is asked to download the intro
        // videos.
        zenleViaViewModel.savedVideos.observe(this) { isVideoDownloaded ->
            if (isVideoDownloaded) {
                workerManager.downloadIntroVideos(this)
            }
        }
        workerManager.fetchUserBoardsData()
    }

    private fun observeDeeplink() {
        zenleViaViewModel.deepLink.observe(this) { deepLink ->
            try {
                // Navigation happens only when the callback reports a refreshed access token;
                // otherwise the deep link is not followed.
                authenticationManager.validateAndRefreshAccessToken(object :
                    TokenRefreshCallback {
                    override fun getLatestTokens(
                        message: String?,
                        isAccessTokenRefreshed: Boolean
                    ) {
                        if (isAccessTokenRefreshed) {
                            // Slideshow deep links get a "#0" fragment appended
                            val modifiedDeeplink =
                                if (deepLink.contains("https://www.vogue.com/slideshow/")) {
                                    "$deepLink#0"
                                } else {
                                    deepLink
                                }

                            // The deep link is parsed into a Uri, and the nav graph resolves it to
                            // a destination.
                            navController.navigate(Uri.parse(modifiedDeeplink))
                        }
                    }
                })
            } catch (e: Exception) {
                compositeLogger.logError(e, "Wrong deeplink received")
            }
        }
    }

    private fun initializeMobileAds() {
        MobileAds.initialize(this) {}
    }

    private fun initializeBroadCast() {
        // The same "Deeplink received" action string is used by this filter and by the receiver's
        // when branch, so senders must use it exactly.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            broadCastReceiver, IntentFilter("Deeplink received")
        )
    }

    private fun receiveDeeplink() {
        // Only the intent that started the activity is read here; the value is treated as a
        // String.
        val deepLink = intent.extras?.get("Deeplink")
        if (deepLink != null) {
            handleDeeplink(deepLink as String)
        }
    }

    private fun handleDeeplink(deepLink: String) {
        zenleViaViewModel.setDeeplink(deepLink)
    }

    private val broadCastReceiver = object : BroadcastReceiver() {
        // Broadcasts with any other action, or without a "Deeplink" string extra, are ignored.
        override fun onReceive(contxt: Context?, intent: Intent?) { when (intent?.action) {
            "Deeplink received" -> {
                val actionName = intent.getStringExtra("Deeplink")
                if (actionName != null) {
                    handleDeeplink(actionName)
                }
            }

            else -> {
            }
        } }
    }

    /**
     * Always false, so this activity never asks for the registration gate.
     */
    override fun shouldShowRegGate(): Boolean {
        return false
    }

    override fun onDestroy() {
        // Pairs with the registration made in initializeBroadCast, so the receiver does not
        // outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadCastReceiver)
        super.onDestroy()
    }
}
