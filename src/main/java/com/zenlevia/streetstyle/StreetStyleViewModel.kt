/*
 * Loads street styles page by page and exposes them, with a refresh flag, as state flows, while
 * sending analytics and log messages. onEvent is the single entry point. A fetch collects the use
 * case's responses for the paginator's current page and emits each through refactorApiResponse.
 * One running list spans all pages, and a pull-to-refresh makes the next data replace that list
 * instead of extending it.
 */
package com.zenlevia.streetstyle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.analyticstracker.AnalyticsEventInteractor
import com.zenlevia.common.networkresponse.refactorApiResponse
import com.zenlevia.common.pagination.Paginator
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.models.StreetStyle
import com.zenlevia.domain.models.StreetStyleDataObject
import com.zenlevia.domain.usecases.GetStreetStyleUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/*
*   Street Style ViewModel
 */

@HiltViewModel
class StreetStyleViewModel @Inject constructor(
    private val analytics: AnalyticsEventInteractor,
    private val getStreetStyleUseCase: GetStreetStyleUseCase,
    private val dispatcher: CoroutineDispatcher,
    private val compositeLogger: CompositeLogger
) : ViewModel() {

    /**
     * Accumulates every loaded page; only handleApiSuccessResponse writes to it.
     */
    private val streetStyleDataObjectResponse = StreetStyleDataObject()
    private val _streetStyleListState =
        MutableStateFlow<Resource<ArrayList<StreetStyle>>>(Resource.Initialized())
    val streetStyleListState: StateFlow<Resource<ArrayList<StreetStyle>>> =
        _streetStyleListState.asStateFlow()

    /**
     * A var so PullToRefresh can swap in a fresh Paginator and restart paging.
     */
    private var paginator: Paginator = Paginator()

    /**
     * Kept only so PullToRefresh can cancel a load still in progress.
     */
    private var fetchJob: Job? = null

    /**
     * Set by PullToRefresh and cleared once a refreshed response carrying data has replaced the
     * list.
     */
    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()


    init {
        compositeLogger.logInfo("Service - Fetch StreetStyle Started")
    }

    private fun fetchStreetStyles() {
        if (!paginator.endOfResults) { // nothing more to load once all results are in
            paginator.startPagination()
            if (paginator.isPaginating) {
                compositeLogger.logInfo("Fetch StreetStyle - Pagination")
            }
            // A new job is launched on each call; an earlier one is cancelled only on refresh.
            fetchJob = viewModelScope.launch(dispatcher) {
                // Arguments are evaluated left to right, so handleApiSuccessResponse runs first,
                // and after it consumes a refresh, refactorApiResponse receives false.
                getStreetStyleUseCase.getStreetStyles(paginator.currentPage)
                    .collect { response ->
                        _streetStyleListState.emit(
                            refactorApiResponse(
                                response,
                                response.handleApiSuccessResponse(),
                                paginator,
                                _isRefreshing.value
                            )
                        )
                        // Runs after emit, so it reads the state just emitted.
                        compositeLogging()
                    }
            }
        }
    }

    /**
     * Any state other than Error or Success logs nothing.
     */
    private fun compositeLogging() {
        val value = _streetStyleListState.value
        if (value is Resource.Error) {
            compositeLogger.logInfo("Service - Fetch StreetStyle Failed")
        } else if (value is Resource.Success) {
            compositeLogger.logInfo("Service - Fetch StreetStyle Completed")
        }
    }

    /**
     * With null data the list is left as is and a copy is returned. Two appended pages of 10 give
     * 20 items; a refresh returning 10 leaves 10.
     */
    private fun Resource<StreetStyleDataObject>.handleApiSuccessResponse(): ArrayList<StreetStyle> {
        this.data?.let { response ->
            if (_isRefreshing.value) {
                // Takes the response's list object itself, so later pages append into it.
                streetStyleDataObjectResponse.streetStyleList = response.streetStyleList
                _isRefreshing.value = false
            } else {
                streetStyleDataObjectResponse.streetStyleList.addAll(response.streetStyleList)
            }
            paginator.updatePaginationResult(response.numberOfResults)
        }
        // Returns a copy so the emitted state does not share the list that later pages extend.
        return ArrayList(streetStyleDataObjectResponse.streetStyleList)
    }

    private fun logStreetStyleGalleryAnalytics(streetStyle: StreetStyle) {
        compositeLogger.logInfo("Selected Street Style:  ${streetStyle.title}")
        compositeLogger.startMoment(
            "streetStyleToLightBoxExperience",
            allowScreenshot = true
        )
        // The click event carries the selected item's id, title and gallery count.
        analytics.logEvents(
            "content_clicked", mapOf(
                "content_id" to streetStyle.id,
                "content_title" to streetStyle.title,
                "content_type" to "streetstyle_gallery",
                "count" to streetStyle.galleryItemCount,
                "screen_id" to "streetStyleGallery"
            )
        )
    }

    private fun logStreetStylesViewAnalytics() {
        analytics.logEvents(
            "screen_viewed", mapOf(
                "screen_id" to "streetStyle",
                "screen_name" to "Street Style"
            )
        )
    }

    /*Event trigger for StreetStyle Screen*/
    fun onEvent(event: StreetStyleScreenEvents) {
        when (event) {
            is StreetStyleScreenEvents.FetchStreetStyles -> {
                fetchStreetStyles()
            }

            is StreetStyleScreenEvents.LogStreetStyleGalleryAnalytics -> {
                logStreetStyleGalleryAnalytics(event.streetStyle)
            }

            StreetStyleScreenEvents.LogStreetStylesViewAnalytics -> {
                logStreetStylesViewAnalytics()
            }

            StreetStyleScreenEvents.PullToRefresh -> {
                // Order matters: the old job is stopped, and the flag is set before fetching so
                // the first new response replaces the list from the new paginator's page.
                fetchJob?.cancel()
                _isRefreshing.value = true
                paginator = Paginator()
                fetchStreetStyles()
            }
        }
    }
}
