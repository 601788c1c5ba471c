/*
 * Shows the profile screen as a list of labelled actions and handles each tapped label: sign in
 * and out through AuthenticationManager, rating and sharing the app, navigating to the policy and
 * feedback screens, and opening consent screens from OTPublishersHeadlessSDK. setUp runs from
 * onViewCreated and fills the lateinit fields. The login launcher passes its result to
 * authCallback, and sign-out uses its own callback. Both callbacks rebuild the adapter's list from
 * ProfileViewModel.getProfileSectionList, so the labels stay in line with the signed-in state. A
 * local consent flag in SharedPreferences decides whether the consent banner or the preference
 * center opens.
 */
package com.zenlevia.profile

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.OTEventListener
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import com.zenlevia.common.baseModule.BaseFragment
import com.zenlevia.common.baseModule.viewBinding
import com.zenlevia.common.extensions.getFranklinGothicBookTypeFace
import com.zenlevia.common.extensions.getFranklinGothicMedTypeFace
import com.zenlevia.common.extensions.shareIntent
import com.zenlevia.common.extensions.toast
import com.zenlevia.common.interactor.ListInteraction
import com.zenlevia.common.utils.setLightStatusBar
import com.zenlevia.profile.databinding.FragmentProfileBinding
import com.zenlevia.onetrust.OTEventListenerVR
import com.zenlevia.profile.onetrust.SDKData
import com.zenlevia.profile.util.OneTrustUtils
import com.zenlevia.sso.auth.AuthenticationManager
import com.zenlevia.sso.auth.AuthorizationCallback

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import org.json.JSONException

