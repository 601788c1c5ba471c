/*
 * Runs the splash screen: a white logo layer fades out after a short delay, an intro video plays
 * scaled to fill the screen, and the app then moves to the home or sign-in flow. While the video
 * plays, the fragment checks sign-in state with AuthenticationManager, either signing out or
 * refreshing the access token. The three Boolean flags link the two async paths. If the video ends
 * while a refresh is outstanding, navigation waits for the refresh callback, so the
 * home-or-sign-in choice always sees the refresh result.
 */
package com.zenlevia.intro

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.common.baseModule.viewBinding
import com.zenlevia.intro.databinding.FragmentSplashBinding
import com.zenlevia.navigation.Navigatable
import com.zenlevia.navigation.NavigationFlow
import com.zenlevia.sso.auth.AuthenticationManager
import com.zenlevia.sso.auth.AuthorizationCallback
import com.zenlevia.sso.auth.TokenRefreshCallback
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Full-screen splash that plays the intro video and then closes its activity once it hands off to
 * a navigation flow.
 */
@AndroidEntryPoint(Fragment::class)
class SplashFragment : Hilt_SplashFragment(R.layout.fragment_splash) {
    companion object {
        /**
         * Used both as the wait before the video starts and as the length of the white-layer fade,
         * so the fade begins just as playback starts.
         */
        private const val TRANSITION_DELAY = 500L
        private const val INIT_SCALE = 1.0f
        private const val SPLASH_SCREEN_TIMEOUT = 400L
        /**
         * Sentinel compared against the resolved video URI in playIntroVideo; a match means no
         * video is played.
         */
        private const val URI_NULL_PATH = "android.resource://com.dorlador.zenlevia/null"
    }

    @Inject
    lateinit var compositeLogger: CompositeLogger

    @Inject
    lateinit var authenticationManager: AuthenticationManager

