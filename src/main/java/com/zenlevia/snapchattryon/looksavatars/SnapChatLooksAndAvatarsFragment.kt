/*
 * Shows two horizontal lists, looks and the user's avatar photos, above a try-on image, and drives
 * applying a look through SnapChatLooksAndAvatarsViewModel. Picking an avatar updates
 * currentAvatar, whose observer loads it into the try-on image. Picking a look calls applyFilter.
 * When a processed filter with a non-empty filterURL arrives, its finalLookURL is preloaded into
 * Glide's cache, and success navigates to the save-and-share screen. Failure shows a "try again"
 * message that either reruns applyFilter with the stored look uuid and URL or, when the timer
 * finishes, resets the looks UI.
 */
package com.zenlevia.snapchattryon.looksavatars

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.common.baseModule.BaseFragment
import com.zenlevia.common.baseModule.viewBinding
import com.zenlevia.common.extensions.hide
import com.zenlevia.common.extensions.show
import com.zenlevia.common.extensions.toast
import com.zenlevia.common.interactor.ListInteraction
import com.zenlevia.common.interactor.ProgressTextInteraction
import com.zenlevia.common.interactor.TimerInteraction
import com.zenlevia.common.utils.GlideApp
import com.zenlevia.common.utils.Timer
import com.zenlevia.domain.models.Look
import com.zenlevia.domain.models.UserAvatar
import com.zenlevia.snapchattryon.R
import com.zenlevia.snapchattryon.databinding.FragmentSnapChatLooksAndAvatarBinding
import com.zenlevia.snapchattryon.model.ProcessedFilter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The Hilt annotation names BaseFragment as the real superclass, and the generated
 * Hilt_SnapChatLooksAndAvatarsFragment extends it. The injected compositeLogger is therefore ready
 * before onViewCreated runs.
 */
