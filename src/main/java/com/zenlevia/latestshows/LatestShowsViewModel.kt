/*
 * Drives the latest-shows screen: onEvent either logs analytics or starts a paged fetch, whose
 * results are merged into one growing list, passed through refactorApiResponse and emitted on
 * fashionShowListState, then logged. The paginator and the isRefreshing flag are shared state. A
 * pull-to-refresh sets the flag and swaps in a new paginator, so the next successful response
 * replaces the list instead of appending to it, and the flag is cleared once that data arrives.
 */
package com.zenlevia.latestshows

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.analyticstracker.AnalyticsEventInteractor
import com.zenlevia.common.networkresponse.refactorApiResponse
import com.zenlevia.common.pagination.Paginator
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.models.FashionShow
import com.zenlevia.domain.models.FashionShowsDataObject
import com.zenlevia.domain.usecases.GetLatestShowsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class LatestShowsViewModel @Inject constructor(
    private val analytics: AnalyticsEventInteractor,
    private val getLatestShowsUseCase: GetLatestShowsUseCase,
    private val dispatcher: CoroutineDispatcher,
    private val compositeLogger: CompositeLogger
) : ViewModel() {
    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing = _isRefreshing.asStateFlow()
    /**
     * Holds every page received so far; its list is what gets returned and emitted, so successive
     * states share this same list.
     */
    private val fashionShowsDataObjectResponse = FashionShowsDataObject()
    private val _fashionShowsListState = MutableStateFlow<Resource<ArrayList<FashionShow>>>(Resource.Initialized())
    val fashionShowListState = _fashionShowsListState.asStateFlow()
    /**
     * A var so a pull-to-refresh can replace it with a fresh paginator.
     */
    private var paginator = Paginator()
    init {
        compositeLogger.endMoment("introVideo")
        compositeLogger.logInfo("Service - Fetch LatestShows Started")
    }
    private fun fetchFashionShows() {
        // Once the paginator reports the end of results, further fetch events do nothing until a
        // refresh swaps the paginator.
        if (paginator.endOfResults) {
            return
        }
        paginator.startPagination()
        if (paginator.isPaginating) {
            compositeLogger.logInfo("Fetch LatestShows - Pagination")
        }
        viewModelScope.launch(dispatcher) {
            // Each emission from the use case becomes one new state; arguments are evaluated left
            // to right, so the list is merged and the refresh flag may already be cleared before
            // _isRefreshing.value is read.
            getLatestShowsUseCase.fetchLatestShows(paginator.currentPage).collect {
                val result =
                    refactorApiResponse(it, handleFashionShowsSuccessResponse(it.data), paginator, _isRefreshing.value)
                _fashionShowsListState.emit(result)
                compositeLogging()
            }
        }
    }
    /**
     * Null data leaves the list and paginator untouched. Otherwise, with 20 items held, a page of
     * 10 gives 30, or just 10 during a refresh.
     */
    private fun handleFashionShowsSuccessResponse(data: FashionShowsDataObject?): ArrayList<FashionShow> {
        data?.let {
            // A refresh replaces the accumulated list; otherwise the new page is appended
            if (_isRefreshing.value) {
                // Takes the incoming list itself, so later pages are appended into it.
                fashionShowsDataObjectResponse.fashionShowList = data.fashionShowList
                _isRefreshing.value = false
            } else {
                fashionShowsDataObjectResponse.fashionShowList.addAll(data.fashionShowList)
            }
            // Passes the item count of this page only, not the accumulated total.
            paginator.updatePaginationResult(data.fashionShowList.size)
        }
        return fashionShowsDataObjectResponse.fashionShowList
    }
    private fun compositeLogging() {
        // Reads the state just emitted, so the log matches it; other states such as Initialized
        // log nothing.
        when (_fashionShowsListState.value) {
            is Resource.Error -> {
                compositeLogger.logInfo("Service - Fetch LatestShows Failed")
            }
            is Resource.Success -> {
                compositeLogger.logInfo("Service - Fetch LatestShows Completed")
            }
            else -> Unit
        }
    }
    private fun logCollectionViewAnalytics(fashionShow: FashionShow) {
        compositeLogger.logInfo("Selected Latest Show:  ${fashionShow.brandName}")
        compositeLogger.startMoment("navigateToCollectionDetail", allowScreenshot = true)
        // Featured shows are reported as sponsored_collection; count is always 1.
        analytics.logEvents(
            "content_clicked",
            mapOf(
                "content_id" to fashionShow.id,
                "content_title" to fashionShow.title,
                "content_type" to
                    if (fashionShow.isFeatured) {
                        "sponsored_collection"
                    } else {
                        "collection"
                    },
                "content_url" to fashionShow.contentUrl,
                "count" to 1,
                "screen_id" to "collection"
            )
        )
    }
    private fun logScreenViewAnalytics() {
        analytics.logEvents(
            "screen_viewed",
            mapOf(
                "screen_id" to "shows",
                "screen_name" to "Shows"
            )
        )
    }

    fun onEvent(event: LatestShowsScreenEvents) {
        when (event) {
            is LatestShowsScreenEvents.FetchLatestShows -> {
                fetchFashionShows()
            }
            is LatestShowsScreenEvents.LogCollectionViewAnalytics -> {
                logCollectionViewAnalytics(event.fashionShow)
            }
            LatestShowsScreenEvents.LogScreenViewAnalytics -> {
                logScreenViewAnalytics()
            }
            LatestShowsScreenEvents.PullToRefresh -> {
                // The flag must be set before fetching so the response replaces the old list
                // rather than extending it.
                _isRefreshing.value = true
                // Replacing the paginator drops any earlier end-of-results state so the refresh
                // fetch is not skipped.
                paginator = Paginator()
                fetchFashionShows()
            }
        }
    }
}
