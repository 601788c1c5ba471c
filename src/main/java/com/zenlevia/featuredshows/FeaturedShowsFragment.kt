/*
 * Shows featured fashion shows in a ViewPager2 with one tab per filter string from the view model,
 * and routes show taps to either a registration gate or the collection detail flow. setUp fixes
 * the call order: networkConnection is created before the observers and the pager adapter read it.
 * Network changes and view-model failures switch between the content layout and the no-internet
 * screen, but only while the "all" filter has no shows loaded. Each page change stores the tab's
 * filter in selectedFilter, which is later stamped onto a tapped show before navigation.
 */
package com.zenlevia.featuredshows

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.dorlador.zenlevia.logger.CompositeLogger
import com.google.android.material.tabs.TabLayoutMediator
import com.zenlevia.common.baseModule.BaseFragment
import com.zenlevia.common.baseModule.viewBinding
import com.zenlevia.common.extensions.hide
import com.zenlevia.common.extensions.show
import com.zenlevia.common.interactor.ListInteraction
import com.zenlevia.common.utils.NetworkConnection
import com.zenlevia.common.utils.setLightStatusBar
import com.zenlevia.domain.models.FashionShow
import com.zenlevia.featuredshows.databinding.FragmentFeaturedShowsBinding
import com.zenlevia.navigation.Navigatable
import com.zenlevia.navigation.NavigationFlow
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class FeaturedShowsFragment :
    BaseFragment(R.layout.fragment_featured_shows),
    ListInteraction<FashionShow> {

    @Inject
    lateinit var compositeLogger: CompositeLogger
    private val binding by viewBinding(FragmentFeaturedShowsBinding::bind)
    private val featuredShowsViewModel by viewModels<FeaturedShowsViewModel>()
    private lateinit var featuredShowsViewPagerAdapter: FeaturedShowsViewPagerAdapter
    /**
     * Written only by onPageSelected and read in onItemSelected, so a page must have been selected
     * before any item tap reaches it.
     */
    private lateinit var selectedFilter: String
    private lateinit var networkConnection: NetworkConnection

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    /**
     * Order matters: setUpNetworkState must run before observeDataMethod and setUpViewPager,
     * because both use the lateinit networkConnection.
     */
    private fun setUp() {
        setToolBar()
        setUpNetworkState()
        observeDataMethod()
        setUpViewPager()
        observeViewPagerPageEvent()
    }

    private fun setToolBar() {
        val toolbarTitle = context?.getString(R.string.featured)
        setToolBar(title = toolbarTitle, subTitle = R.string.content_by_our_sponsors)
        activity?.apply {
            setLightStatusBar(binding.root, this, requireContext())
        }
    }

    private fun setUpNetworkState() {
        networkConnection = NetworkConnection(requireContext())
    }

    /**
     * The adapter receives a list copy of the filter tab data, while the mediator below reads the
     * view model's data by position, so both rely on the same filter order.
     */
    private fun setUpViewPager() {
        featuredShowsViewPagerAdapter =
            FeaturedShowsViewPagerAdapter(
                featuredShowsViewModel.getFilterTabData().toList(),
                interaction = this,
                viewLifecycleOwner = viewLifecycleOwner,
                networkConnection = networkConnection,
                featuredShowsViewModel = featuredShowsViewModel
            )
        binding.featuredShowsViewPager.adapter = featuredShowsViewPagerAdapter
        // Each tab gets the filter string at its position, so page 2 is labelled with the third
        // filter; attach links the tab strip to the pager.
        TabLayoutMediator(binding.tabLayout, binding.featuredShowsViewPager) { tab, position ->
            tab.text = featuredShowsViewModel.getFilterTabData()[position]
        }.attach()
    }

    private fun observeDataMethod() {
        // Screens are only switched while no shows have been loaded yet
        networkConnection.observe(
            viewLifecycleOwner,
            Observer { networkState ->
                if ((featuredShowsViewModel.fashionShowListByFilter["all"]?.featuredShows?.value?.size ?: 0) == 0) {
                    if (networkState) {
                        showFeaturedShowContentScreen()
                    } else {
                        showNoInternetScreen()
                    }
                }
            }
        )
        // Only a true failure acts. It shows the no-internet screen when "all" is empty, so a
        // failure after, say, 12 shows have loaded leaves the content visible.
        featuredShowsViewModel.failure.observe(viewLifecycleOwner) {
            if (it) {
                if ((featuredShowsViewModel.fashionShowListByFilter["all"]?.featuredShows?.value?.size ?: 0) == 0) {
                    showNoInternetScreen()
                }
            }
        }
    }

    private fun showFeaturedShowContentScreen() {
        binding.featuredShowsRVLayout.show()
        binding.noInternetScreen.noInternetFeaturedShows.hide()
    }

    private fun showNoInternetScreen() {
        // The content layout is set to INVISIBLE rather than removed, so it keeps its layout space
        // while the no-internet screen is shown.
        binding.featuredShowsRVLayout.visibility = View.INVISIBLE
        binding.noInternetScreen.noInternetFeaturedShows.show()
    }

    private fun observeViewPagerPageEvent() {
        binding.featuredShowsViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The filter is kept so that later taps in onItemSelected can tag the show with
                // the tab it came from.
                selectedFilter = featuredShowsViewModel.getFilterTabData()[position]
                featuredShowsViewModel.featuredShowsTabScreen(featuredShowsViewModel.getFilterTabData()[position])
                featuredShowsViewModel.logEmbraceLoggerEvent(featuredShowsViewModel.getFilterTabData()[position])
                // Analytics gets a 1-based tab index, so the first tab (position 0) is reported as
                // 1.
                featuredShowsViewModel.userBehaviourTabAnalytics(position + 1)
            }
        })
    }

    override fun onItemSelected(position: Int, item: FashionShow) {
        // Taps made while networkState is false are dropped, so there is no navigation and no
        // filter tag is set.
        if (networkConnection.networkState) {
            item.filterTag = selectedFilter
            navigateToCollectionDetail(item)
        }
    }

    private fun navigateToCollectionDetail(item: FashionShow) {
        // If shouldShowRegGate returns null, the let block is skipped and the tap does nothing.
        // True opens the registration gate bottom sheet instead of the detail screen.
        shouldShowRegGate()?.let { showRegGate ->
            if (showRegGate) {
                (activity as Navigatable).navigateToFlow(NavigationFlow.RegGateBottomSheetFlow())
            } else {
                // The log and the moment start happen only on the detail path, right before
                // navigation.
                compositeLogger.logInfo("Selected Featured Show:  ${item.brandName}")
                // The moment name must match momentName passed below, so the detail screen can
                // close the same moment.
                compositeLogger.startMoment("featuredShowsToDetail", null, true)
                (activity as Navigatable).navigateToFlow(
                    NavigationFlow.CollectionDetailFlow(
                        fashionShow = item,
                        momentName = "featuredShowsToDetail"
                    )
                )
            }
        }
    }
}