@AndroidEntryPoint(BaseFragment::class)
class SnapChatLooksAndAvatarsFragment :
    Hilt_SnapChatLooksAndAvatarsFragment(R.layout.fragment_snap_chat_looks_and_avatar),
    ListInteraction<Look>, AvatarSelector, ProgressTextInteraction, TimerInteraction {
    private val binding by viewBinding(FragmentSnapChatLooksAndAvatarBinding::bind)
    private val snapChatLooksAndAvatarsViewModel: SnapChatLooksAndAvatarsViewModel by viewModels()

    private lateinit var looksAdapter: SnapChatLooksAdapter
    private lateinit var avatarAdapter: SnapChatAvatarsAdapter
    private lateinit var timer: Timer
    /**
     * itemUuid and itemURL are only assigned in onItemSelected, so progressTextClicked relies on a
     * look having been picked first.
     */
    private lateinit var itemUuid: String
    private lateinit var itemURL: String

    override var shouldShowBottomBar: Boolean = false

    @Inject lateinit var compositeLogger: CompositeLogger

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    /**
     * Adapters and the timer are created before subscribeObservers, because the observer lambdas
     * use them. LiveData delivers any value it already holds as soon as an observer attaches.
     */
    private fun setUp() {
        looksAdapter = SnapChatLooksAdapter(this, snapChatLooksAndAvatarsViewModel)
        avatarAdapter = SnapChatAvatarsAdapter(this)
        // The fragment passes itself as the TimerInteraction, so finishTimer below is the callback
        // tied to this timer.
        timer = Timer(this)
        // The screen starts on the looks tab, matching the "looks" analytics event sent on the
        // next line.
        binding.btnLooks.isSelected = true
        snapChatLooksAndAvatarsViewModel.looksAndAvatarScreenAnalytics("looks")
        binding.filterProgressBar.setProgressTextInteraction(this)
        snapChatLooksAndAvatarsViewModel.fetchSponsoredLogoIndex()
        setToolBarColor()
        fetchLooksAndAvatars()
        setUpLooksAndAvatars()
        subscribeObservers()
        observeSnapChatLooksAndAvatars()
        backButtonClickEvent()
    }

    private fun setToolBarColor() {
        setToolBar(true)
        binding.appbar.vogueWorldText.hide()
        activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), com.zenlevia.common.R.color.black)
    }

    private fun fetchLooksAndAvatars() {
        snapChatLooksAndAvatarsViewModel.fetchSnapChatLooks()
        // The "avatarFetch" moment started here is ended in the avatarsList observer.
        compositeLogger.startMoment("avatarFetch", allowScreenshot = true)
        snapChatLooksAndAvatarsViewModel.fetchSnapChatAvatars()
    }

    private fun setUpLooksAndAvatars() {
        with(binding.snapchatLooksRv) {
            adapter = looksAdapter
            layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
        }
        with(binding.snapchatAvatarsRv) {
            // With no item animator, avatar rows change without animation when the list is
            // updated.
            itemAnimator = null
            adapter = avatarAdapter
            layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
        }
    }

    private fun subscribeObservers() {
        snapChatLooksAndAvatarsViewModel.looksList.observe(viewLifecycleOwner) {
            looksAdapter.updateLooksAvatarsItems(it)
        }

        snapChatLooksAndAvatarsViewModel.avatarsList.observe(viewLifecycleOwner) {
            // Null or empty lists leave the adapter's current items in place.
            if (!it.isNullOrEmpty()) {
                avatarAdapter.updateLooksAvatarsItems(it)
            }
            // This runs on each avatarsList emission, including empty ones, so the fetch moment
            // closes even when no avatars come back.
            compositeLogger.endMoment("avatarFetch")
        }
        // A null avatar swaps the try-on image for the empty placeholder layout; otherwise the URL
        // is handed to loadLatestAvatar.
        snapChatLooksAndAvatarsViewModel.currentAvatar.observe(viewLifecycleOwner) {
            when (it) {
                null -> {
                    binding.snapchatTryonImage.hide()
                    binding.noImageLayout.show()
                }
                else -> {
                    loadLatestAvatar(it.imageUrl)
                }
            }
        }

        snapChatLooksAndAvatarsViewModel.isLoading.observe(viewLifecycleOwner) {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }

        // While a look is being applied, both tab buttons stop taking clicks, the back button is
        // swapped for its disabled twin, and disableLayout covers the screen.
        snapChatLooksAndAvatarsViewModel.isFilterLoading.observe(viewLifecycleOwner) {
            binding.filterProgressBar.visibility = if (it) View.VISIBLE else View.GONE
            binding.appbar.backButton.visibility = if (!it) View.VISIBLE else View.GONE
            binding.appbar.backButtonDisabled.visibility = if (it) View.VISIBLE else View.GONE
            binding.btnLooks.isClickable = !it
            binding.btnYourPhotos.isClickable = !it
            binding.disableLayout.visibility = if (!it) View.GONE else View.VISIBLE

            if (it) {
                binding.filterProgressBar.showProgress()
                binding.filterProgressBar.setProgressText(
                    getString(R.string.applying_look),
                )
            }

            // suppressLayout(true) freezes layout and scrolling of the looks list during the
            // apply, and false releases it.
            binding.snapchatLooksRv.suppressLayout(it)
        }

        // Values with a null or empty filterURL are ignored, so nothing is cached or navigated for
        // them. Note that the image actually fetched is finalLookURL, not filterURL.
        snapChatLooksAndAvatarsViewModel.processedFilter.observe(viewLifecycleOwner) {
            when {
                it.filterURL.isNullOrEmpty() -> {
                }

                else -> {
                    cacheLatestFilteredData(it)
                    compositeLogger.endMoment("applyFilter")
                }
            }
        }

        // On a general failure the selection is cleared with -1. The whole list is redrawn because
        // the previously highlighted index is no longer known here.
        snapChatLooksAndAvatarsViewModel.failure.observe(viewLifecycleOwner) {
            when (it) {
                true -> {
                    binding.progressBar.hide()
                    activity?.toast(getString(R.string.something_went_wrong))
                    looksAdapter.selectedLook = -1
                    looksAdapter.notifyDataSetChanged()
                }

                false -> {}
            }
        }

        // This mirrors the loading observer, but shows the progress bar in text-only mode with a
        // tappable "try again" span.
        snapChatLooksAndAvatarsViewModel.isFilterFailure.observe(viewLifecycleOwner) {
            binding.btnLooks.isClickable = !it
            binding.btnYourPhotos.isClickable = !it
            binding.disableLayout.visibility = if (it) View.VISIBLE else View.GONE
            binding.appbar.backButton.visibility = if (!it) View.VISIBLE else View.GONE
            binding.appbar.backButtonDisabled.visibility = if (!it) View.GONE else View.VISIBLE

            if (it) {
                binding.filterProgressBar.show()
                binding.filterProgressBar.hideProgress()
                binding.filterProgressBar.setProgressText(
                    getString(R.string.filter_fail),
                    true,
                    getString(R.string.try_again_span),
                )
                // DELAY is handed to the timer. If the user doesn't tap retry before it runs out,
                // finishTimer resets the looks UI.
                timer.startTimer(DELAY)
            }
        }
    }

    /**
     * The spinner shown in onAvatarSelection is hidden by both listener callbacks, so it clears
     * whether the load succeeds or fails.
     */
    private fun loadLatestAvatar(imageUrl: String) {
        binding.snapchatTryonImage.show()
        binding.noImageLayout.hide()
        GlideApp.with(binding.root.context)
            .asBitmap()
            .load(imageUrl)
            .error(R.drawable.transparent_image)
            .listener(
                object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // Glide callbacks can arrive while the fragment isn't resumed, so the view
                        // change waits until it is.
                        lifecycleScope.launchWhenResumed {
                            binding.snapchatTryonImageProgress.hide()
                        }
                        // Returning false lets Glide continue its normal handling, so on failure
                        // the transparent error drawable is still set into the view.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        lifecycleScope.launchWhenResumed {
                            binding.snapchatTryonImageProgress.hide()
                        }
                        return false
                    }
                },
            )
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .skipMemoryCache(true)
            .into(binding.snapchatTryonImage)
    }

    /**
     * preload() fetches the final look into Glide's disk cache without a target view. Skipping the
     * memory cache keeps the bitmap out of RAM. The listener then decides between navigating on
     * and showing the retry message.
     */
    private fun cacheLatestFilteredData(processedFilter: ProcessedFilter) {
        compositeLogger.logInfo("Cache Avatar Start")
        GlideApp.with(binding.root.context)
            .asBitmap()
            .load(processedFilter.finalLookURL)
            .error(R.drawable.transparent_image)
            .listener(
                object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // On failure, the loading state is stopped and the same retry message used
                        // by the isFilterFailure observer is shown. This path doesn't start the
                        // timer.
                        lifecycleScope.launchWhenResumed {
                            snapChatLooksAndAvatarsViewModel.stopFilterLoading()
                            binding.disableLayout.show()
                            binding.filterProgressBar.show()
                            binding.filterProgressBar.hideProgress()
                            binding.filterProgressBar.setProgressText(
                                getString(R.string.filter_fail),
                                true,
                                getString(R.string.try_again_span),
                            )
                        }
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // Navigation waits for the resumed state. resetProcessedFilterUrl runs
                        // first, so a value LiveData replays to the re-attached observer after
                        // returning isn't treated as a fresh result.
                        lifecycleScope.launchWhenResumed {
                            snapChatLooksAndAvatarsViewModel.stopFilterLoading()
                            snapChatLooksAndAvatarsViewModel.resetProcessedFilterUrl()
                            navigateBasedOnAction(
                                SnapChatLooksAndAvatarsFragmentDirections.actionTryOnFiltersFragmentToSnapChatSaveAndShareFragment(
                                    processedFilter,
                                    snapChatLooksAndAvatarsViewModel.isSponsoserdLook(),
                                ),
                            )
                        }
                        return false
                    }
                },
            )
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .skipMemoryCache(true)
            .preload()
        // preload is asynchronous, so this line runs once the request is queued, before either
        // listener callback fires.
        compositeLogger.logInfo("Cache Avatar Complete")
    }

    private fun observeSnapChatLooksAndAvatars() {
        // The two buttons act as tabs: each one selects itself, deselects the other, swaps which
        // list is visible, and logs the tab name.
        binding.btnLooks.setOnClickListener {
            binding.btnLooks.isSelected = true
            binding.btnYourPhotos.isSelected = false
            binding.snapchatLooksRv.show()
            binding.snapchatAvatarsRv.hide()
            snapChatLooksAndAvatarsViewModel.looksAndAvatarScreenAnalytics("looks")
        }
        binding.btnYourPhotos.setOnClickListener {
            binding.btnLooks.isSelected = false
            binding.btnYourPhotos.isSelected = true
            binding.snapchatLooksRv.hide()
            binding.snapchatAvatarsRv.show()
            snapChatLooksAndAvatarsViewModel.looksAndAvatarScreenAnalytics("avatars")
        }
    }

    private fun backButtonClickEvent() {
        binding.appbar.backButton.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    companion object {
        /**
         * Delay passed to timer.startTimer when the filter-failure message appears.
         */
        private const val DELAY = 3L
    }

    /**
     * This clears the loading and failure states in the view model, hides the overlay and the
     * progress bar, and drops the look highlight with -1.
     */
    private fun resetFiltersUI() {
        snapChatLooksAndAvatarsViewModel.stopFilterLoading()
        snapChatLooksAndAvatarsViewModel.resetFilterFailure()
        binding.disableLayout.hide()
        binding.filterProgressBar.hide()
        looksAdapter.selectedLook = -1
        looksAdapter.notifyDataSetChanged()
    }

    /**
     * This closes the "retryFilter" moment opened in progressTextClicked.
     */
    override fun finishTimer() {
        compositeLogger.endMoment("retryFilter")
        compositeLogger.logInfo("Apply filter retry end")
        // The reset happens only while the filter progress bar is still visible. If it is already
        // hidden, there is nothing to undo.
        if (binding.filterProgressBar.visibility == View.VISIBLE) {
            resetFiltersUI()
        }
    }

    /**
     * The position is stored in the view model, and the uuid and URL are kept for a later retry.
     * The "applyFilter" moment is ended in the processedFilter observer.
     */
    override fun onItemSelected(position: Int, item: Look) {
        snapChatLooksAndAvatarsViewModel.currentSelectedFilterIndex = position
        itemUuid = item.uuid
        itemURL = item.imgUrl
        // This redraws the row at the adapter's selectedLook and the tapped row, so the old and
        // new highlight states both refresh.
        looksAdapter.notifyItemChanged(looksAdapter.selectedLook)
        looksAdapter.notifyItemChanged(position)
        compositeLogger.startMoment("applyFilter", allowScreenshot = true)
        snapChatLooksAndAvatarsViewModel.applyFilter(item.uuid, item.imgUrl)
    }

    /**
     * The countdown is stopped first, so finishTimer can't reset the UI under the retry. The third
     * argument marks the call as a retry.
     */
    override fun progressTextClicked() {
        timer.stopTimer()
        snapChatLooksAndAvatarsViewModel.applyFilter(itemUuid, itemURL, true)
        compositeLogger.startMoment("retryFilter", allowScreenshot = true)
        compositeLogger.logInfo("Apply filter retry start")
    }

    /**
     * The header item opens the permissions screen to add a new avatar. Any other item becomes the
     * current avatar, and its image loads through the currentAvatar observer.
     */
    override fun onAvatarSelection(item: UserAvatar?, isHeader: Boolean, position: Int) {
        when (isHeader) {
            true -> {
                // Add Avatar
                snapChatLooksAndAvatarsViewModel.addAvatarBehaviourAnalytics()
                navigateBasedOnAction(
                    SnapChatLooksAndAvatarsFragmentDirections.actionTryOnFiltersFragmentToPermissionsFragment(true),
                )
            }

            else -> {
                // Select Avatar
                snapChatLooksAndAvatarsViewModel.updateCurrentAvatar(item, position)
                binding.snapchatTryonImageProgress.show()
                snapChatLooksAndAvatarsViewModel.photoSelectionAnalytics()
            }
        }
    }

    override fun deleteAvatar(avatar: UserAvatar) {
        snapChatLooksAndAvatarsViewModel.deleteAvatar(avatar)
    }

    /**
     * Navigation runs only once the fragment is resumed, so actions triggered from async callbacks
     * wait until the screen is in the foreground.
     */
    fun navigateBasedOnAction(action: NavDirections) {
        lifecycleScope.launchWhenResumed {
            findNavController().navigate(action)
        }
    }

    /**
     * Stopping the timer here keeps a pending countdown from reaching finishTimer, which reads the
     * binding, after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        timer.stopTimer()
    }
}
