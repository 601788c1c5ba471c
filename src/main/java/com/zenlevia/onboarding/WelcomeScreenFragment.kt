/*
 * Shows the welcome screen with the bottom bar hidden and a light status bar, and wires three
 * buttons: skip moves to onboarding through the nav graph, while create-account and sign-in both
 * launch the login intent from AuthenticationManager. The login result comes back through
 * signInResult. A non-null intent goes to setAuthResponse with this fragment as the
 * AuthorizationCallback, and a null one is logged as a cancellation. onAuthorizationCompleted then
 * either switches the activity to the latest-shows flow or hides the progress bar that was shown
 * before launch.
 */
package com.zenlevia.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.common.baseModule.BaseFragment
import com.zenlevia.common.baseModule.viewBinding
import com.zenlevia.common.extensions.hide
import com.zenlevia.common.extensions.show
import com.zenlevia.common.extensions.toast
import com.zenlevia.common.utils.setLightStatusBar
import com.zenlevia.navigation.Navigatable
import com.zenlevia.navigation.NavigationFlow
import com.zenlevia.onboarding.databinding.FragmentWelcomeScreenBinding
import com.zenlevia.sso.auth.AuthenticationManager
import com.zenlevia.sso.auth.AuthorizationCallback
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class WelcomeScreenFragment : Hilt_WelcomeScreenFragment(R.layout.fragment_welcome_screen),
    AuthorizationCallback {

    override var shouldShowBottomBar = false
    private val binding by viewBinding(FragmentWelcomeScreenBinding::bind)

    @Inject
    lateinit var authenticationManager: AuthenticationManager

    @Inject
    lateinit var compositeLogger: CompositeLogger

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    private fun setUp() {
        setStatusBar()
        buttonClickEvents()
    }

    private fun setStatusBar() {
        setToolBar(true)
        // setLightStatusBar needs the host activity, so when the fragment is detached the status
        // bar is left unchanged.
        activity?.let {
            setLightStatusBar(
                binding.root,
                it,
                requireContext()
            )
        }
    }

    private fun buttonClickEvents() {
        binding.skipBtn.setOnClickListener {
            navigateBasedOnAction(
                WelcomeScreenFragmentDirections.actionWelcomeScreenFragmentToOnBoardingFragment()
            )
        }
        binding.createAnAccBtn.setOnClickListener {
            signIn()
        }
        binding.signIn.setOnClickListener {
            signIn()
        }
    }

    private fun signIn() {
        compositeLogger.logInfo("User signed in by Passing Reg Gate")
        authenticationManager?.let {
            val intent = it.getLoginIntent()
            // If no login intent is returned, nothing is launched and the progress bar stays
            // hidden.
            intent?.let { loginIntent ->
                binding.progressBar.show()
                ssoLoginEvent.launch(loginIntent)
            }
        }
    }

    override fun signInResult(intent: Intent?) {
        // Both buttons that call signIn end up here, so a null intent hides the spinner no matter
        // which button started the login.
        intent?.let { authenticationManager?.setAuthResponse(it, this) } ?: run {
            compositeLogger.logInfo("SSO Cancelled by the User")
            binding.progressBar.hide()
        }
    }

    override fun onAuthorizationCompleted(
        isUserAuthorized: Boolean,
        message: String?
    ) {
        // The message is toasted before the branch, so it appears whether authorization succeeded
        // or failed.
        message?.let { requireActivity().toast(it) }
        // The cast requires the host activity to implement Navigatable, or a ClassCastException is
        // thrown.
        if (isUserAuthorized) {
            (activity as Navigatable).navigateToFlow(NavigationFlow.LatestShowsFlow(true))
        } else {
            binding.progressBar.hide()
        }
    }

    private fun navigateBasedOnAction(
        action: NavDirections
    ) {
        findNavController().navigate(action)
    }
}
