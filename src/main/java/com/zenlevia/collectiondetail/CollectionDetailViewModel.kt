/*
 * Holds the state behind a collection detail screen: it loads one collection by slug, works out
 * which tabs it has, pages more images into those tabs, and drives the share and multi-select
 * bottom sheets. A fetch event calls loadCollections. Its results pass through
 * handleApiSuccessResponse, which stores the detail, builds collectionDetailTabList and one
 * Paginator per pageable tab, then seeds those paginators; the screen receives everything through
 * the collectionDetail StateFlow. A pagination event finds the tab's Paginator, requests the next
 * page, appends the images to the stored detail and emits it again. The members at the end adapt
 * the same state to a Fragment screen through LiveData and a TabLayout listener.
 */
package com.zenlevia.collectiondetail

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorlador.zenlevia.logger.CompositeLogger
import com.google.android.material.tabs.TabLayout
import com.zenlevia.analyticstracker.AnalyticsEventInteractor
import com.zenlevia.common.bottomSheet.BoardListItem
import com.zenlevia.common.bottomSheet.BottomSheetAction
import com.zenlevia.common.bottomSheet.BottomSheetConfigurable
import com.zenlevia.common.bottomSheet.BottomSheetContent
import com.zenlevia.common.bottomSheet.BottomSheetType
import com.zenlevia.common.bottomSheet.CollectionDetailShare
import com.zenlevia.common.bottomSheet.ShareDetailItem
import com.zenlevia.common.extensions.getStringValue
import com.zenlevia.common.networkresponse.refactorApiResponse
import com.zenlevia.common.pagination.Paginator
import com.zenlevia.common.utils.GalleryType
import com.zenlevia.common.utils.Resource
import com.zenlevia.common.utils.ShareGalleryType
import com.zenlevia.common.utils.getCollectionViewAnalyticEventID
import com.zenlevia.composecomponent.R
import com.zenlevia.domain.models.CollectionDetail
import com.zenlevia.domain.models.CollectionDetailDataObject
import com.zenlevia.domain.models.CollectionGallery
import com.zenlevia.domain.models.CollectionGalleryInput
import com.zenlevia.domain.models.GalleryData
import com.zenlevia.domain.models.RunwayImage
import com.zenlevia.domain.models.SharedCollectionGallery
import com.zenlevia.domain.usecases.GetCollectionDetailUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

/**
 * Screen-scoped state for one collection. The slug, tab list, paginators and stored detail all
 * live here, so one instance serves one collection for its lifetime.
 */
