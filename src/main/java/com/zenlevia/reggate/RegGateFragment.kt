/*
 * Shows a bottom-sheet registration gate. A navigation argument picks its mode: it either shows
 * how many free collection views an anonymous user has left, or it runs as a "try on" prompt to
 * sign in or create an account. setUp fills the texts and attaches three click listeners once the
 * view exists. Sign-in and create-account do one of two things: they write a status string to the
 * previous back-stack entry's saved state and close, or they launch the SSO login intent, whose
 * result goes through the authentication manager to authCallback. Each time the view is destroyed,
 * the stored quota drops by one while it is above zero.
 */
package com.zenlevia.reggate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.dorlador.zenlevia.logger.CompositeLogger
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenlevia.common.baseModule.viewBinding
import com.zenlevia.common.extensions.toast
import com.zenlevia.common.sharedpreference.AppSharedPreference
import com.zenlevia.reggate.databinding.FragmentBottomSheetBinding
import com.zenlevia.sso.auth.AuthenticationManager
import com.zenlevia.sso.auth.AuthorizationCallback

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class RegGateFragment : Hilt_RegGateFragment() {

    @Inject
    lateinit var compositeLogger: CompositeLogger
    @Inject
    lateinit var authenticationManager: AuthenticationManager
    @Inject
    lateinit var appSharedPreference: AppSharedPreference
    private val binding by viewBinding(FragmentBottomSheetBinding::bind)
    private val args: RegGateFragmentArgs by navArgs()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is built; STYLE_NO_FRAME leaves the sheet's
        // look to the bottom sheet theme.
        setStyle(
            STYLE_NO_FRAME,
            R.style.BottomSheetDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only the inflated root is returned; the binding property gets its own binding separately
        // through FragmentBottomSheetBinding::bind.
        return FragmentBottomSheetBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    private fun setUp() {
        setUI()
        closeButtonClickEvent()
        signInClickEvent()
        createAnAccount()
    }

    private fun setUI() {
        // The flag defaults to false, so without the argument the sheet shows the remaining count.
        if (args.isTryOnRegGate == true) {
            //Try On Reg Gate UI init
            tryOnRegGateUI()
        } else {
            //Set Up dynamic value
            setCountValue()
        }
    }

    private fun tryOnRegGateUI() {
        binding.regGateTitle.text = getString(R.string.create_free_account)
        binding.createAnAccBtn.text = getString(R.string.create_acc)

        //For Try On remove number of collection text from UI
        binding.collectionLeftText.isVisible = args.isTryOnRegGate != true
        // isVisible and isGone are both driven by the same flag, so the count text is hidden
        // whenever the try-on flag is true.
        binding.collectionLeftText.isGone = args.isTryOnRegGate == true
        binding.signIn.text = getString(R.string.sign_in)
    }

    private fun setCountValue() {
        // The stored quota is shown as-is. For example, a stored 2 displays "2" under the
        // TWO_COLLECTION title, and any value above 2 or below 0 gets the THREE_COLLECTION title.
        binding.collectionLeftNum.text = appSharedPreference.anonymousUserShowsViewQuota.toString()
        binding.regGateTitle.text =  when (appSharedPreference.anonymousUserShowsViewQuota) {
            0 -> ZERO_COLLECTION
            1 -> ONE_COLLECTION
            2 -> TWO_COLLECTION
            else -> THREE_COLLECTION
        }
    }

    private fun closeButtonClickEvent() {
        binding.close.setOnClickListener {
            // In try-on mode, closing reports "user_status_cancel" to the previous screen;
            // otherwise the sheet just dismisses and reports nothing.
            if (args.isTryOnRegGate == true) {
                //Condition for Try On Reg Gate bottom Sheet if user click on cross
                navigateBackWithUserAction("user_status_cancel")
            } else {
                dismiss()
            }
        }
    }

    private fun signInClickEvent() {
        binding.signIn.setOnClickListener {
            signIn("user_status_login")
        }
    }

    private fun createAnAccount() {
        binding.createAnAccBtn.setOnClickListener {
            signIn("user_status_account_created")
        }
    }

    /**
     * userStatus matters only in try-on mode; in the other mode both buttons start the same SSO
     * flow.
     */
    private fun signIn(userStatus: String) {
        if (args.isTryOnRegGate == true) {
            // If user created an account or log in to sso to use Try On
            navigateBackWithUserAction(userStatus)
        } else {
            // Here we will sign in and user will be able to see collection for which they triggered app login
            compositeLogger.logInfo("User signed in by Passing Reg Gate")
            // If getLoginIntent returns null, nothing is launched and no message is shown, but the
            // log line has already been written.
            authenticationManager.getLoginIntent()?.let { ssoLoginEvent.launch(it) }
        }
    }


    private fun navigateBackWithUserAction(action: String) {
        // The status is stored under "user_status" in the previous back-stack entry's
        // SavedStateHandle for that screen to read; if there is no previous entry, it is dropped.
        dismiss()
        findNavController().previousBackStackEntry?.savedStateHandle?.set(
            "user_status",
            action
        )
    }

    /**
     * for launching the sso intent
     */
    private val ssoLoginEvent =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                // Only RESULT_OK with non-null data reaches the authentication manager; any other
                // result code is ignored.
                AppCompatActivity.RESULT_OK -> {
                    result.data?.let {
                        authenticationManager.setAuthResponse(it, authCallback)
                    }
                }
                AppCompatActivity.RESULT_CANCELED -> {
                    // A cancelled login is only logged, and the sheet stays open.
                    compositeLogger.logInfo("SSO Cancelled by the User")
                }
            }
        }

    private val authCallback = object : AuthorizationCallback {
        override fun onAuthorizationCompleted(isUserAuthorized: Boolean, status: String?) {
            // Any non-null status text is toasted whether or not authorization succeeded; the
            // sheet closes only when the user is authorized.
            status?.let { requireActivity().toast(it) }
            if (isUserAuthorized) {
                dismiss()
            }
        }

    }

    override fun onDestroyView() {
        // Runs on every view teardown, including dismissal, sign-in and view recreation, and never
        // goes below zero. For example, 1 becomes 0 and 0 stays 0, so the next count shown is one
        // lower.
        if(appSharedPreference.anonymousUserShowsViewQuota > 0){
            appSharedPreference.anonymousUserShowsViewQuota = appSharedPreference.anonymousUserShowsViewQuota-1
        }
        super.onDestroyView()
    }
    companion object {
        /**
         * Titles picked by setCountValue from the stored quota; only this one contains a line
         * break.
         */
        const val THREE_COLLECTION = "You can view three collections\nwithout an account."
        const val TWO_COLLECTION = "You can view two more collections without an account."
        const val ONE_COLLECTION = "You can view only one more collection without an account."
        const val ZERO_COLLECTION = "To view this collection, sign in or create an account."
    }

}
