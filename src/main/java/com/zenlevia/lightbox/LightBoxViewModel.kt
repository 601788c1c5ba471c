/*
 * Drives a gallery lightbox screen: it loads a paged list of runway images, keeps bookmark flags
 * in step, builds look labels and share payloads, and sends analytics events and log lines. The
 * screen calls onEvent. FetchLightBox builds collectionGalleryInput from the Bundle, then either
 * reuses images already held in sharedCollectionGallery or starts a new Paginator and requests
 * pages through getCollectionGalleryUseCase. Each page is appended to
 * lightBoxDataModel.runwayImageList and published through runwayImages as a Resource, while share
 * actions fill the Compose states read by the share sheet. FetchLightBox must run before
 * PaginateLightBox, because paginator is lateinit and only fetchLightBoxData assigns it.
 */
package com.zenlevia.lightbox

import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.analyticstracker.AnalyticsEventInteractor
import com.zenlevia.common.bottomSheet.CollectionDetailShare
import com.zenlevia.common.bottomSheet.ShareDetailItem
import com.zenlevia.common.networkresponse.refactorApiResponse
import com.zenlevia.common.pagination.Paginator
import com.zenlevia.common.utils.GalleryType
import com.zenlevia.common.utils.ImageUriHelper
import com.zenlevia.common.utils.Resource
import com.zenlevia.common.utils.ShareGalleryType
import com.zenlevia.domain.models.CollectionGallery
import com.zenlevia.domain.models.CollectionGalleryInput
import com.zenlevia.domain.models.RunwayImage
import com.zenlevia.domain.models.SharedCollectionGallery
import com.zenlevia.domain.usecases.DeleteBookmarksUseCase
import com.zenlevia.domain.usecases.GetBoardsUseCase
import com.zenlevia.domain.usecases.GetCollectionGalleryUseCase
import com.zenlevia.lightbox.model.LightBoxDataModel
import com.zenlevia.lightbox.util.LightBoxConstant
import com.zenlevia.lightbox.util.deleteBookmarks
import com.zenlevia.lightbox.util.getCollectionGalleryInput
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Launched work uses the injected dispatcher, except in updateBookMarkedImage and the item share,
 * which launch on viewModelScope's default dispatcher.
 */
