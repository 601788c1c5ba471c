/*
 * Backs a multi-select runway image screen. FetchRunwayImages builds the gallery input, seeds the
 * paginator and model from the shared gallery, and emits the images already loaded.
 * PaginateRunwayImages then fetches the next page, appends it to the model list and emits the
 * merged list. Because paginator is lateinit, a fetch event must come before any pagination event,
 * or an UninitializedPropertyAccessException is thrown.
 */
package com.zenlevia.collectiondetail.multiselect

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope

import com.zenlevia.analyticstracker.AnalyticsEventInteractor
import com.zenlevia.common.extensions.getBrandSlug
import com.zenlevia.common.extensions.getSeasonSlug
import com.zenlevia.common.networkresponse.refactorApiResponse
import com.zenlevia.common.pagination.Paginator
import com.zenlevia.common.utils.Resource
import com.zenlevia.common.utils.stringToCamelcase
import com.zenlevia.domain.models.BoardInputs
import com.zenlevia.domain.models.CollectionGallery
import com.zenlevia.domain.models.CollectionGalleryInput
import com.zenlevia.domain.models.RunwayImage
import com.zenlevia.domain.models.SharedCollectionGallery
import com.zenlevia.domain.usecases.GetCollectionGalleryUseCase

import javax.inject.Inject

import kotlin.math.ceil

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CollectionMultiSelectViewModel @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val getCollectionGalleryUseCase: GetCollectionGalleryUseCase,
    private val sharedCollectionGallery: SharedCollectionGallery,
    private val analytics: AnalyticsEventInteractor,
) : ViewModel() {
    /**
     * Stays null until the first fetch event. While null, pagination launches without emitting and
     * getBoardInputs returns null fields.
     */
    var collectionGalleryInput: CollectionGalleryInput? = null
    private val _runwayImages: MutableStateFlow<Resource<ArrayList<RunwayImage>>> =
        MutableStateFlow(Resource.Initialized())
    val runwayImages: StateFlow<Resource<ArrayList<RunwayImage>>> = _runwayImages.asStateFlow()
    /**
     * Its list only grows through appends until the next fetch event replaces it.
     */
    private val collectionMultiSelectModel = CollectionMultiSelectModel()
    /**
     * Assigned only in initializeReceivedData, on each fetch event.
     */
    private lateinit var paginator: Paginator
    /**
     * Emits the current list as Success without any network call.
     */
    private fun loadRunwayImageData() {
        viewModelScope.launch(dispatcher) {
            _runwayImages.emit(
                Resource.Success(
                    data = collectionMultiSelectModel.runwayImageList
                )
            )
        }
    }

    private fun paginateImageData() {
        // startPagination runs before the coroutine starts, so currentPage is read afterwards.
        if (paginator.endOfResults.not()) {
            paginator.startPagination()
            viewModelScope.launch(dispatcher) {
                getCollectionGalleryUseCase.fetchCollectionGalleries(collectionGalleryInput ?: return@launch, paginator.currentPage)
                    .collect { apiResponse ->
                        val refactoredData: ArrayList<RunwayImage> = handleApiSuccessResponse(
                            data = apiResponse.data
                        )
                        // refactorApiResponse receives the raw resource, the merged list and the
                        // paginator, and chooses what is emitted.
                        _runwayImages.emit(
                            refactorApiResponse(
                                resource = apiResponse,
                                handleApiSuccessResponse = refactoredData,
                                paginator = paginator
                            )
                        )
                    }
            }
        }
    }

    private fun handleApiSuccessResponse(data: CollectionGallery?): ArrayList<RunwayImage> {
        data?.let {
            collectionMultiSelectModel.numberOfResults = data.totalResults
            // The page's own size is reported before the images are appended. Duplicates are not
            // filtered.
            paginator.updatePaginationResult(returnResults = data.runwayImages.size)
            collectionMultiSelectModel.runwayImageList.addAll(data.runwayImages)
        }
        return collectionMultiSelectModel.runwayImageList
    }

    fun onEvent(event: CollectionMultiSelectEvents) {
        when (event) {
            is CollectionMultiSelectEvents.FetchRunwayImages -> {
                collectionGalleryInput = getCollectionGalleryInput(event.slug, event.currentGalleryName)
                // This resets the paginator and replaces the list on every fetch, so pages
                // appended earlier are dropped.
                initializeReceivedData()
                loadRunwayImageData()
            }

            CollectionMultiSelectEvents.PaginateRunwayImages -> {
                paginateImageData()
            }

            is CollectionMultiSelectEvents.LogCtaAnalytics -> {
                    analytics.logEvents(
                        "cta_clicked",
                        mapOf(
                            "cta_title" to event.ctaTitle,
                            "screen_id" to event.screenID
                        )
                    )
            }
        }
    }

    private fun getCollectionGalleryInput(uriSlug: String, galleryType: String): CollectionGalleryInput {
        // Brand and season are derived from the same slug, interpreted according to the gallery
        // name.
        val brandSlug = uriSlug.getBrandSlug(galleryType)
        // Hyphens in the slug are replaced with spaces for the display name.
        val brandName = stringToCamelcase(uriSlug.getBrandSlug(galleryType), "-", " ")
        val seasonSlug = uriSlug.getSeasonSlug(galleryType)
        val seasonName = stringToCamelcase(uriSlug.getSeasonSlug(galleryType), "-", " ")
        return CollectionGalleryInput(
            slug = uriSlug,
            brandSlug = brandSlug,
            seasonSlug = seasonSlug,
            galleryName = galleryType,
            brandName = brandName,
            seasonName = seasonName,
            position = 0,
            // Street style and untyped galleries count as street style
            isStreetStyle = galleryType == "streetStyle" || galleryType.isEmpty()
        )
    }

    /**
     * copilotIds is always empty here.
     */
    fun getBoardInputs() =
        BoardInputs(
            slug = collectionGalleryInput?.slug,
            brandName = collectionGalleryInput?.brandName,
            seasonName = collectionGalleryInput?.seasonName,
            copilotIds = arrayListOf()
        )

    private fun initializeReceivedData() {
        // Pages of 30 images already loaded into the shared gallery
        val pageCount = ceil(sharedCollectionGallery.runwayImages.size / 30.0).toInt()
        paginator = Paginator(initialPageNumber = pageCount)
        // The total result count is passed along with a page cap of pageCount * 30, which is 60 in
        // the 45-image example.
        paginator.updatePaginationResult(
            returnResults = sharedCollectionGallery.totalResults,
            maxPageResults = pageCount * 30
        )
        collectionMultiSelectModel.numberOfResults = sharedCollectionGallery.totalResults
        // Later pagination appends go into whatever list is assigned here.
        collectionMultiSelectModel.runwayImageList = sharedCollectionGallery.runwayImages
    }

    /**
     * Only sets images to bookmarked and never clears the flag. Images are matched by copilotId,
     * and no new state is emitted. The change is made on the shared gallery's list and only
     * reaches the model or UI through a later fetch event or emission.
     */
    fun updateBookmarked(copilotIdList: List<String>) {
        sharedCollectionGallery.run {
            runwayImages.forEachIndexed { index, runwayImage ->
                if (copilotIdList.contains(runwayImage.copilotId)) {
                    // apply changes the same object, which is then written back at its own index.
                    runwayImages[index] = runwayImage.apply {
                        this.isBookmarked = true
                    }
                }
            }
        }
    }
}
