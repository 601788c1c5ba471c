/*
 * Shows seasons in a list under sticky group headers, starting with a shimmer placeholder and
 * switching to the list once the view model publishes the grouped seasons. One observer builds
 * rows from the grouped seasons. A second observer, on connectivity, shows a no-internet screen or
 * restarts loading, but only while nothing has been loaded. Tapping a row sends analytics and
 * navigates with the slug looked up for that season name.
 */
package com.zenlevia.search.seasons

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlevia.common.RowType
import com.zenlevia.common.baseAdapter.MultipleRowTypeAdapter
import com.zenlevia.common.baseModule.BaseFragment
import com.zenlevia.common.baseModule.viewBinding
import com.zenlevia.common.extensions.hide
import com.zenlevia.common.extensions.show
import com.zenlevia.common.interactor.ListInteraction
import com.zenlevia.common.utils.NetworkConnection
import com.zenlevia.common.utils.Resource
import com.zenlevia.common.viewtypes.HeaderRowType
import com.zenlevia.common.viewtypes.SubtitleRowType
import com.zenlevia.common.viewtypes.itemdecorator.StickyHeaderDecorator
import com.zenlevia.domain.models.Season
import com.zenlevia.search.R
import com.zenlevia.search.SearchFragmentDirections
import com.zenlevia.search.databinding.FragmentSeasonBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.LinkedHashMap

@AndroidEntryPoint(BaseFragment::class)
class SeasonsFragment : Hilt_SeasonsFragment(R.layout.fragment_season), ListInteraction<String> {
    private val binding by viewBinding(FragmentSeasonBinding::bind)
    private val seasonsViewModel by viewModels<SeasonsViewModel>()
    /**
     * Assigned in setUp, so setUp has to run before initObservers reads it.
     */
    private lateinit var networkConnection: NetworkConnection

    private val seasonsAdapter = MultipleRowTypeAdapter(arrayListOf())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keep this call ahead of initObservers, which observes networkConnection; reversing the
        // order throws because the lateinit field would still be unset.
        setUp()
        triggerAnalyticsEvent()
        setUpRecyclerView()
        initObservers()
    }

    private fun triggerAnalyticsEvent() {
        seasonsViewModel.seasonsAnalytics()
    }

    private fun setUp() = with(binding) {
        seasonsShimmerLayout.startShimmer()
        seasonsShimmerLayout.show()
        rvSeasons.hide()

        networkConnection = NetworkConnection(requireContext())
    }

    private fun showNoInternetScreen() = with(binding) {
        seasonsShimmerLayout.hide()
        rvSeasons.hide()

        noInternetScreen.root.show()
    }

    private fun initObservers() = with(seasonsViewModel) {
        mappedSeasons.observe(viewLifecycleOwner) { mappedSeasons ->
            mappedSeasons?.let {
                // An empty map still reaches updateViews, so the shimmer stops and an empty list
                // is shown.
                val seasonsRowTypes = getSeasonsRowTypeResponse(it)
                updateViews()
                seasonsAdapter.updateData(seasonsRowTypes)
            }
        }

        networkConnection.observe(viewLifecycleOwner) { isConnected ->
           // Connectivity changes only matter while no seasons have been loaded yet
           if (mappedSeasons.value?.isEmpty() != false) {
                if (!isConnected) {
                    showNoInternetScreen()
                } else {
                    binding.noInternetScreen.root.hide()
                    with(binding.seasonsShimmerLayout) {
                        startShimmer()
                        show()
                    }
                    binding.rvSeasons.hide()

                    // Skips the reload if a load is already running, so reconnecting during a
                    // fetch does not start a second one.
                    if (seasons.value !is Resource.Loading) {
                        loadAllSeasons()
                    }
                }
            }
        }
    }

    private fun setUpRecyclerView() {
        binding.rvSeasons.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = seasonsAdapter
            addItemDecoration(StickyHeaderDecorator(seasonsAdapter))
        }
    }

    private fun updateViews() = with(binding) {
        with(seasonsShimmerLayout) {
            stopShimmer()
            hide()
        }
        rvSeasons.show()
    }

    private fun getSeasonsRowTypeResponse(mappedSeasons: LinkedHashMap<String, ArrayList<Season>>):
            ArrayList<RowType> {

        val seasonsRowTypes = ArrayList<RowType>()

        // Iteration follows the map's insertion order, so groups appear in the order the view
        // model inserted them.
        for ((key, seasons) in mappedSeasons) {
            seasonsRowTypes.add(HeaderRowType(key))
            seasons.forEach { season ->
                val title = season.name ?: return@forEach
                SubtitleRowType(SpannableStringBuilder(title), listInteraction = this@SeasonsFragment)
                    .let { seasonsRowTypes.add(it) }
            }
        }

        return seasonsRowTypes
    }

    override fun onItemSelected(position: Int, item: String) {
        seasonsViewModel.seasonsUserBehaviourAnalytics(item)
        // Analytics are sent for every tap, but navigation happens only when a slug is found for
        // the tapped name.
        seasonsViewModel.getSlug(item)?.let { slug ->
            with(SearchFragmentDirections) {
                findNavController().navigate(actionSearchFragmentToAllShowsFragment(slug, item, false))
            }
        }
    }
}