@HiltViewModel
class CollectionDetailViewModel @Inject constructor(
    private val analytics: AnalyticsEventInteractor,
    private val getCollectionDetailUseCase: GetCollectionDetailUseCase,
    private val sharedCollectionGallery: SharedCollectionGallery,
    private val dispatcher: CoroutineDispatcher,
    private val compositeLogger: CompositeLogger,
) : ViewModel() {
    /**
     * Starts as Initialized, which carries no data, so the first FetchCollectionDetail event is
     * the one that triggers loading.
     */
    private val _collectionDetail: MutableStateFlow<Resource<CollectionDetail>> =
        MutableStateFlow(Resource.Initialized())
    /**
     * Read by the Compose screen and also by compositeLogging, showShareUI and the Fragment
     * members through .value.
     */
    val collectionDetail = _collectionDetail.asStateFlow()

    /**
     * Collection Detail Data Object
     * */
    private val collectionDetailDataObject = CollectionDetailDataObject()

    /**
     * List of tab int the collection details
     */
    val collectionDetailTabList = mutableListOf<String>()

    /**
     * Stays true until resetNavigationResult writes it back, because a StateFlow keeps its last
     * value for every new collector.
     */
    private val _navigateToMultiselectView: MutableStateFlow<Boolean> =
        MutableStateFlow(false)
    val navigateToMultiselectView: StateFlow<Boolean> = _navigateToMultiselectView.asStateFlow()

    /**
     * Select the Collection Gallery Type
     */
    var selectedGalleryType: String = ""

    /**
     * Share Data State UI
     * This state will notify Compose
     */
    private val _shareDataState: MutableState<CollectionDetailShare> =
        mutableStateOf(CollectionDetailShare())

    /**
     * Read once when the share sheet opens, so updateShareData has to run first or the sheet gets
     * the default CollectionDetailShare().
     */
    val shareDataState: State<CollectionDetailShare> = _shareDataState

    /**
     * Holds the last slug from FetchCollectionDetail and is the default slug for every later
     * onEvent call.
     */
    var slug: String = ""

    /**
     * Keyed by the same tab names as collectionDetailTabList. Only collection, details, front row,
     * beauty and atmosphere get an entry, so paging review, livestream or "All Seasons" finds no
     * paginator and does nothing.
     */
    private val tabPaginators = HashMap<String, Paginator>()

    var currentGalleryName: String = "collection"

    /**
     * Get Collections
     * [viewModelScope] use to run Asynchronously in [dispatcher] scope
     * [handleApiSuccessResponse] -> handle Api Success response
     * [refactorApiResponse] -> Convert api response to [Resource]
     * [compositeLogging] Logging based on current state
     */
    private fun loadCollections(slug: String) {
        // Logged before the request starts; compositeLogging logs the outcome once each result has
        // been emitted.
        compositeLogger.logInfo("Service - Collections Details started for $slug")
        // Every emission of the use case flow is handled here, including ones without data. Those
        // reach handleApiSuccessResponse as null and produce an empty CollectionDetail without
        // touching stored state.
        viewModelScope.launch(dispatcher) {
            // handleApiSuccessResponse runs before refactorApiResponse is called, so tabs and
            // paginators are already set when the emitted Resource reaches the screen.
            getCollectionDetailUseCase.getCollectionDetail(slug)
                .collect { data ->
                    _collectionDetail.emit(
                        refactorApiResponse(
                            data,
                            handleApiSuccessResponse(data.data)
                        )
                    )
                    // Runs after emit, and a MutableStateFlow sets its value during emit, so
                    // compositeLogging reads the Resource just sent.
                    compositeLogging(slug = slug)
                }
        }
    }

    /**
     * Logs the outcome of the collection detail request
    * */
    @VisibleForTesting
    fun compositeLogging(slug: String) {
        // Only final states are logged: Error and Success each add one line, while Initialized,
        // Loading and Paginating add nothing.
        when (collectionDetail.value) {
            is Resource.Initialized, is Resource.Loading, is Resource.Paginating -> {
                /// Do nothing
            }

            is Resource.Error -> {
                compositeLogger.logInfo("Service - Collections Details failed for $slug")
            }

            is Resource.Success -> {
                compositeLogger.logInfo("Service - Collections Details completed for $slug")
            }
        }
    }

    /**
     * Paginate Get Collections Details
     * [paginator] will provide [Paginator] and its Property for Particular Tab Type
     * [getCollectionGalleries] -> Gallery API
     * [handleApiSuccessResponse] -> handle Gallery Api Success response
     * */
    private fun paginateCollections(slug: String, galleryType: String) {
        // A missing entry makes paginator null, so the whole request is skipped for tabs that
        // never got a Paginator.
        val paginator = tabPaginators[galleryType]
        paginator?.run {
            // Once a paginator reports endOfResults, further scroll events for that tab make no
            // request.
            if (!endOfResults) {
                // Called before the coroutine starts, so the paginator is updated before any
                // result for this page can come back.
                startPagination()
                viewModelScope.launch(dispatcher) {
                    // The tab name is turned into the query string the gallery endpoint expects,
                    // and the paginator's currentPage picks the page.
                    getCollectionDetailUseCase.getCollectionGalleries(
                        slug = slug,
                        galleryType = GalleryType.getGalleryQueryString(galleryType),
                        pageInfoDetail = currentPage
                    ).collect { data ->
                        _collectionDetail.emit(
                            refactorApiResponse(
                                data,
                                handleApiSuccessResponse(data.data, galleryType) ?: CollectionDetail(),
                                paginator
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Handle Collection Detail response
     * [updatePaginator] -> logic to update Paginator infinite
     * */
    private fun handleApiSuccessResponse(data: CollectionDetail?): CollectionDetail {
        // A null payload leaves collectionDetailDataObject, the tab list and the paginators
        // unchanged.
        return data?.run {
            collectionDetailDataObject.collectionDetail = this
            // Must come before updatePaginator: setUpCollectionTab creates the Paginator entries,
            // and updatePaginator only visits entries already in the map. On a first load the map
            // would otherwise be empty. It only appends to the tab list and writes paginator
            // entries, so each non-null result adds its tab names again.
            setUpCollectionTab(collectionDetailDataObject.collectionDetail!!)
            updatePaginator(this)
            collectionDetailDataObject.collectionDetail
        } ?: CollectionDetail()
    }

    /**
     * Check which Page Has more data to load
     * Eg: is there any more data to load in Collection Tab
     * [Paginator] have Property to understand the endOfResult and CurrentPage
     * */
    private fun updatePaginator(data: CollectionDetail) {
        // Each paginator gets the size of its own tab's list. For example, a "beauty" list holding
        // 30 images sends 30 to the "beauty" paginator. A tab whose group or list is null is
        // skipped and its paginator is left as set up.
        tabPaginators.forEach { paginatorValue ->
            when (paginatorValue.key) {
                "collection" -> {
                    data.collection?.list?.size?.run {
                        paginatorValue.value.updatePaginationResult(this)
                    }
                }

                "details" -> {
                    data.detail?.list?.size?.run {
                        paginatorValue.value.updatePaginationResult(this)
                    }
                }

                "front row" -> {
                    data.frontRow?.list?.size?.run {
                        paginatorValue.value.updatePaginationResult(this)
                    }
                }

                "beauty" -> {
                    data.beauty?.list?.size?.run {
                        paginatorValue.value.updatePaginationResult(this)
                    }
                }

                "atmosphere" -> {
                    data.atmosphere?.list?.size?.run {
                        paginatorValue.value.updatePaginationResult(this)
                    }
                }
            }
        }
    }

    /**
     * Handle Collection Gallery response
     * Merge Existing [CollectionDetail.gallery.list] with [CollectionGallery.runwayImages] in the respective Tab
     * [galleryType] will tell the tab type
     * [updatePaginationResult] keeps [tabPaginators] - [Paginator] in sync
     * */
    private fun handleApiSuccessResponse(data: CollectionGallery?, galleryType: String): CollectionDetail? {

        // A null page changes nothing and returns the stored detail as it is.
        data?.run {
            // The result count comes from the tab the request was made for, so the count
            // goes to the paginator of the requested tab.
            tabPaginators[galleryType]?.updatePaginationResult(
                this.runwayImages.size
            )
            // This is the same object earlier emissions wrapped, so the images below are appended
            // in place to lists the screen already holds.
            val collectionList = collectionDetailDataObject.collectionDetail
            // Pages add to the end of the existing list. For example, 30 front row images plus a
            // page of 30 gives 60. A tab name with no branch here only updates its paginator.
            when (galleryType) {
                "collection" -> {
                    collectionList?.collection?.list?.addAll(this.runwayImages)
                }

                "details" -> {
                    collectionList?.detail?.list?.addAll(this.runwayImages)
                }

                "front row" -> {
                    collectionList?.frontRow?.list?.addAll(this.runwayImages)
                }

                "beauty" -> {
                    collectionList?.beauty?.list?.addAll(this.runwayImages)
                }

                "atmosphere" -> {
                    collectionList?.atmosphere?.list?.addAll(this.runwayImages)
                }
            }
        }
        /*Return Previous Collection data if it is available, */
        return collectionDetailDataObject.collectionDetail
    }

    /**
     * Check which Tab has the Data by checking the [detail] has non null value
     * collectionDetailTabList has Name of the Tab Menu Type
     * Eg: collection | review | details
     * */
    private fun setUpCollectionTab(detail: CollectionDetail) {
        // Tabs are added in a fixed order: collection, review, livestream, details, front row,
        // beauty, atmosphere. Only the tabs present in the response are added, and "All Seasons"
        // always comes last.
        if (detail.collection != null) {
            collectionDetailTabList.add("collection")
            tabPaginators["collection"] = Paginator()
        }
        if (detail.review != null) {
            collectionDetailTabList.add("review")
        }
        if (detail.livestream != null) {
            collectionDetailTabList.add("livestream")
        }
        if (detail.detail != null) {
            collectionDetailTabList.add("details")
            tabPaginators["details"] = Paginator()
        }
        if (detail.frontRow != null) {
            collectionDetailTabList.add("front row")
            tabPaginators["front row"] = Paginator()
        }
        if (detail.beauty != null) {
            collectionDetailTabList.add("beauty")
            tabPaginators["beauty"] = Paginator()
        }
        if (detail.atmosphere != null) {
            collectionDetailTabList.add("atmosphere")
            tabPaginators["atmosphere"] = Paginator()
        }
        // Added whatever the response holds, so the list is never empty and index 0 below always
        // exists.
        collectionDetailTabList.add("All Seasons")
        // Reads receivedGalleryName, which must already be set. FetchCollectionDetail sets it
        // before calling loadCollections. For example, a detail with only review and beauty gives
        // [review, beauty, All Seasons], so "collection" becomes "review".
        if (receivedGalleryName == "collection") {
            receivedGalleryName = collectionDetailTabList[0]
        }
        compositeLogger.endMoment("navigateToCollectionDetail")
    }

    /**
     * Analytics triggered Once user click runway image
     * */
    private fun logCollectionDetailAnalytics(
        runwayImage: RunwayImage,
        galleryData: GalleryData?
    ) {
        compositeLogger.logInfo("Selected Collection Detail: ${galleryData?.title}")

        // Opened when an image is tapped.
        compositeLogger.startMoment("detailToLightBoxExperience", null, true)

        // A non-empty videoURL makes the type "video". Otherwise the type comes from the first
        // entry of details through getAnalyticParamValue.
        analytics.logEvents(
            "content_clicked", mapOf(
                "content_title" to galleryData?.title,
                "content_type" to if (!runwayImage.videoURL.isNullOrEmpty()) "video" else
                    getAnalyticParamValue(runwayImage.details[0]),
                "count" to galleryData?.totalResult,
                "screen_id" to "collectionGallery"
            )
        )
    }

    /**
     * Get Analytics Param Value base on
     * [String.contains] return image, gif or streetstyle_image
     * */
    private fun getAnalyticParamValue(imageUrl: String): String {
        // "slideshow" is checked before "gif", so a URL containing both gives streetstyle_image. A
        // URL containing neither gives image.
        return if (imageUrl.contains("slideshow")) "streetstyle_image" else if (imageUrl.contains("gif")) "gif" else
            "image"
    }

    /**
     * Analytics Triggered Once user click Collection Detail Tab
    * */
    private fun logCollectionDetailScreenAnalytics(
        tabName: String,
        collectionID: Map<String, Any?>?,
        slug: String
    ) {
        // Only the screen_id value is logged.
        compositeLogger.logInfo("Switched to Collection Detail Tab: ${collectionID?.get("screen_id")}")
        // content_title is added to the given params. If collectionID is null, the event is sent
        // with null params.
        analytics.logEvents(
            tabName, collectionID?.plus(
                "content_title" to slug
            )
        )
    }

    /**
     * Trigger event from UI change
     * Certain UI handling need to run in View Model use this as an Interface
     */
    fun onEvent(
        event: CollectionDetailScreenEvents,
        slug: String = this.slug,
        galleryName: String = selectedGalleryType
    ) {
        // The slug and galleryName defaults are read when onEvent is called, so they take the
        // values left by the last fetch or pagination event.
        when (event) {
            is CollectionDetailScreenEvents.FetchCollectionDetail -> {
                // slug and receivedGalleryName are stored even when no reload follows, so later
                // defaults and the tab choice use the newest navigation values.
                this.slug = slug
                receivedGalleryName = galleryName
                // Data is loaded only while no data has arrived, so repeated fetch events, such as
                // after recomposition, do not reload the collection.
                if (collectionDetail.value.data == null) {
                    loadCollections(
                        slug = slug
                    )
                }
            }

            is CollectionDetailScreenEvents.PaginateCollectionDetail -> {
                // Stored so later events, and the didShareFail callback in showShareUI, default to
                // the tab that was last paged.
                selectedGalleryType = galleryName
                paginateCollections(
                    slug = slug,
                    galleryType = galleryName
                )
            }

            is CollectionDetailScreenEvents.LogCollectionDetailAnalytics -> {
                logCollectionDetailAnalytics(
                    runwayImage = event.runwayImage,
                    galleryData = event.galleryData
                )
            }

            is CollectionDetailScreenEvents.LogCollectionDetailScreenAnalytics -> {
                logCollectionDetailScreenAnalytics(
                    tabName = event.eventName,
                    collectionID = event.params,
                    slug = slug
                )
            }

            is CollectionDetailScreenEvents.LogShareFailed -> {
                // Reached through the didShareFail callback that showShareUI passes into the share
                // sheet.
                compositeLogger.logError(event.exception, "Failed to Load Image Preview for Share")
            }

            is CollectionDetailScreenEvents.LogCtaAnalytics -> {
                // Logs the title and screen id given by the event as they are.
                analytics.logEvents(
                    eventName = "cta_clicked", params = mapOf(
                        "cta_title" to event.ctaTitle,
                        "screen_id" to event.screenID
                    )
                )
            }

            is CollectionDetailScreenEvents.ShowShareUI -> {
                /**
                 * Dynamically load the menu options based on the tab[event.galleryName]
                 * Analytics updated based on [galleryName]
                 * Multi Select is available only for Collection, Beauty, Atmosphere, Details and Front Row
                 * */
                val bottomSheetItemList = arrayListOf<BoardListItem>()
                // The multi-select check reads event.galleryName, while the share item's screen_id
                // below reads this call's galleryName argument.
                val tabsSupportingMultiSelect = arrayListOf(
                    "collection", "details", "front row", "beauty", "atmosphere"
                )
                if (tabsSupportingMultiSelect.contains(event.galleryName)) {
                    // Shown first when present. Tapping it raises the navigation flag and closes
                    // the sheet, and the screen reacts to navigateToMultiselectView.
                    val boardListItem = BoardListItem(
                        title = "Select looks to save",
                        action = {
                            _navigateToMultiselectView.value = true
                            BottomSheetConfigurable.closeBottomSheet()
                        },
                    )
                    bottomSheetItemList.add(boardListItem)
                }
                // Always added, so the menu has one item or two.
                val boardListItem = BoardListItem(
                    title = "Share this Collection",
                    action = {
                        analytics.logEvents(
                            "shared_clicked", mapOf(
                                "content_title" to event.contentTitle,
                                "screen_id" to getCollectionViewAnalyticEventID(galleryName)?.get(
                                    "screen_id"
                                ),
                            )
                        )
                        showShareUI()
                    },
                )
                // The menu opens only after both items are built. The share action then replaces
                // it with the share sheet through showShareUI.
                bottomSheetItemList.add(boardListItem)
                BottomSheetConfigurable.updateBottomSheetState(
                    bottomSheetContent = BottomSheetContent.BottomSheetBoardsListContent(bottomSheetItemList),
                    bottomSheetType = BottomSheetType.MENU_BOARD,
                    bottomSheetActionType = BottomSheetAction.SHOW
                )

            }
        }
    }

    /**
     * Show [BottomSheetContent.BottomSheetShareContent] with the Collection Detail share data
     * */
    private fun showShareUI() {
        // Does nothing until data has arrived. cityName is read from the loaded detail and passed
        // as the location.
        collectionDetail.value.data?.run {
            BottomSheetConfigurable.updateBottomSheetState(
                bottomSheetContent = BottomSheetContent.BottomSheetShareContent(
                    shareDetailItemList = getCollectionShareDetail(this.seasonName, cityName, this.publishedOn),
                    shareGalleryType = ShareGalleryType.COLLECTION,
                    shareData = shareDataState.value,
                    didShareFail = {
                        onEvent(
                            CollectionDetailScreenEvents.LogShareFailed(it),
                            this@CollectionDetailViewModel.slug,
                            selectedGalleryType
                        )
                    }
                ),
                bottomSheetType = BottomSheetType.SHARE_SHEET,
                bottomSheetActionType = BottomSheetAction.SHOW
            )
        }
    }


    /**
     * We are updating Shared State Solutions to cross Compose Screen Communication
     * [sharedCollectionGallery] holds Data to cross each View Model Communications
     **/
    fun updateSharedCollectionGallery(
        galleryData: GalleryData?,
        index: Int?,
        location: String?,
        publishedOn: String?
    ) {
        // Copies the tab's list, so pages later appended here do not change the shared
        // runwayImages.
        sharedCollectionGallery.runwayImages =
            galleryData?.list?.let { ArrayList(it) } ?: ArrayList()
        sharedCollectionGallery.totalResults = galleryData?.totalResult ?: 0
        // The arithmetic maps an index to a page number: 0 to 29 give 1, 30 gives 2, 75 gives 3,
        // and a null index gives 1.
        sharedCollectionGallery.pageNumber =
            index?.run { (this / 30) + 1 } ?: 1
        sharedCollectionGallery.location = location
        sharedCollectionGallery.publishedOn = publishedOn
    }

    /**
     * Builds the share sheet's detail rows in the order season, location, published date.
     */
    fun getCollectionShareDetail(
        seasonName: String?,
        location: String?,
        publishedOn: String?
    ): List<ShareDetailItem> {
        // A null or blank value adds no row. For example, (" ", "Milan", null) gives only a
        // location row, and all three empty give an empty list.
        val detailItemList = mutableListOf<ShareDetailItem>()
        seasonName?.run {
            if (this.isNotBlank()) {
                detailItemList.add(ShareDetailItem(R.string.season, this))
            }
        }
        location?.run {
            if (this.isNotBlank()) {
                detailItemList.add(ShareDetailItem(R.string.location, this))
            }
        }
        publishedOn?.run {
            if (this.isNotBlank()) {
                detailItemList.add(ShareDetailItem(R.string.published_on, this))
            }
        }
        return detailItemList
    }

    /**
     * Share Data Update UI
     */
    fun updateShareData(collectionDetail: CollectionDetail?, tabName: String) {
        // A null collectionDetail gives an empty shareBody. Otherwise the body is "brand -
        // season", a line break, then the collection url.
        _shareDataState.value = CollectionDetailShare(
            shareBody = collectionDetail?.run {
                "$brandName - $seasonName" + "\n" + this.url
            }.orEmpty(),
            link = getCollectionImageURL(collectionDetail, tabName),
        )
    }

    /**
     * Get Share Image URL
     **/
    private fun getCollectionImageURL(
        collectionDetail: CollectionDetail?,
        tabName: String
    ): String {
        // Picks the gallery URL of the given tab.
        return when (tabName) {
            "collection" -> {
                collectionDetail?.collection?.galleryURL.getStringValue()
            }

            "details" -> {
                collectionDetail?.detail?.galleryURL.getStringValue()
            }

            "atmosphere" -> {
                collectionDetail?.atmosphere?.galleryURL.getStringValue()
            }

            "beauty" -> {
                collectionDetail?.beauty?.galleryURL.getStringValue()
            }

            "front row" -> {
                collectionDetail?.frontRow?.galleryURL.getStringValue()
            }

            else -> {
                // review, livestream, "All Seasons" and any other name fall back to the collection
                // tab's gallery URL.
                collectionDetail?.collection?.galleryURL.getStringValue()
            }
        }
    }

    /**
     * Gallery name received with the navigation event,
     * "collection" is replaced by the first available tab
     */
    lateinit var receivedGalleryName: String

    /**
     * Reset Navigation result to either true or false
     */
    fun resetNavigationResult(resetData: Boolean = false) {
        // Called with the default false, this clears the flag after the screen has navigated.
        _navigateToMultiselectView.value = resetData
    }

    // ---- The members that the older Fragment screen (CollectionDetailFragment) calls ----

    private val uiPopulated = MutableLiveData(false)

    /** Set once the Fragment's pager has been built, so that a rebuilt view does not reload. */
    fun isUIPopulated(): MutableLiveData<Boolean> = uiPopulated

    /**
     * Each call builds a new LiveData from the flow. It is true only while the state is Loading,
     * not Paginating.
     */
    fun isLoading(): LiveData<Boolean> = collectionDetail.map { it is Resource.Loading<*> }.asLiveData()

    /** The Fragment pager's sections of the tabs present, under the names GalleryType reads. */
    val list: List<String>
        get() = collectionDetailTabList.mapNotNull { FRAGMENT_SECTIONS[it] }

    /** The lightbox input for the look [item] (its id) at [position] of the section [collectionTypeName]. */
    fun getLightBoxInputObject(collectionTypeName: String, item: String, position: Int, filterTag: String?) =
        collectionDetail.value.data.let { detail ->
            CollectionGalleryInput(
                slug = slug, brandSlug = detail?.brandSlug, seasonSlug = detail?.seasonSlug,
                galleryType = com.zenlevia.collectiondetail.GalleryType.getGalleryQueryString(collectionTypeName), clickImageID = item,
                brandName = detail?.brandName, seasonName = detail?.seasonName, position = position,
                designerName = detail?.designerName, filterTag = filterTag,
            )
        }

    /**
     * Maps a tab's display text back to its key through FRAGMENT_SECTIONS. For example, "Front
     * Row" becomes "front row". Text with no match becomes an empty key.
     */
    fun collectionDetailTabScreen(tabName: String, collectionName: String) {
        // Only keys and display names in FRAGMENT_SECTIONS can be matched.
        val section = FRAGMENT_SECTIONS.entries.firstOrNull { it.value == tabName }?.key.orEmpty()
        // The event is always "screen_viewed", with collectionName as content_title.
        logCollectionDetailScreenAnalytics("screen_viewed", getCollectionViewAnalyticEventID(section), collectionName)
    }

    /**
     * Logs analytics only when a tab is selected. Unselecting or reselecting a tab does nothing.
     */
    fun setOnTabSelectedListener(tabs: TabLayout, collectionName: String) =
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Uses the tab's visible text, so the text has to match a FRAGMENT_SECTIONS display
            // name to get a key.
            override fun onTabSelected(tab: TabLayout.Tab) = collectionDetailTabScreen(tab.text.toString(), collectionName)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

    /**
     * Reads the current value once rather than observing it. A null detail gives an empty body and
     * image URL.
     */
    fun observeForShare() = collectionDetail.value.data.let {
        // This is the domain model CollectionDetailShare, not the bottom-sheet one held in
        // shareDataState, and it carries photosToutUrl as its image.
        com.zenlevia.domain.models.CollectionDetailShare(
            shareBody = it?.run { "$brandName - $seasonName" + "\n" + url }.orEmpty(),
            imageURL = it?.photosToutUrl.orEmpty(),
        )
    }

    /**
     * The screen_id is always "collection", whatever tab is showing, and content_title is the
     * slug.
     */
    fun collectionDetailAnalytics() = analytics.logEvents(
        "shared_clicked", mapOf("content_title" to slug, "screen_id" to "collection"),
    )

    /**
     * Keys are the internal tab names and values are the Fragment's section names. It is used as a
     * lookup in both directions.
     */
    private companion object {
        // livestream and "All Seasons" have no entry, so list drops them. For example,
        // [collection, livestream, beauty, All Seasons] gives [Collection, Beauty].
        val FRAGMENT_SECTIONS = mapOf(
            "collection" to "Collection", "review" to "Review", "details" to "Detail",
            "front row" to "Front Row", "beauty" to "Beauty", "atmosphere" to "Atmosphere",
        )
    }
}
