/*
 * Loads a fixed web page into a WebView while the bottom bar is hidden. When the view is created,
 * setUp runs four steps in order. It logs an analytics call through the fragment's view model and
 * styles the toolbar as a back-arrow bar showing an image instead of a title. It then loads the
 * page and wires the arrow to navigate up.
 */
package com.zenlevia.profile

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.zenlevia.common.baseModule.BaseFragment
import com.zenlevia.common.baseModule.viewBinding
import com.zenlevia.common.extensions.hide
import com.zenlevia.common.extensions.show
import com.zenlevia.common.utils.setLightStatusBar
import com.zenlevia.profile.databinding.FragmentPrivacyPolicyBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class PrivacyPolicyFragment : Hilt_PrivacyPolicyFragment(R.layout.fragment_privacy_policy) {

    private val binding by viewBinding(FragmentPrivacyPolicyBinding::bind)
    /**
     * viewModels() scopes this view model to this fragment instance rather than to the activity.
     */
    private val profileViewModel: ProfileViewModel by viewModels()

    override var shouldShowBottomBar = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUp()
    }

    private fun setUp() {
        // This runs on every view creation, so returning to this screen from the back stack logs
        // the event again.
        triggerAnalyticsEvent()
        setUpToolbar()
        loadPrivacyPolicy()
        backButtonClickEvent()
    }

    private fun triggerAnalyticsEvent() {
        profileViewModel.profileAnalytics()
    }

    private fun setUpToolbar() {
        // activity may be null when no activity is attached; the status bar tint is then
        // skipped while the toolbar is still set up.
        activity?.run {
            setLightStatusBar(binding.root, this, requireContext())
        }

        binding.appbar.run {
            closeBtn.setImageResource(R.drawable.ic_left_arrow)
            toolbarTitle.hide()
            toolbarImage.show()
            closeBtn.show()
        }
    }

    private fun loadPrivacyPolicy() {
        binding.webView.run {
            // A plain WebViewClient keeps link taps loading inside this WebView instead of handing
            // them to another app.
            loadUrl("https://www.publisher.example/privacy-policy")
            webViewClient = WebViewClient()
        }
        // JavaScript and DOM storage are enabled so the page's scripts can run and keep local
        // data.
        binding.webView.settings.run {
            domStorageEnabled = true
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
        }
    }

    private fun backButtonClickEvent() {
        binding.appbar.closeBtn.setOnClickListener {
            findNavController().navigateUp()
        }
    }

}
