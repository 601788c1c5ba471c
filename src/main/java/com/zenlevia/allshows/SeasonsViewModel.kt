/*
 * Loads fashion shows page by page for a slug, publishes them as a Resource through a state flow,
 * and logs analytics and timing moments for the screen. onEvent routes each event. FetchAllShows
 * picks brand or season mode from the slug and starts a load, and the two log events go to the
 * analytics and logger calls. Each load checks and advances the shared paginator, then collects
 * the use case flow on the injected dispatcher and emits every response it receives. getShowName
 * depends on the mode set by the most recent FetchAllShows.
 */
package com.zenlevia.allshows

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.analyticstracker.AnalyticsEventInteractor
import com.zenlevia.common.networkresponse.refactorApiResponse
import com.zenlevia.common.pagination.Paginator
import com.zenlevia.common.utils.Resource
import com.zenlevia.data.utils.handleFashionShowsApiSuccessResponse
import com.zenlevia.domain.models.FashionShow
import com.zenlevia.domain.models.FashionShowsDataObject
import com.zenlevia.domain.usecases.GetAllShowsUseCase

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SeasonsViewModel @Inject constructor(
    private val analytics: AnalyticsEventInteractor,
    private val getAllShowsUseCase: GetAllShowsUseCase,
    private val dispatcher: CoroutineDispatcher,
    private val compositeLogger: CompositeLogger
) : ViewModel() {
    /**
     * The same instance is passed to the success handler for every page, so all loads share it.
     */
    private val fashionShowsDataObjectResponse = FashionShowsDataObject()
    private val _fashionShowsListState: MutableStateFlow<Resource<ArrayList<FashionShow>>> =
        MutableStateFlow(Resource.Initialized())

    val fashionShowListState: StateFlow<Resource<ArrayList<FashionShow>>> =
        _fashionShowsListState.asStateFlow()

    val paginator = Paginator()
    /**
     * Each FetchAllShows overwrites this, and getShowName reads it, so it reflects only the latest
     * fetch.
     */
    var fetchByBrand = true

    private fun loadFashionShows(slug: String,fetchByBrand: Boolean) {
        // Once the paginator reports the end of results, further fetch events do nothing.
        if (!paginator.endOfResults) {
            paginator.startPagination()
            // paginator.currentPage is read inside the launched coroutine, after startPagination
            // has been called.
            viewModelScope.launch(dispatcher) {

                (if (fetchByBrand)
                    getAllShowsUseCase.fetchAllSeasonsByBrand(slug, paginator.currentPage)
                else

                    getAllShowsUseCase.fetchAllBrandsBySeason(slug, paginator.currentPage)).collect {
                    // Each collected response goes through the success handler, which gets the
                    // paginator's update method and a fashionShowList extractor;
                    // refactorApiResponse then wraps the result with the paginator.
                    _fashionShowsListState.emit(
                        refactorApiResponse(
                            it, handleFashionShowsApiSuccessResponse(
                                it.data,
                                fashionShowsDataObjectResponse,
                                paginator::updatePaginationResult
                            ) { showResponse ->
                                showResponse.fashionShowList
                            }, paginator
                        )
                    )
                }

            }
        }
    }

    private fun logCollectionViewAnalytics(fashionShow: FashionShow) {
        compositeLogger.startMoment("navigateToCollectionDetail", allowScreenshot = true)
        analytics.logEvents("content_clicked", mapOf("content_id" to fashionShow.id,
            "content_title" to fashionShow.title,
            "content_type" to if (fashionShow.isFeatured) "sponsored_collection" else "collection",
            "content_url" to fashionShow.contentUrl,
            "count" to 1,
            "screen_id" to "collection"))
    }

    private fun logSeasonsView(slug: String) {
        // A slug starting with "brands" ends the designers moment and selects the designer screen
        // id and name; any other slug takes the season branch.
        if (slug.startsWith("brands"))
            compositeLogger.endMoment("designersToAllShows")
        else compositeLogger.endMoment("seasonsToAllShows")
        analytics.logEvents("screen_viewed", mapOf("screen_id" to
                if (slug.startsWith("brands"))
                    "designerAllSeasons" else "seasonAllDesigners",
            "screen_name" to if (slug.startsWith("brands"))
                "Designer All Seasons" else "Season All Designers"))
    }

    fun onEvent(event: SeasonsScreenEvents){
        when(event){
            is SeasonsScreenEvents.FetchAllShows ->{
                // For example, a slug containing "brands/" fetches seasons by brand, and any other
                // slug fetches brands by season.
                fetchByBrand = event.slug.contains("brands/")
                loadFashionShows(event.slug,fetchByBrand)
            }
            is SeasonsScreenEvents.LogCollectionViewAnalytics -> logCollectionViewAnalytics(event.fashionShow)
            is SeasonsScreenEvents.LogSeasonsView -> logSeasonsView(event.slug)
        }
    }

    fun getShowName(fashionShows: ArrayList<FashionShow>?): String? {
        // Returns null for a null or empty list; otherwise it returns the first show's brand name
        // or season name, depending on fetchByBrand.
        return fashionShows?.takeIf { it.isNotEmpty() }?.run {
            if (fetchByBrand) first().brandName else first().seasonName
        }
    }
}