@AndroidEntryPoint(BaseFragment::class)
internal class ProfileFragment : Hilt_ProfileFragment(R.layout.fragment_profile),
    ListInteraction<String> {

    /**
     * The binding is read only from view callbacks and UI-thread callbacks, after the view exists.
     */
    private val binding by viewBinding(FragmentProfileBinding::bind)
    private val profileViewModel: ProfileViewModel by viewModels()

    /**
     * Hilt injects this before onViewCreated, so setUpRecyclerView can ask it for the signed-in
     * state.
     */
    @Inject
    lateinit var authenticationManager: AuthenticationManager
    /**
     * These four lateinit fields are assigned only in setUp and its helpers, so any use before
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var profileSectionAdapter: ProfileSectionAdapter
    private lateinit var otPublishersHeadlessSDK: OTPublishersHeadlessSDK
    private lateinit var preferences: SharedPreferences
    /**
     * The listener is kept in a field so the same object that was registered with the SDK stays
     * reachable.
     */
    private lateinit var otEventListener: OTEventListener

    companion object {
        //App Level constants
        private const val KEY_CONSENT_STATE = "consentState"
        private const val PREF_NAME = "UserConsentOneTrust"

        //Dialog message
        const val SIGN_IN_MESSAGE = "Sign In Successful"
        const val SIGN_OUT_MESSAGE = "Sign Out Successful"
        const val SIGN_OUT_TITLE = "Are you sure?"
        const val SIGN_OUT_CONFIRMATION = "You are currently signed in as "
    }

    /**
     * Dispatch is by the exact label text, so these strings must match what getProfileSectionList
     * produces, and any other label does nothing.
     */
    override fun onItemSelected(position: Int, item: String) {
        when (item) {
            "Sign In" -> {
                // getLoginIntent may return null, and then nothing is launched; a successful
                // result reaches authCallback through profileSsoLoginEvent.
                authenticationManager.getLoginIntent()?.let { profileSsoLoginEvent.launch(it) }
            }
            "Rate Our App" -> {
                rateOurApp()
            }
            "Invite Friends" -> {
                shareAppLink()
            }
            "View Privacy Policy/Terms" -> {
                navigateBasedOnAction(ProfileFragmentDirections.actionProfileFragmentToPrivacyPolicyFragment())
            }
            "Sign Out" -> {
                val signOutDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
                signOutDialogBuilder.setTitle(SIGN_OUT_TITLE)
                // The dialog shows the account email appended to the confirmation text; a null
                // email is concatenated as the text "null".
                signOutDialogBuilder.setMessage(SIGN_OUT_CONFIRMATION + " " + authenticationManager.getEmail())
                signOutDialogBuilder.setPositiveButton("Sign Out") { _, _ ->
                    signOutUser()
                }
                signOutDialogBuilder.setNegativeButton("Cancel") { dialogInterface, _ ->
                    dialogInterface.cancel()
                }
                val alertDialog = signOutDialogBuilder.create()
                // The buttons exist only once the dialog is shown, so their colours are set in the
                // show listener rather than on the builder.
                alertDialog.setOnShowListener {
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.runwayGrey))
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlack))
                }
                alertDialog.show()
                // These views can only be looked up after show(), and the safe calls skip the
                // typeface if a layout lacks the standard title or message view.
                alertDialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.typeface =
                    getFranklinGothicMedTypeFace(requireContext())
                alertDialog.findViewById<TextView>(androidx.appcompat.R.id.message)?.typeface =
                    getFranklinGothicBookTypeFace(requireContext())
            }
            "Give Us Feedback" -> {
                navigateBasedOnAction(ProfileFragmentDirections.actionProfileFragmentToGiveUsFeedbackFragment())
            }
            "Do not sell my personal info" -> {
                // Before any recorded consent the banner opens first; after that the preference
                // center opens, but only when domainGroupData has at least one entry, and
                // otherwise the tap does nothing.
                if (preferences.getBoolean(KEY_CONSENT_STATE, false)) {
                    if (otPublishersHeadlessSDK.domainGroupData.length > 0) {
                        otPublishersHeadlessSDK.showPreferenceCenterUI(
                            requireActivity(),
                            OneTrustUtils.getOTConfiguration()
                        )
                    }
                } else {
                    otPublishersHeadlessSDK.showBannerUI(requireActivity())
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    /**
     * preferences must be assigned before setUpOneTrustSDK, because the event listener it
     * registers and the consent item both read it.
     */
    private fun setUp() {
        setToolBar(title = context?.getString(R.string.profile))
        preferences = requireContext().getSharedPreferences(
            PREF_NAME,
            Context.MODE_PRIVATE
        )
        activity?.let { setLightStatusBar(binding.root, it, requireContext()) }
        setUpRecyclerView()
        setUpOneTrustSDK()
    }

    /*
    * Init the OneTrust SDK and add listener
    * */
    private fun setUpOneTrustSDK() {
        // A new SDK instance is created and started on each view creation, and its start result is
        // not acted on here.
        otPublishersHeadlessSDK = OTPublishersHeadlessSDK(requireContext())
        otPublishersHeadlessSDK.startSDK(
            SDKData.CDN_LOCATION.value,
            SDKData.APP_ID.value,
            SDKData.LANGUAGE_CODE.value,
            null,
            object : OTCallback {
                override fun onSuccess(otSuccessResponse: OTResponse) {
                }

                override fun onFailure(otErrorResponse: OTResponse) {
                }
            })
        otEventListener = object : OTEventListenerVR() {
            // Accepting all records consent and then opens the preference center straight away if
            // group data is available.
            override fun onBannerClickedAcceptAll() {
                preferences.edit().putBoolean(KEY_CONSENT_STATE, true).commit()
                if (otPublishersHeadlessSDK.domainGroupData.length > 0) {
                    otPublishersHeadlessSDK.showPreferenceCenterUI(
                        requireActivity(),
                        OneTrustUtils.getOTConfiguration()
                    )
                }
            }

            override fun onPreferenceCenterConfirmChoices() {
                // commit() writes synchronously, so the flag is already stored when the next tap
                // on the consent item reads it.
                preferences.edit().putBoolean(KEY_CONSENT_STATE, true).commit()
            }
        }
        otPublishersHeadlessSDK.addEventListener(otEventListener)
    }

    private fun setUpRecyclerView() {
        // With no email, an empty string is passed, so the list is built from the authorized flag
        // alone.
        profileSectionAdapter =
            ProfileSectionAdapter(
                ProfileViewModel.getProfileSectionList(
                    authenticationManager.isUserAuthorized(),
                    authenticationManager.getEmail() ?: ""
                ), this
            )
        binding.profileSectionRv.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = profileSectionAdapter
        }
    }

    /**
     * The message is toasted whatever the outcome, but the list and snackbar change only for an
     * authorized result. If the email is null, the list is left unchanged while the success
     * snackbar still shows. A JSONException falls back to the list without an email.
     */
    private val authCallback = object : AuthorizationCallback {
        override fun onAuthorizationCompleted(isUserAuthorized: Boolean, message: String?) {
            message?.let { requireActivity().toast(it) }
            if (isUserAuthorized) {
                try {
                    authenticationManager.getEmail()?.let {
                        profileSectionAdapter.updateDataSet(
                            ProfileViewModel.getProfileSectionList(
                                isUserAuthorized, it
                            )
                        )
                    }
                    showSnackBar(isUserAuthorized)
                } catch (jsonException: JSONException) {
                    jsonException.message?.let { requireActivity().toast(it) }
                    profileSectionAdapter.updateDataSet(ProfileViewModel.getProfileSectionList(isUserAuthorized))
                }
            }
        }
    }

    //    Launcher for sso
    private val profileSsoLoginEvent =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let {
                    authenticationManager.setAuthResponse(
                        it, authCallback
                    )
                }
            }
        }

    //    Navigates to the destination of the given action
    private fun navigateBasedOnAction(action: NavDirections) {
        findNavController().navigate(action)
    }

    //    Method for user to sign out
    private fun signOutUser() {
        // The list is rebuilt only when the callback reports the user is no longer authorized. The
        // snackbar and the "Sign Out" behaviour event run on every callback.
        authenticationManager.signOut(object : AuthorizationCallback {
            override fun onAuthorizationCompleted(isUserAuthorized: Boolean, message: String?) {
                message?.let {
                    requireActivity().toast(it)
                }
                if (!isUserAuthorized) {
                    profileSectionAdapter.updateDataSet(
                        ProfileViewModel.getProfileSectionList(isUserAuthorized)
                    )
                }
                showSnackBar(isUserAuthorized)
                profileViewModel.profileUserBehaviour(userEvent = "Sign Out")
            }
        })
    }

    //    Method to invite friends
    private fun shareAppLink() {
        // The behaviour event is logged before the share sheet is opened, so it is recorded even
        // if sharing is then abandoned.
        profileViewModel.profileUserBehaviour(userEvent = "Invite Friends")
        requireActivity().shareIntent(
            text = "Check out the latest fashion shows with Vogue Runway: https://play.google.com/store/apps/details?id=com.dorlador.zenlevia",
            mimeType = getString(R.string.text_mime_type)
        )
    }

    private fun rateOurApp() {
        profileViewModel.profileUserBehaviour(userEvent = "Rate Our App")
        // appLink is a pair: the first value opens the store app, the second is the web
        // fallback.
        val uri = Uri.parse(profileViewModel.appLink.first)
        // NO_HISTORY keeps the store page off the back stack, and MULTIPLE_TASK with NEW_DOCUMENT
        // opens it in its own task.
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        )
        // When no app can handle the first link, the user gets a toast and then the second link
        // opens in whichever app handles a plain view intent.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            requireActivity().toast(getString(R.string.application_not_found))
            // if the Google Play was not installed we open the browser
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(profileViewModel.appLink.second)))
        }
    }

    /**
     * The layout is looked up in the activity, so if R.id.profile_layout is absent no snackbar
     * appears. Only the sign-in message gets the green tint, while the sign-out message keeps the
     * default background.
     */
    private fun showSnackBar(userSignedIn: Boolean) {
        val layout = requireActivity().findViewById<CoordinatorLayout>(R.id.profile_layout)
        layout?.let {
            val snackBar: Snackbar = Snackbar.make(
                it,
                if (userSignedIn) SIGN_IN_MESSAGE else SIGN_OUT_MESSAGE,
                BaseTransientBottomBar.LENGTH_SHORT
            )
            if (userSignedIn) {
                snackBar.setBackgroundTint(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.seagreen
                    )
                )
            }
            snackBar.show()
        }
    }
}
