/*
 * Shows the detail of one fashion show collection, taken from the navigation arguments. Setup
 * fills the toolbar and asks the view model to fetch the detail only if it has not yet been marked
 * as populated. Each successful result builds a tabbed view pager whose tab titles come from the
 * view model's list. Tapping an item opens the light-box flow through the host activity. The share
 * button runs at most one share coroutine at a time, and onDestroyView cancels it and marks the UI
 * populated so a recreated view skips the fetch.
 */
package com.zenlevia.collectiondetail

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.tabs.TabLayoutMediator
import com.zenlevia.collectiondetail.databinding.FragmentCollectionDetailBinding
import com.zenlevia.common.baseModule.BaseFragment
import com.zenlevia.common.baseModule.viewBinding
import com.zenlevia.common.extensions.show
import com.zenlevia.common.extensions.shareIntent
import com.zenlevia.common.interactor.ListInteraction
import com.zenlevia.common.utils.ImageUriHelper
import com.zenlevia.common.utils.Resource
import com.zenlevia.common.utils.getSingleClick
import com.zenlevia.common.utils.setLightStatusBar
import com.zenlevia.domain.models.CollectionDetail
import com.zenlevia.domain.models.CollectionDetailShare
import com.zenlevia.domain.models.FashionShow
import com.zenlevia.navigation.Navigatable
import com.zenlevia.navigation.NavigationFlow
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class CollectionDetailFragment
    : Hilt_CollectionDetailFragment(R.layout.fragment_collection_detail), ListInteraction<String> {
        companion object {
            const val AUTHOR_INDICATOR = "By "
            const val UMT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
            const val REQUIRED_DATE_FORMAT = "MMMM dd, yyyy"
        }

        private val args: CollectionDetailFragmentArgs by navArgs()
        private val binding by viewBinding(FragmentCollectionDetailBinding::bind)
        private val collectionDetailViewModel by viewModels<CollectionDetailViewModel>()

        override var shouldShowBottomBar: Boolean = false

        private lateinit var collectionDetailShare: CollectionDetailShare
        private lateinit var collectionDetailViewPagerAdapter: CollectionDetailViewPagerAdapter
        lateinit var collectionName: String

        private var imageUri: Uri? = null
        // Holds the running share coroutine so repeated taps reuse it and onDestroyView can cancel
        // it.
        private var shareJob: Job? = null

        @Inject lateinit var imageUriHelper: ImageUriHelper

        // The tab name comes from the currently selected tab, not from the item, so the light box
        // gets whichever tab the user is on along with the item and its position. The host
        // activity must implement Navigatable or the cast throws.
        override fun onItemSelected(position: Int, item: String) {
            val tabPosition = binding.tabs.selectedTabPosition
            val collectionTypeName = binding.tabs.getTabAt(tabPosition)?.text.toString()
            (activity as Navigatable).navigateToFlow(
                NavigationFlow.LightBoxFlow(
                    collectionDetailViewModel.getLightBoxInputObject(
                        collectionTypeName,
                        item,
                        position,
                        args.fashionShow.filterTag,
                    ),
                ),
            )
        }

        override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?,
        ) {
            super.onViewCreated(view, savedInstanceState)
            setUp()
        }

        private fun setUp() {
            activity?.let { setLightStatusBar(binding.root, it, requireContext()) }
            setToolBarUi(args.fashionShow)
            fetchCollectionDetail()
            observeDataMethod()
            backButtonClickEvent()
            shareFABClickEvent()
            // Assigned last, which still works because LiveData only delivers to the observers
            // registered above once the view lifecycle is started, and the tab callback that reads
            // this name runs after that.
            collectionName = "${args.fashionShow.brandName} ${args.fashionShow.seasonName}"
        }

        private fun fetchCollectionDetail() {
            // A null value also counts as populated here, because only an explicit false triggers
            // the fetch.
            if (collectionDetailViewModel.isUIPopulated().value == false) {
                collectionDetailViewModel.onEvent(CollectionDetailScreenEvents.FetchCollectionDetail, args.fashionShow.slug.orEmpty(), "collection")
            }
        }

        private fun backButtonClickEvent() {
            binding.appbar.backButton.setOnClickListener {
                findNavController().navigateUp()
            }
        }

        private fun observeDataMethod() {
            // Loading and error states are ignored, as is a success with null data. Each
            // successful emission builds a new adapter and mediator.
            collectionDetailViewModel.collectionDetail.asLiveData().observe(viewLifecycleOwner) { it ->
                if (it !is Resource.Success) return@observe
                setUpViewPagerAdapter(it.data ?: return@observe)
                binding.shareFAB.show()
            }

            collectionDetailViewModel.isLoading().observe(viewLifecycleOwner) { isLoading ->
                binding.progressLayout.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
        }

        private fun setToolBarUi(fashionShow: FashionShow) {
            setToolBar(true)
            binding.appbar.titleCollection.text = fashionShow.brandName
            // When filterTag is set the season gets a suffix, so seasonName "Fall" shows as "Fall
            // - Sponsored". Otherwise only the season name is shown.
            binding.appbar.seasonNameCollection.text =
                fashionShow.filterTag?.let {
                    "${fashionShow.seasonName} - Sponsored"
                } ?: fashionShow.seasonName
        }

        private fun setUpViewPagerAdapter(collectionDetail: CollectionDetail) {
            // The adapter gets a copy of the tab list, while the mediator callback below reads the
            // view model's list by position.
            collectionDetailViewPagerAdapter =
                CollectionDetailViewPagerAdapter(
                    collectionDetailViewModel.list.toList(),
                    collectionDetail,
                    this,
                )
            binding.apply {
                viewPager.adapter = collectionDetailViewPagerAdapter
                val tabLayoutMediator =
                    TabLayoutMediator(tabs, viewPager) { tab, position ->
                        tab.text = collectionDetailViewModel.list[position]
                        // Tab analytics for the first tab is sent from the mediator's
                        // configuration callback, since no selection event reports the initial
                        // tab. Later switches go through the listener the view model attaches
                        // below.
                        if (position == 0) {
                            collectionDetailViewModel.collectionDetailTabScreen(tab.text.toString(), collectionName)
                        }
                    }
                tabLayoutMediator.attach()
                collectionDetailViewModel.setOnTabSelectedListener(tabs, collectionName)
            }
        }

        private fun shareFABClickEvent() {
            binding.shareFAB.setOnClickListener {
                getSingleClick(binding.shareFAB)
                collectionDetailViewModel.collectionDetailAnalytics()
                // This must be set before sharedJob launches, because the coroutine reads the
                // image URL and share body from this field.
                collectionDetailShare = collectionDetailViewModel.observeForShare()
                // Reuse a share that is still running instead of starting another one
                shareJob = if (shareJob?.isActive == true) shareJob else sharedJob()
            }
        }

        // Launched in the fragment's lifecycleScope rather than the view's, so it can outlive the
        // view unless onDestroyView cancels it. If no image Uri is resolved, Uri.EMPTY is passed
        // and the share still carries the text body.
        private fun sharedJob() =
            lifecycleScope.launch {
                imageUri = imageUriHelper.getImageUri(collectionDetailShare.imageURL)
                requireActivity().shareIntent(imageUri ?: Uri.EMPTY, collectionDetailShare.shareBody, "image/jpeg")
            }

        override fun onDestroyView() {
            shareJob?.let {
                if (it.isActive) {
                    it.cancel()
                }
            }
            // Marks the screen as populated so that when this view is created again,
            // fetchCollectionDetail does not request the data a second time.
            collectionDetailViewModel.isUIPopulated().value = true
            super.onDestroyView()
        }
    }
