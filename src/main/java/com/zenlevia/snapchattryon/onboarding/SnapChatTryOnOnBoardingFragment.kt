/*
 * Runs the try-on onboarding screen, where the user must tick two terms checkboxes before
 * continuing. Tapping the start button either moves straight on for an authorized user or opens a
 * registration bottom sheet. That sheet's choice comes back through this back-stack entry's saved
 * state under "user_status" and triggers an SSO login, whose result passes through signInResult
 * into authCallback. After a successful login, the loginCompleted flag and a repeated avatar check
 * let the isAvatarAvailable observer call navigateToNextScreen, which opens the filters screen or
 * the permissions screen. While the progress bar is visible, the start button and the terms links
 * do nothing.
 */
package com.zenlevia.snapchattryon.onboarding

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zenlevia.common.baseModule.BaseFragment
import com.zenlevia.common.baseModule.viewBinding
import com.zenlevia.common.extensions.CustomUnderlinedClickableSpan
import com.zenlevia.common.extensions.hide
import com.zenlevia.common.extensions.show
import com.zenlevia.common.extensions.subStyleMultipleUrls
import com.zenlevia.common.utils.GlideApp
import com.zenlevia.navigation.Navigatable
import com.zenlevia.navigation.NavigationFlow
import com.zenlevia.snapchattryon.R
import com.zenlevia.snapchattryon.databinding.FragmentSnapChatTryOnOnboadingBinding
import com.zenlevia.sso.auth.AuthenticationManager
import com.zenlevia.sso.auth.AuthorizationCallback
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class SnapChatTryOnOnBoardingFragment :
    Hilt_SnapChatTryOnOnBoardingFragment(R.layout.fragment_snap_chat_try_on_onboading) {

    @Inject
    lateinit var authenticationManager: AuthenticationManager


    override var shouldShowBottomBar: Boolean = false

    /**
     * Set only by a successful authorization and cleared by the avatar observer, so avatar results
     * that arrive without a login, such as the one requested in setUp, do not cause navigation.
     */
    private var loginCompleted = false

    private val binding by viewBinding(FragmentSnapChatTryOnOnboadingBinding::bind)

    companion object {
        private const val PRIVACY_POLICY = "https://www.publisher.example/privacy-policy"
        private const val USER_AGREEMENT = "https://www.publisher.example/user-agreement"
        private const val TERM_N_CONDITION =
            "https://www.magazine.example/info/snapchat-try-on-terms-and-conditions"
        private const val SNAP_TERM_CONDITION = "https://snap.com/en-US/terms"
    }

    private val snapchatTryOnBoardingViewModel: SnapchatTryOnBoardingViewModel by viewModels()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()

    }

    private fun setUp() {
        setToolBar(false)
        setStatusBarColor()
        setBackButton()
        setTermAndCondition()
        setGetStartedButton()
        setCheckBoxError()
        subscribeObservers()
        // Starts the avatar check early; its observer only navigates once login has completed.
        snapchatTryOnBoardingViewModel.checkIfAvatarAvailable()
        setBackPressKeyDispatcher()
        setSnapSampleImage()
    }

    private fun subscribeObservers() {
        // The bottom sheet leaves its choice in this saved state, and the value is copied into the
        // view model so that the userStatus observer below acts on it.
        val userStatusHandle = findNavController().currentBackStackEntry?.savedStateHandle
        userStatusHandle?.getLiveData<String>("user_status")
            ?.observe(viewLifecycleOwner) { liveDataValue ->
                snapchatTryOnBoardingViewModel.setUserStatus(liveDataValue)
            }

        // Only the login and account-created statuses start SSO. If getLoginIntent returns null,
        // nothing is launched and the spinner stays hidden. Both copies are then reset to "",
        // which matches neither status, so a later delivery of the same value does not start login
        // again.
        snapchatTryOnBoardingViewModel.userStatus.observe(viewLifecycleOwner) { status ->
            if (status == "user_status_login" || status == "user_status_account_created") {
                // Launch the SSO login intent here
                val intent = authenticationManager.getLoginIntent()
                intent?.let {
                    binding.progressBar.show()
                    ssoLoginEvent.launch(it)
                }
                if (snapchatTryOnBoardingViewModel.userStatus.value == "user_status_login") {
                    snapchatTryOnBoardingViewModel.tryOnLoginAnalytics()
                } else {
                    snapchatTryOnBoardingViewModel.tryOnCreateAccountAnalytics()
                }
                snapchatTryOnBoardingViewModel.setUserStatus("")
                userStatusHandle?.set("user_status", "")
            }
        }
        // The emitted value is ignored; navigateToNextScreen reads isAvatarAvailable.value itself
        // when it decides where to go.
        snapchatTryOnBoardingViewModel.isAvatarAvailable.observe(viewLifecycleOwner) { isAvatarAvailable ->
            if (loginCompleted) {
                loginCompleted = false
                // continue to the next screen
                navigateToNextScreen()
            }
        }
    }

    /**
     * A null intent leaves no auth response to process, so the only step is to hide the spinner
     * and unblock the button and links.
     */
    override fun signInResult(intent: Intent?) {
        if (intent != null) {
            authenticationManager.setAuthResponse(intent,authCallback)
        } else {
            binding.progressBar.hide()
        }
    }

        /**
         * On success, this saves the terms acceptance, raises loginCompleted and re-runs the
         * avatar check, so the isAvatarAvailable observer sees the flag and navigates. On failure,
         * it only hides the spinner.
         */
        private val authCallback = object : AuthorizationCallback {
        override fun onAuthorizationCompleted(
            isUserAuthorized: Boolean,
            message: String?
        ) {
            if (isUserAuthorized) {
                snapchatTryOnBoardingViewModel.saveUserTermConditionAcceptanceStatus()
                loginCompleted = true
                // Defers the check until the fragment is resumed again, for example after
                // returning from the login screen.
                lifecycleScope.launchWhenResumed {
                    snapchatTryOnBoardingViewModel.checkIfAvatarAvailable()
                }
            } else {
                binding.progressBar.hide()
            }
        }
    }

    private fun setBackButton() {
        binding.toolBarSnapChatTryOn.backButton.setOnClickListener {
            snapchatTryOnBoardingViewModel.tryOnBoardingUserBehaviorAnalytics("onBoardingClosed")
            findNavController().navigateUp()}
    }

    /**
     * The callback logs the close, disables itself and then calls the activity's onBackPressed.
     * Because it is disabled, the dispatcher skips it and passes the press to the next handler
     * instead of calling it again.
     */
    private fun setBackPressKeyDispatcher() {
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                snapchatTryOnBoardingViewModel.tryOnBoardingUserBehaviorAnalytics("onBoardingClosed")
                this.isEnabled = false
                activity?.onBackPressed()

            }
        })
    }

    /**
     * The spans are passed in the order privacy policy, provider terms, try-on terms, user
     * agreement. How they pair with parts of R.string.i_agree_to is decided inside
     * subStyleMultipleUrls.
     */
    private fun setTermAndCondition() {
        binding.txtTermsCondition.subStyleMultipleUrls(
            arrayOf<CustomUnderlinedClickableSpan>(
                object :
                    CustomUnderlinedClickableSpan(ContextCompat.getColor(binding.root.context, R.color.black)) {
                    override fun onClick(widget: View) {
                        openURL(PRIVACY_POLICY)
                    }
                },
                object : CustomUnderlinedClickableSpan(Color.BLACK) {
                    override fun onClick(widget: View) = openURL(SNAP_TERM_CONDITION)
                },
                object :
                    CustomUnderlinedClickableSpan(ContextCompat.getColor(binding.root.context, R.color.black)) {
                    override fun onClick(widget: View) {
                        openURL(TERM_N_CONDITION)
                    }
                },
                object : CustomUnderlinedClickableSpan(Color.BLACK) {
                    override fun onClick(widget: View) = openURL(USER_AGREEMENT)
                }
            ), getString(R.string.i_agree_to), binding.root.context
        )
    }

    private fun setGetStartedButton() {
        binding.btnGetStarted.setOnClickListener {
            // A visible spinner means a login is in progress, so taps are ignored until it is
            // hidden.
            if (binding.progressBar.visibility != View.VISIBLE) {
                // Both checkboxes must be ticked. Otherwise the error label is shown, and both a
                // "youMustAccept" event and a "getStarted" event with TNCAgreed "No" are logged.
                if (binding.checkboxTerm.isChecked && binding.checkboxTermOne.isChecked) {
                    snapchatTryOnBoardingViewModel.tryOnBoardingUserBehaviorAnalytics(
                        "getStarted",
                        mapOf("TNCAgreed" to "Yes")
                    )
                    // An authorized user goes straight on. Anyone else is sent to the registration
                    // bottom sheet, whose result later arrives through "user_status".
                    if (authenticationManager.isUserAuthorized()){
                        navigateToNextScreen()}
                    else {
                        // navigate <- bottom sheet
                       (activity as Navigatable ).navigateToFlow(
                            NavigationFlow.RegGateBottomSheetFlow(
                            true))
                        snapchatTryOnBoardingViewModel.tryOnBoardingLogInScreenAnalytics()

                    }
                } else {
                    binding.selectTermCondition.visibility = View.VISIBLE
                    snapchatTryOnBoardingViewModel.tryOnBoardingUserBehaviorAnalytics("youMustAccept")
                    snapchatTryOnBoardingViewModel.tryOnBoardingUserBehaviorAnalytics(
                        "getStarted",
                        mapOf("TNCAgreed" to "No")
                    )
                }
            }
        }
    }


    /**
     * Runs once the fragment is resumed, so navigation is not attempted while the fragment is
     * paused. The check is for true, so a null or false avatar value leads to the permissions
     * screen.
     */
    private fun navigateToNextScreen() {
        lifecycleScope.launchWhenResumed {
            binding.progressBar.hide()
            snapchatTryOnBoardingViewModel.saveUserTermConditionAcceptanceStatus()
            if (snapchatTryOnBoardingViewModel.isAvatarAvailable.value == true) {
                findNavController().navigate(
                    SnapChatTryOnOnBoardingFragmentDirections.actionSnapChatTryOnFragmentToTryOnFiltersFragment()
                )
            } else {
                // goto permission click screen
                findNavController().navigate(
                    SnapChatTryOnOnBoardingFragmentDirections.actionSnapChatTryOnFragmentToPermissionsFragment()
                )
            }
        }
    }

    /**
     * Tapping the error label hides it and scrolls so that the bottom of the terms section comes
     * into view.
     */
    private fun setCheckBoxError() {
        binding.selectTermCondition.setOnClickListener {
            binding.selectTermCondition.visibility = View.GONE
            binding.scrollView.smoothScrollTo(0, binding.termAndCondition.bottom)
        }
    }

    private fun setStatusBarColor() {
        setToolBar(true)
        activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.colorWhite)
    }


    /**
     * Opens the terms screen inside the app with the given url argument, and is ignored while
     * login is in progress.
     */
    internal fun openURL(url: String) {
        if (binding.progressBar.visibility != View.VISIBLE) {
            findNavController().navigate(
                SnapChatTryOnOnBoardingFragmentDirections.actionSnapChatTryOnFragmentToTermAndConditionFragment(
                    uri = url
                )
            )
        }
    }

    /**
     * The sample is loaded as a GIF; if loading fails, a transparent image is shown instead.
     */
    private fun setSnapSampleImage() {
        GlideApp.with(binding.root.context)
            .asGif()
            .load(R.drawable.vogue_forma_avatar)
            .error(R.drawable.transparent_image)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(binding.imgSnapSample)
    }
}