@HiltViewModel
class LightBoxViewModel @Inject constructor(
    private val analytics: AnalyticsEventInteractor,
    internal val dispatcher: CoroutineDispatcher,
    private val sharedCollectionGallery: SharedCollectionGallery,
    private val getCollectionGalleryUseCase: GetCollectionGalleryUseCase,
    internal val deleteBookmarksUseCase: DeleteBookmarksUseCase,
    internal val getBoardsUseCase: GetBoardsUseCase,
    private val imageUriHelper: ImageUriHelper,
    internal val compositeLogger: CompositeLogger
) : ViewModel() {

    /**
     * Replaced on every FetchLightBox and read by almost every other method. While it is null,
     * slugs in logs and analytics are null and loadLightBox's coroutine returns without requesting
     * a page.
     */
    var collectionGalleryInput: CollectionGalleryInput? = null
    /**
     * Assigned only in fetchLightBoxData, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var paginator: Paginator
    /**
     * Mirrors the isItemShare flag of the last updateShareData call, so it is true only after a
     * single-image share.
     */
    var showInstagramStories: Boolean = false
    /**
     * Holds every loaded page plus header fields, and its image list is the same object that
     * handleApiSuccessResponse returns.
     */
    val lightBoxDataModel: LightBoxDataModel = LightBoxDataModel()

    /**
     * Starts as Initialized, which loadLightBox uses to log the start line only before any result
     * has arrived.
     */
    internal val _runwayImages =
        MutableStateFlow<Resource<List<RunwayImage>>>(Resource.Initialized())
    val runwayImages: StateFlow<Resource<List<RunwayImage>>> = _runwayImages.asStateFlow()

    private val _shareDataState = mutableStateOf(CollectionDetailShare())
    val shareDataState: State<CollectionDetailShare> = _shareDataState

    private val _shareGalleryType = mutableStateOf(ShareGalleryType.COLLECTION)
    val shareGalleryType: State<ShareGalleryType> = _shareGalleryType

    /**
     * Until getCollectionShareDetail runs, the detail list holds a single season row with an empty
     * value.
     */
    private val _shareDetailList = mutableStateOf(listOf(ShareDetailItem(R.string.season, "")))
    val shareDetailList: State<List<ShareDetailItem>> = _shareDetailList


    /**
     * Set to true once a bookmark delete completes; the UI is expected to call
     * resetIsBoardRefreshRequired after reacting, so that later deletes signal again.
     */
    internal val _isBoardRefreshRequired = MutableStateFlow(false)
    val isBoardRefreshRequired: StateFlow<Boolean> = _isBoardRefreshRequired.asStateFlow()

    /* In this method,it will  request list of Runway Images*/
    private fun loadLightBox() {
        if (_runwayImages.value is Resource.Initialized) {
            compositeLogger.logInfo("Service - LightBox started for ${collectionGalleryInput?.slug}")
        }
        // Boards galleries never page through this use case, and endOfResults stops requests once
        // the paginator has seen every result.
        if ((paginator.endOfResults || collectionGalleryInput?.galleryType == "boards"))
            return

        paginator.startPagination()
        viewModelScope.launch(dispatcher) {
            // Every emission of the flow is handled. When result.data is null,
            // handleApiSuccessResponse leaves the model unchanged and returns the list accumulated
            // so far.
            getCollectionGalleryUseCase
                .fetchCollectionGalleries(collectionGalleryInput ?: return@launch, paginator.currentPage)
                .collect { result ->
                    val runwayImageList = handleApiSuccessResponse(result.data)
                    // Combines the result's state with the whole accumulated list, so each emitted
                    // value carries all pages loaded so far, not just the newest page.
                    val finalPage = refactorApiResponse(result, runwayImageList, paginator)
                    _runwayImages.emit(finalPage)
                    // Runs after the emit so that compositeLogging reads the value just published.
                    compositeLogging()
                }
        }
    }

    internal fun compositeLogging() {
        // Only Error and Success write a log line; any other state stays silent.
        when (_runwayImages.value) {
            is Resource.Error -> {
                compositeLogger.logInfo(
                    "Service - LightBox failed for ${collectionGalleryInput?.slug}"
                )
            }

            is Resource.Success -> {
                compositeLogger.logInfo(
                    "Service - LightBox completed for ${collectionGalleryInput?.slug}"
                )
            }

            else -> {}
        }

    }

    /* Add runway Images in lightBox*/
    internal fun handleApiSuccessResponse(data: CollectionGallery?): MutableList<RunwayImage> {
        // Header fields are overwritten by each page, while images are appended. For example, two
        // pages of 20 images leave 40 in the list, with the title taken from the second page.
        data?.let {
            lightBoxDataModel.streetStyleTitle = it.title
            lightBoxDataModel.numberOfResults = it.totalResults
            lightBoxDataModel.location = it.location
            lightBoxDataModel.pubDate = it.pubDate
            // Receives only this page's image count, not the running total.
            paginator.updatePaginationResult(it.runwayImages.size)
            lightBoxDataModel.runwayImageList.addAll(it.runwayImages)
        }
        // Returns the model's own mutable list, not a copy, so Success values already emitted
        // share it with later appends.
        return lightBoxDataModel.runwayImageList
    }

    private fun logRunwayImageAnalytics(
        runwayImage: RunwayImage,
        page: Int = 0,
        isVideo: Boolean = false
    ) {
        compositeLogger.logInfo("Detail Image viewed in LightBox for ${collectionGalleryInput?.slug}")

        // content_type is "video" for videos. Otherwise it is classified from the details entry at
        // index page, which defaults to 0. count is always 1.
        analytics.logEvents(
            "content_clicked",
            mapOf(
                "content_title" to collectionGalleryInput?.slug,
                "content_type" to if (isVideo) "video" else getAnalyticParamValue(
                    runwayImage.details[page]
                ),
                "count" to 1,
                "screen_id" to if (collectionGalleryInput?.galleryType == "streetStyle")
                    "streetStyleLightbox" else "collectionLightbox"
            )
        )
    }

    /**
     * Checks are case-sensitive and run in order, so a URL containing both "slideshow" and "gif"
     * counts as streetstyle_image.
     */
    private fun getAnalyticParamValue(imageUrl: String): String = when {
        imageUrl.contains("slideshow") -> "streetstyle_image"
        imageUrl.contains("gif") -> "gif"
        else -> "image"
    }

    private fun logGalleryViewAnalytics() {

        // Nothing is logged while the input is null. The only difference from the lightbox view
        // event is the screen id and name.
        collectionGalleryInput?.let {
            analytics.logEvents(
                "screen_viewed",
                mapOf(
                    "content_title" to it.slug,
                    "screen_id" to if (it.galleryType == "streetStyle")
                        "streetStyleGallery" else "collectionGallery",
                    "screen_name" to if (it.galleryType == "streetStyle")
                        "Street Style Gallery" else "Collection Gallery"
                )
            )
        }
    }

    private fun logLightBoxViewAnalytics() {
        collectionGalleryInput?.let {
            analytics.logEvents(
                eventName = "screen_viewed",
                params = mapOf(
                    "content_title" to it.slug,
                    "screen_id" to if (it.galleryType == "streetStyle")
                        "streetStyleLightbox" else "collectionLightbox",
                    "screen_name" to if (it.galleryType == "streetStyle")
                        "Street Style Lightbox" else "Collection Lightbox"
                )
            )
        }

    }

    fun onEvent(event: LightBoxScreenEvents, parameters: Bundle? = null) {
        when (event) {
            LightBoxScreenEvents.FetchLightBox -> {
                // The input is rebuilt from the Bundle on every fetch, and the helper also
                // receives lightBoxDataModel and the logger.
                collectionGalleryInput = getCollectionGalleryInput(
                    compositeLogger,
                    lightBoxDataModel,
                    parameters
                )
                fetchLightBoxData()
            }

            LightBoxScreenEvents.PaginateLightBox -> loadLightBox()

            LightBoxScreenEvents.LogLightBoxViewAnalytics -> logLightBoxViewAnalytics()

            LightBoxScreenEvents.LogGalleryViewAnalytics -> logGalleryViewAnalytics()

            is LightBoxScreenEvents.LogRunwayImageAnalytics -> logRunwayImageAnalytics(
                event.runwayImage,
                event.page,
                event.isVideo
            )

            is LightBoxScreenEvents.LogShareFailed ->
                compositeLogger.logError(event.exception, "Failed to Load Image Preview for Share")

            is LightBoxScreenEvents.DeleteBookMarked -> {
                // Runs only when the current state holds data. The list is copied, but apply
                // changes the event's own image object, so the flag also becomes false in the list
                // that is still published until the new emit.
                _runwayImages.value.data?.let { runwayImageList ->
                    val currentRunwayList = runwayImageList.toMutableList()
                    val postIndex = currentRunwayList.indexOf(event.runwayImage)
                    val image = event.runwayImage.apply {
                        isBookmarked = false
                    }
                    currentRunwayList[postIndex] = image

                    analytics.logEvents(
                        "content_activity",
                        mapOf(
                            "content_id" to event.runwayImage.copilotId,
                            "activity" to "unsave",
                            "screen_id" to if (collectionGalleryInput?.galleryType == "streetStyle")
                                "streetStyleLightbox" else "collectionLightbox"
                        )
                    )

                    viewModelScope.launch(dispatcher) {

                        _runwayImages.emit(Resource.Success(currentRunwayList))
                    }
                }
                // The server delete runs only when the image has a copilotId, and it runs whether
                // or not the local list was updated; its callback raises the board refresh flag.
                event.runwayImage.copilotId?.let { id ->
                    viewModelScope.launch(dispatcher) {
                        deleteBookmarks(
                            id, deleteBookmarksUseCase, dispatcher, getBoardsUseCase, compositeLogger
                        ) {
                            _isBoardRefreshRequired.value = true
                        }
                    }
                }
            }
        }
    }

    private fun fetchLightBoxData() {
        // A street-style gallery other than boards always fetches again. Any other gallery reuses
        // the shared cache when that cache holds images.
        val shouldTriggerApi = collectionGalleryInput?.isStreetStyle == true
                && collectionGalleryInput?.galleryType != "boards"

        if (shouldTriggerApi || sharedCollectionGallery.runwayImages.isEmpty()) {
            // A fresh Paginator begins from its default page for a full load.
            paginator = Paginator()

            loadLightBox()
        } else {
            // Resumes from the cached page number and seeds the paginator with totalResults, so
            // the next PaginateLightBox continues after the cached pages.
            paginator = Paginator(sharedCollectionGallery.pageNumber)
            paginator.updatePaginationResult(sharedCollectionGallery.totalResults)
            lightBoxDataModel.numberOfResults = sharedCollectionGallery.totalResults
            lightBoxDataModel.runwayImageList.addAll(sharedCollectionGallery.runwayImages)
            lightBoxDataModel.location = sharedCollectionGallery.location
            lightBoxDataModel.pubDate = sharedCollectionGallery.publishedOn

            viewModelScope.launch(dispatcher) {
                _runwayImages.emit(Resource.Success(lightBoxDataModel.runwayImageList))
            }
        }
    }

    fun updateBookMarkedImage(
        runwayImage: RunwayImage
    ) {
        // Only non-street-style galleries mirror the flag into the shared cache, which a later
        // fetchLightBoxData may reuse; a null input fails the == false test and skips this step.
        if (collectionGalleryInput?.isStreetStyle == false) {
            sharedCollectionGallery.runwayImages.let { images ->
                val postIndex = images.indexOf(runwayImage)
                val image = runwayImage.apply {
                    isBookmarked = true
                }
                images[postIndex] = image
            }
        }

        // Uses an empty list when the state has no data. The flag is set on the element held in
        // the current state, and then that same list object is emitted again as Success.
        val runwayImageList = _runwayImages.value.data ?: mutableListOf()
        val postIndex = runwayImageList.indexOf(runwayImage)
        runwayImageList[postIndex].isBookmarked = true

        viewModelScope.launch {
            _runwayImages.emit(Resource.Success(runwayImageList))
        }
    }

    /**
     * Worked example with 40 results and the third image: street style gives "3/40", the
     * collection type gives "Look 3/40", a detail gallery gives "DETAIL Look 3/40", and boards
     * gives "". When there is no data the number falls back to 1, and when the image is missing
     * indexOf returns -1, so the number becomes 0.
     */
    fun getRunwayLookDetail(currentRunwayImage: RunwayImage): String {
        val isBoardsItemSelected = collectionGalleryInput?.galleryType == "boards"
        if (isBoardsItemSelected) {
            return ""
        }

        val currentLookNumber =
            (_runwayImages.value.data?.indexOf(currentRunwayImage) ?: 0) + 1

        val isStreetStyleSelected = collectionGalleryInput?.isStreetStyle == true
        val showRunwayName = !(isStreetStyleSelected ||
                collectionGalleryInput?.galleryType == GalleryType.COLLECTION.rawValue)
        val runwayName = when {
            !showRunwayName -> ""
            collectionGalleryInput?.galleryType == GalleryType.DETAIL.rawValue -> "detail".uppercase() + " "
            collectionGalleryInput?.galleryType == GalleryType.FRONT_ROW.rawValue -> "front row".uppercase() + " "
            else -> collectionGalleryInput?.galleryType?.uppercase() + " "
        }

        // Street style images show only their position, without a look label
        val lookLabel = if (isStreetStyleSelected) "" else runwayName + "Look "

        return "$lookLabel$currentLookNumber/${lightBoxDataModel.numberOfResults}"
    }

    /**
     * Rows are added in a fixed order: look, season, credit, location, published on. Season,
     * location and date are skipped when blank, while look and credit are skipped only when null.
     */
    private fun getCollectionShareDetail(lookNumber: String? = null, credit: String? = null) {
        val retVal: MutableList<ShareDetailItem> = mutableListOf()
        lookNumber?.let {
            retVal.add(ShareDetailItem(R.string.look, it))
        }
        if (!collectionGalleryInput?.seasonName.isNullOrBlank())
            retVal.add(ShareDetailItem(R.string.season, collectionGalleryInput?.seasonName ?: ""))
        credit?.let {
            retVal.add(ShareDetailItem(R.string.credit, it))
        }
        if (!lightBoxDataModel.location.isNullOrBlank())
            retVal.add(ShareDetailItem(R.string.location, lightBoxDataModel.location ?: ""))
        if (!lightBoxDataModel.pubDate.isNullOrBlank())
            retVal.add(ShareDetailItem(R.string.published_on, lightBoxDataModel.pubDate ?: ""))
        _shareDetailList.value = retVal
    }

    fun updateShareData(
        currentRunwayImage: RunwayImage = RunwayImage(),
        isItemShare: Boolean = false,
        imageURL: String = ""
    ) {
        // The share click is logged on every call, before the share state is built.
        logShareAnalytics()
        showInstagramStories = isItemShare
        if (isItemShare) {
            updateShareDataForItem(currentRunwayImage, imageURL)
        } else {
            updateShareDataForTopBar()
        }
    }

    private fun updateShareDataForItem(currentRunwayImage: RunwayImage, imageURL: String) {
        // The position is taken from the published list. With 40 results, the fifth image gives
        // the look number "5/40".
        val currentPosition = _runwayImages.value.data?.indexOf(currentRunwayImage) ?: 0
        val lookNumber = "${currentPosition + 1}/${lightBoxDataModel.numberOfResults}"

        // A null isStreetStyle falls to the PHOTO branch, because only an explicit false selects
        // LOOK with its look number.
        _shareGalleryType.value = if (collectionGalleryInput?.isStreetStyle == false) {
            getCollectionShareDetail(lookNumber, currentRunwayImage.credit)
            ShareGalleryType.LOOK
        } else {
            getCollectionShareDetail(credit = currentRunwayImage.credit)
            ShareGalleryType.PHOTO
        }

        // Loading the file runs in a coroutine. If it throws, the error is logged and the share is
        // still published, with an empty mime type and a null uri.
        viewModelScope.launch {
            var fileUriPair = Pair<String, Uri?>("", null)
            try {
                fileUriPair = getMimeTypeAndUri(imageURL)
            } catch (e: Exception) {
                compositeLogger.logError(e, "Failed to Load Image Preview for Share")
            }
            val collectionUrl =
                "https://www.runway.example/${collectionGalleryInput?.slug}/slideshow/collection"
            // Both message builders receive the 1-based position, the same number used for the
            // share link.
            val shareMsg = if (collectionGalleryInput?.isStreetStyle == false) {
                LightBoxConstant.getImageDetails(
                    currentPosition + 1,
                    collectionGalleryInput,
                    collectionUrl
                )
            } else {
                LightBoxConstant.getShareStringForStreetStyle(
                    currentPosition + 1,
                    "https://www.runway.example/${collectionGalleryInput?.slug}",
                    lightBoxDataModel.streetStyleTitle,
                    isItemShare = true
                )
            }
            val shareItem = CollectionDetailShare(
                shareBody = shareMsg,
                link = LightBoxConstant.getShareURL(collectionUrl, currentPosition + 1),
                uri = fileUriPair.second,
                mimeType = fileUriPair.first
            )
            // shareDataState keeps the previous share until this coroutine finishes.
            setShareDataState(shareItem)
        }
    }

    /**
     * A top-bar share describes the whole gallery, so its detail rows carry no look number or
     * credit.
     */
    private fun updateShareDataForTopBar() {
        getCollectionShareDetail()
        _shareGalleryType.value = if (collectionGalleryInput?.isStreetStyle == true) {
            ShareGalleryType.GALLERY
        } else {
            ShareGalleryType.COLLECTION
        }
        val shareItem = CollectionDetailShare(
            shareBody = if (collectionGalleryInput?.isStreetStyle == true) {
                // Street-style galleries build the message with position 1 and isItemShare false.
                LightBoxConstant.getShareStringForStreetStyle(
                    1,
                    "https://www.runway.example/${collectionGalleryInput?.slug}",
                    lightBoxDataModel.streetStyleTitle,
                    isItemShare = false
                )
            } else {
                // The body is empty while the input is null.
                collectionGalleryInput?.let {
                    "${it.brandName}-${it.seasonName}" +
                            "\nhttps://www.runway.example/${it.slug}"
                } ?: ""
            },
            link = "https://www.runway.example/${collectionGalleryInput?.slug}"
        )
        setShareDataState(shareItem)
    }

    private fun setShareDataState(shareData: CollectionDetailShare) {
        _shareDataState.value = shareData
    }

    private fun logShareAnalytics() {
        analytics.logEvents(
            "shared_clicked",
            mapOf(
                "content_title" to collectionGalleryInput?.slug,
                "screen_id" to if (collectionGalleryInput?.galleryType == "streetStyle")
                    "streetStyleGallery" else "collectionGallery"
            )
        )
    }

    private suspend fun getMimeTypeAndUri(imageURL: String): Pair<String, Uri?> {
        val mimeType: String
        val fileUri: Uri?
        when {
            imageURL.contains("GIF", true) -> {
                mimeType = "image/gif"
                fileUri = imageUriHelper.getFileURI(imageURL)
            }

            imageURL.contains(".mp4", true) -> {
                mimeType = "video/*"
                fileUri = imageUriHelper.getFileURI(imageURL, true)
            }

            else -> {
                mimeType = "image/jpeg"
                fileUri = imageUriHelper.getImageUri(imageURL)
            }
        }

        return Pair(mimeType, fileUri)
    }

    /**
     * Clears the flag set after a bookmark delete so that the next delete can signal a refresh
     * again.
     */
    fun resetIsBoardRefreshRequired() {
        _isBoardRefreshRequired.value = false
    }
}
