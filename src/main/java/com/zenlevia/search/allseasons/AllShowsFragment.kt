/*
 * Shows every show for the slug and isBrand flag from the navigation arguments in a two-column
 * grid. A shimmer is shown until the ViewModel's shows LiveData delivers a list, which then
 * reveals the grid. While no shows are loaded, a connectivity observer does one of two things: it
 * shows a no-internet screen, or, when the connection returns, it restores the shimmer and
 * requests the shows again. Tapping a card sends the show to the host activity's Navigatable to
 * open the collection detail flow.
 */
package com.zenlevia.search.allseasons

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.zenlevia.common.baseModule.BaseFragment
import com.zenlevia.common.baseModule.viewBinding
import com.zenlevia.common.extensions.hide
import com.zenlevia.common.extensions.show
import com.zenlevia.common.interactor.ListInteraction
import com.zenlevia.common.utils.NetworkConnection
import com.zenlevia.common.utils.setLightStatusBar
import com.zenlevia.domain.models.FashionShow
import com.zenlevia.navigation.Navigatable
import com.zenlevia.navigation.NavigationFlow
import com.zenlevia.search.R
import com.zenlevia.search.databinding.FragmentAllShowsBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class AllShowsFragment : Hilt_AllShowsFragment(R.layout.fragment_all_shows),
    ListInteraction<FashionShow> {

    private val binding by viewBinding(FragmentAllShowsBinding::bind)
    private lateinit var networkConnection: NetworkConnection
    private lateinit var allShowsAdapter: AllShowsAdapter
    private val allShowsViewModel: AllShowsViewModel by viewModels()
    private val args: AllShowsFragmentArgs by navArgs()
    override var shouldShowBottomBar: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolBar(true)
        setShimmer()
        // setUp must run before initObservers, because the observers use the lateinit
        // allShowsAdapter and networkConnection; if the order is reversed, they throw
        // UninitializedPropertyAccessException.
        setUp()
        initObservers()
        backButtonClickEvent()
        // This is the first request. The connectivity observer repeats it only while shows is
        // still null or empty.
        allShowsViewModel.getAllShowsBySlug(args.slug, args.isBrand)
    }

    private fun setShimmer(visibility: Boolean = true) {
        binding.allShowsShimmer.apply {
            if (visibility) startShimmer() else stopShimmer()
            this.isVisible = visibility
        }
    }

    private fun setUp() {
        activity?.let {
            setLightStatusBar(binding.root, it, requireContext())
        }
        binding.allSeasonsText.text = args.title
        setToolBar(true)
        val layoutManager = GridLayoutManager(activity, 2)
        allShowsAdapter = AllShowsAdapter(this)
        binding.allShowsRV.adapter = allShowsAdapter
        binding.allShowsRV.layoutManager = layoutManager
        // The grid stays hidden until the first non-null list arrives in the shows observer.
        binding.allShowsRV.isVisible = false
        networkConnection = NetworkConnection(requireContext())
    }

    private fun showNoInternetScreen() {
        binding.allShowsShimmer.hide()
        binding.allShowsRV.hide()
        binding.noInternetScreen.root.show()
    }

    private fun backButtonClickEvent() {
        binding.backButton.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    private fun initObservers() {
        allShowsViewModel.shows.observe(viewLifecycleOwner) {
            // A null value is ignored. An empty list still shows the grid and stops the shimmer,
            // but it leaves the connectivity retry active.
            it?.let {
                binding.allShowsRV.show()
                allShowsAdapter.updateLatestFeaturedShows(it)
                setShimmer(false)
            }
        }
        networkConnection.observe(viewLifecycleOwner) {
            // Only react to connectivity changes while no shows have been loaded
            if (allShowsViewModel.shows.value.isNullOrEmpty()) {
                // For example, if the first load fails while offline, shows stays empty; when the
                // connection later reports true, the no-internet screen is hidden and the same
                // request runs again.
                if (it) {
                    binding.noInternetScreen.root.hide()
                    binding.allShowsShimmer.startShimmer()
                    binding.allShowsShimmer.show()
                    binding.allShowsRV.hide()
                    allShowsViewModel.getAllShowsBySlug(args.slug, args.isBrand)
                } else {
                    showNoInternetScreen()
                }
            }
        }
    }

    /**
     * The cast throws ClassCastException if the host activity does not implement Navigatable. The
     * position argument is not used.
     */
    override fun onItemSelected(position: Int, item: FashionShow) {
        (activity as Navigatable).navigateToFlow(NavigationFlow.CollectionDetailFlow(item, "navigateToCollectionDetail"))
    }
}
