/*
 * Fragment that lists feedback topics and opens an email app prefilled for the chosen topic. After
 * the view is created, it sets up a close-style toolbar and a list fed by a static list on
 * ProfileViewModel. The list adapter reports taps back through onItemSelected, which asks the
 * fragment's view model for the address, subject and body. It then launches a mailto intent. The
 * toolbar's button calls backButtonClick, which leaves the screen.
 */
package com.zenlevia.profile

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlevia.common.baseModule.BaseFragment
import com.zenlevia.common.baseModule.viewBinding
import com.zenlevia.common.extensions.toast
import com.zenlevia.common.interactor.ListInteraction
import com.zenlevia.common.interactor.ToolBarInteractor
import com.zenlevia.common.utils.setLightStatusBar
import com.zenlevia.domain.models.SupportDetails
import com.zenlevia.profile.databinding.FragmentGiveUsFeedbackBinding
import com.zenlevia.profile.sharefeedback.ShareFeedbackViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GiveUsFeedbackFragment : BaseFragment(R.layout.fragment_give_us_feedback),
    ListInteraction<String>, ToolBarInteractor {
    /**
     * Scoped to this fragment, so it lives as long as the fragment does.
     */
    private val profileViewModel by viewModels<ShareFeedbackViewModel>()
    private val binding by viewBinding(FragmentGiveUsFeedbackBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    private fun setUp() {
        // Both steps use binding, so setUp runs only from onViewCreated, once the view exists.
        setUpToolBar()
        setUpRecyclerView();
    }

    private fun setUpToolBar() {
        // Uses a close icon instead of an arrow; a tap comes back through this fragment as the
        // ToolBarInteractor.
        setToolBar(
            title = context?.getString(R.string.give_us_feed_back), backButtonIcon = R.drawable.ic_close,
            toolBarInteractor = this
        )
        // The status bar is styled only while the fragment is attached to an activity;
        // activity is null otherwise.
        activity?.let { setLightStatusBar(binding.root, it, requireContext()) }
    }

    private fun setUpRecyclerView() {
        // Read from ProfileViewModel's class rather than from an instance, so every copy of this
        // screen shows the same list.
        val list = ProfileViewModel.giveUsFeedBackList
        // Passing this as the ListInteraction routes row taps to onItemSelected.
        val adapter = ProfileSectionAdapter(list, this)
        with(binding.feedbackSectionRv) {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
    }

    /**
     * Only the tapped row's text picks the email content; position is ignored.
     */
    override fun onItemSelected(position: Int, item: String) {
        composeEmail(profileViewModel.getEmailData(item))
    }

    private fun composeEmail(emailDetails: SupportDetails) {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps, while the
            // extras carry recipients, subject and body.
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, emailDetails.emailAddresses)
            putExtra(Intent.EXTRA_SUBJECT, emailDetails.subject)
            putExtra(Intent.EXTRA_TEXT, emailDetails.body)
        }
        // When no app can handle the intent, startActivity throws ActivityNotFoundException, which
        // is caught and shown as a toast.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            requireActivity().toast(getString(R.string.application_not_found))
        }
    }

    override fun backButtonClick() {
        // Pops this destination off the navigation back stack.
        findNavController().navigateUp()
    }
}