    private val binding by viewBinding(FragmentSplashBinding::bind)
    private val splashViewModel: SplashViewModel by viewModels()
    /**
     * True only when the token refresh reported a refreshed token. It stays false in the sign-out
     * and signed-out branches, which sends startNavigation to the sign-in flow.
     */
    private var isTokenRefreshDone = false
    /**
     * Set while validateAndRefreshAccessToken has not yet called back, so the finished-video
     * observer defers navigation instead of deciding too early.
     */
    private var isTokenRefreshPending = false
    private var isNavigationPending = false
    private lateinit var bounceAnimation: Animation
    private lateinit var fadeOut: Animation
    private lateinit var retriever: MediaMetadataRetriever
    private lateinit var videoUri: Uri
    private lateinit var handler: Handler
    /**
     * Video length in milliseconds from the view model, used to time the logo fade.
     */
    private var duration: Long = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fitScreen()
        initialiseAnimationResources()
        // Runs after the window flags and animations are ready, because setup posts delayed work
        // that uses both.
        setup()
    }

    private fun setup() {
        subscribeObservers()
        handler = Handler(Looper.getMainLooper())
        retriever = MediaMetadataRetriever()
        compositeLogger.startMoment("introVideo", allowScreenshot = true)
        // Must be resolved before showWhiteScreen posts playIntroVideo, which reads videoUri.
        videoUri = Uri.parse(splashViewModel.getVideoURI(requireContext(), splashViewModel.getDefaultVideo()))
        showWhiteScreen()
        updateUserLoginState()
    }

    private fun updateUserLoginState() {
        // Tap-to-skip is attached only after the refresh callback or when nobody is signed in.
        // Because of this, a tap never navigates while a refresh is still pending.
        if (authenticationManager.needSignOut()) {
            compositeLogger.startMoment("ssoLogout", allowScreenshot = true)
            authenticationManager.signOut(object : AuthorizationCallback {
                override fun onAuthorizationCompleted(isUserAuthorized: Boolean, message: String?) {
                    compositeLogger.endMoment("ssoLogout")
                }
            })
        } else if (authenticationManager.isUserAuthorized()) {
            isTokenRefreshPending = true
            authenticationManager.validateAndRefreshAccessToken(object : TokenRefreshCallback {
                override fun getLatestTokens(message: String?, isAccessTokenRefreshed: Boolean) {
                    isTokenRefreshDone = isAccessTokenRefreshed
                    setupClickListeners()
                    isTokenRefreshPending = false
                    // Completes a navigation that the video observer deferred while this refresh
                    // was in flight.
                    if (isNavigationPending) startNavigation()
                }
            })
        } else {
            setupClickListeners()
        }
    }

    private fun showWhiteScreen() {
        handler.postDelayed({
            fadeWhiteScreen()
            setUpPlayerRatio()
            setUpSponsoredView()
            playIntroVideo()
        }, TRANSITION_DELAY)
    }

    private fun setUpPlayerRatio() {
        binding.introVideoScreen.introVideo.apply {
            // scale the video to fill the view once its dimensions are known
            setOnPreparedListener { mediaPlayer ->
                val videoRatio = mediaPlayer.videoWidth / mediaPlayer.videoHeight.toFloat()
                val screenRatio = this.width / this.height.toFloat()
                val scaleDifference = videoRatio / screenRatio
                if (scaleDifference >= INIT_SCALE) {
                    scaleX = scaleDifference
                } else {
                    scaleY = INIT_SCALE / scaleDifference
                }
            }
        }
    }

    private fun setUpSponsoredView() {
        val video = splashViewModel.currentIntroVideo
        if (video != null && video.isSponsored) {
            with(binding.introVideoScreen) {
                presentedBy.visibility = View.VISIBLE
                sponsor.visibility = View.VISIBLE
                sponsor.text = splashViewModel.currentIntroVideo?.title
            }
        } else {
            with(binding.introVideoScreen) {
                presentedBy.visibility = View.GONE
                sponsor.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending white-screen and logo-fade runnables so they cannot touch views after
        // destruction.
        handler.removeCallbacksAndMessages(null)
        if (::retriever.isInitialized) retriever.release()
    }

    private fun setupClickListeners() {
        val video = splashViewModel.currentIntroVideo
        // Sponsored videos cannot be skipped, and skipping is offered only from API 23 (M) upward.
        if ((video == null || !video.isSponsored) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.introVideoScreen.introVideoParent.setOnClickListener {
                if (!splashViewModel.skippedIntroVideo) {
                    // Flips the flag from false to true, so repeated taps navigate only once.
                    splashViewModel.skippedIntroVideo = splashViewModel.skippedIntroVideo.not()
                    startNavigation()
                }
            }
        }
    }

    private fun subscribeObservers() {
        splashViewModel.didFinishVideo.observe(viewLifecycleOwner) { shouldStartNavigation ->
            if (shouldStartNavigation) {
                // Navigation starts immediately unless a token refresh is still outstanding. In
                // that case the refresh callback starts it.
                if (isTokenRefreshPending) isNavigationPending = true else startNavigation()
            }
        }
    }

    private fun initialiseAnimationResources() {
        bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce)
        fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out)
    }

    private fun playIntroVideo() {
        val retriever = MediaMetadataRetriever()
        // Playback is attempted only from API 23 (M) upward and when the URI is not the sentinel.
        // Otherwise the splash goes straight to navigation.
        if (!videoUri.toString().contentEquals(URI_NULL_PATH) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.introVideoScreen.introVideo.setVideoURI(videoUri)
            binding.introVideoScreen.introVideo.start()
            duration = splashViewModel.getVideoDuration(requireContext(), videoUri, retriever)
            // Hands the duration to the view model, which later signals didFinishVideo to the
            // observer set up in subscribeObservers.
            splashViewModel.didStartPlayingVideo(duration)
            animateVRLogo()
        } else {
            // Fires whatever tap listener the parent has at this moment, such as the skip handler,
            // before navigating.
            binding.introVideoScreen.introVideoParent.callOnClick()
            startNavigation()
        }
    }

    private fun startNavigation() {
        (activity as Navigatable).navigateToFlow(
            if (authenticationManager.isUserAuthorized() && isTokenRefreshDone) NavigationFlow.HomeFlow() else NavigationFlow.SignInFlow()
        )
        // Closes the splash activity so back navigation cannot return to it.
        requireActivity().finish()
    }

    private fun animateVRLogo() {
        binding.introVideoScreen.zenleViaLogo.visibility = View.VISIBLE
        binding.introVideoScreen.zenleViaLogo.startAnimation(bounceAnimation)
        handler.postDelayed({
            binding.introVideoScreen.zenleViaLogo.startAnimation(fadeOut)
            binding.introVideoScreen.zenleViaLogo.visibility = View.GONE
        }, (duration) - SPLASH_SCREEN_TIMEOUT)
    }

    /**
     * animates the white loader screen so the user can see the video
     */
    private fun fadeWhiteScreen() {
        binding.logoLayout.animate()
            .alpha(0f)
            .setDuration(TRANSITION_DELAY)
            .setListener(null)
    }

    private fun fitScreen() {
        activity?.window?.apply {
            setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            )
            // Hides the navigation bar in sticky immersive mode, so a swipe reveals it only
            // briefly, and the video can use the whole display.
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }

    override fun onDetach() {
        // Reverses fitScreen's window changes, because the activity's window outlives this
        // fragment.
        activity?.window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
        handler.removeCallbacksAndMessages(null)
        super.onDetach()
    }
}
