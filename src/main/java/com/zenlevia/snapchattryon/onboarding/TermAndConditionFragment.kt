/*
 * Shows a terms page in a WebView when the navigation arguments carry a URI, with a progress bar
 * until the page has loaded. setUp wires the toolbar back button to navigate up, then swaps the
 * scroll view for the web view only if a URI is present. loadUrl starts loading the page, installs
 * a client that hides the progress bar when loading finishes, and enables JavaScript and DOM
 * storage.
 */
package com.zenlevia.snapchattryon.onboarding

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.zenlevia.common.baseModule.BaseFragment
import com.zenlevia.common.baseModule.viewBinding
import com.zenlevia.common.extensions.hide
import com.zenlevia.common.extensions.show
import com.zenlevia.snapchattryon.R
import com.zenlevia.snapchattryon.databinding.FragmentTermAndConditionBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class TermAndConditionFragment :
    Hilt_TermAndConditionFragment(R.layout.fragment_term_and_condition) {

    private val binding by viewBinding(FragmentTermAndConditionBinding::bind)
    private val args: TermAndConditionFragmentArgs by navArgs()
    override var shouldShowBottomBar: Boolean=false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    private fun setUp() {
        setToolBar(false)
        // Pops this fragment off the navigation back stack.
        binding.toolBarSnapChatTryOn.backButton.setOnClickListener {
            findNavController().navigateUp()
        }
        val url = args.uri
        // If the URI is null, the web view and progress bar are not shown and the scroll view
        // stays as the layout defines it.
        url?.let {
            binding.nestedWebView.show()
            binding.scrollView.hide()
            binding.progressBar.show()
            loadUrl(it)
        }
    }

    private fun loadUrl(url: String) {
        binding.webView.apply {
            loadUrl(url)

            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String?) {
                    super.onPageFinished(view, url)
                    // Waits until the fragment is resumed before hiding the progress bar. Because
                    // it runs in lifecycleScope, it is cancelled if the fragment is destroyed
                    // first.
                    lifecycleScope.launchWhenResumed {

                        binding.progressBar.hide()
                    }
                }
            }
            binding.webView.apply {
                val currenturl = binding.webView.url
                // Lets the page run scripts, use DOM storage and open windows from script.
                settings.apply {
                    domStorageEnabled = true
                    javaScriptEnabled = true
                    javaScriptCanOpenWindowsAutomatically = true
                }
            }
        }
    }
}
