/*
 * Shows the slides of the collection named in the navigation arguments in a vertical list, with
 * brand and season in a black toolbar and a back button that navigates up. Setup runs in a fixed
 * order: toolbar text, back button, adapter, load request, then observers. The adapter must exist
 * before the slide observer fires, because that observer hands it the slides. Scroll stops and the
 * first load report analytics with a brand-and-season label. Tapping a slide asks the view model
 * for share data, logs it, then resolves an image Uri in a coroutine and opens a JPEG share
 * intent.
 */
package com.zenlevia.lighbox

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlevia.common.baseModule.BaseFragment
import com.zenlevia.common.baseModule.viewBinding
import com.zenlevia.common.extensions.shareIntent
import com.zenlevia.common.interactor.ListInteraction
import com.zenlevia.common.utils.ImageUriHelper
import com.zenlevia.domain.models.CollectionGalleryInput
import com.zenlevia.lighbox.databinding.FragmentLightboxBinding
import dagger.hilt.android.AndroidEntryPoint
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LightBoxFragment :
    BaseFragment(R.layout.fragment_lightbox), ListInteraction<Int> {

    private val binding by viewBinding(FragmentLightboxBinding::bind)


    override var shouldShowBottomBar: Boolean = false
    private val args: LightBoxFragmentArgs by navArgs()


    /**
     * Assigned in initializeToolBar and read to build the analytics label, so reading either
     * before setUp runs throws UninitializedPropertyAccessException.
     */
    lateinit var seasonName: String
    lateinit var brandName: String
    /**
     * Stays null until the first share; each tap overwrites it with the latest resolved Uri.
     */
    private var imageUri: Uri? = null
    val lightBoxViewModel: LightBoxViewModel by viewModels()
    private lateinit var lightBoxAdapter: LightBoxAdapter

    @Inject
    lateinit var imageUriHelper: ImageUriHelper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    private fun setUp() {
        initializeToolBar(args.collectionGalleryInput)
        setToolBarColor()
        didTapBackButton()
        setUpRecyclerView()
        loadLightBoxImages()
        observeDataMethod()
    }

    private fun initializeToolBar(collectionGalleryInput: CollectionGalleryInput) {
        binding.includeLightBoxAppBar.brandName.text = collectionGalleryInput.brandName
        binding.includeLightBoxAppBar.seasonName.text = collectionGalleryInput.seasonName
        // Null names fall back to empty strings so both lateinit fields are always set.
        brandName = collectionGalleryInput.brandName ?: ""
        seasonName = collectionGalleryInput.seasonName ?: ""

    }

    private fun setToolBarColor() {
        setToolBar(true)
        val window: Window? = activity?.window
        window?.statusBarColor = ContextCompat.getColor(
            requireContext(),
            com.zenlevia.common.R.color.black
        )
    }

    private fun didTapBackButton() {
        binding.includeLightBoxAppBar.lightBoxBackButton.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    private fun setUpRecyclerView() {

        val manager = LinearLayoutManager(activity as Context?)
        // The adapter receives this fragment as its ListInteraction, so taps on a slide come back
        // to onItemSelected.
        lightBoxAdapter = LightBoxAdapter(this, args.collectionGalleryInput.filterTag)

        binding.lightBoxRV.apply {
            layoutManager = manager
            adapter = lightBoxAdapter
        }

        // Reports the last visible slide once scrolling has stopped
        binding.lightBoxRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acting only on the idle state gives one analytics event per scroll gesture
                // instead of one per scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val findLastVisibleItemPosition = manager.findLastVisibleItemPosition()
                    // findLastVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when
                    // nothing is laid out, such as an empty list, and that case is not reported.
                    if (findLastVisibleItemPosition < 0) return@onScrollStateChanged
                    lightBoxViewModel.lightBoxScrollAnalytics(
                        findLastVisibleItemPosition,
                        "$brandName $seasonName"
                    )
                }
            }
        })
    }

    private fun loadLightBoxImages() {
        lightBoxViewModel.loadCollectionGalleryWithDetails(args.collectionGalleryInput)
    }

    private fun observeDataMethod() {
        lightBoxViewModel.runwayImage.observe(viewLifecycleOwner) { slides ->
            lightBoxAdapter.updateLightBoxSlide(slides)
            // Each emission of slides scrolls back to the start position that the view model
            // derives from the input, then reports that slide, so the opening slide is counted
            // without any scroll.
            binding.lightBoxRV.scrollToPosition(lightBoxViewModel.getPosition(args.collectionGalleryInput))
            lightBoxViewModel.lightBoxScrollAnalytics(
                lightBoxViewModel.getPosition(args.collectionGalleryInput),
                "$brandName $seasonName"
            )
        }

        lightBoxViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.progressBar.isVisible = isLoading
        }

    }

    override fun onItemSelected(position: Int, detailImagePosition: Int) {

         // Supplies the imageURL and shareBody used both for analytics and for the share intent.
         val share = lightBoxViewModel.observeForShare(position, detailImagePosition, args)
        lightBoxViewModel.lightBoxAnalytics(
            "$brandName $seasonName",
            args.collectionGalleryInput.designerName,
            seasonName,
            URL(share.imageURL),
            args.collectionGalleryInput.galleryType
        )
      // Tied to the fragment's lifecycleScope, so the Uri lookup and share are cancelled if the
      // fragment is destroyed first.
      lifecycleScope.launch {

            imageUri = imageUriHelper.getImageUri(share.imageURL)
            // When no Uri is found, Uri.EMPTY is passed and the share still opens with the body
            // text.
            requireActivity().shareIntent(imageUri ?: Uri.EMPTY, share.shareBody, "image/jpeg")
        }
    }
}
