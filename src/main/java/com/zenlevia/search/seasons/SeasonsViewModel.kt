/*
 * Keeps the seasons as a Resource state flow, which is filled by collecting the use case's fetch
 * flow on the injected dispatcher, and mirrors it as a header-grouped map in LiveData for the
 * Fragment screen. UI events enter through onEvent, which sends fetches to loadAllSeasons and
 * analytics to the interactor. A fetchSeasons logging moment starts at construction and ends
 * whenever the stored state becomes Error or Success. Name-based lookups read the latest snapshot,
 * so they return null until seasons have loaded.
 */
package com.zenlevia.search.seasons

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.analyticstracker.AnalyticsEventInteractor
import com.zenlevia.common.networkresponse.refactorApiResponse
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.models.Season
import com.zenlevia.domain.models.Seasons
import com.zenlevia.domain.usecases.GetSeasonsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@HiltViewModel
class SeasonsViewModel @Inject constructor(
    private val analytics: AnalyticsEventInteractor,
    private val getSeasonsUseCase: GetSeasonsUseCase,
    private val dispatcher: CoroutineDispatcher,
    private val compositeLogger: CompositeLogger
) : ViewModel() {

    /**
     * Starts as Initialized so observers get a defined state before any fetch; only loadAllSeasons
     * writes to it.
     */
    private val _seasons: MutableStateFlow<Resource<Seasons>> =
        MutableStateFlow(Resource.Initialized())
    val seasons: StateFlow<Resource<Seasons>> = _seasons.asStateFlow()

    // The older Fragment screen (SeasonsFragment) reads the seasons grouped under their headers
    val mappedSeasons: LiveData<LinkedHashMap<String, ArrayList<Season>>?> =
        seasons.map { it.data?.let(getSeasonsUseCase::convertResponseToMap) }.asLiveData()


    init {
        compositeLogger.logInfo("Service - Fetch Seasons Started")
        compositeLogger.startMoment("fetchSeasons", allowScreenshot = true)
    }

    fun loadAllSeasons() {
        viewModelScope.launch(dispatcher) {
            // Each emission replaces the state; the success payload passed to refactorApiResponse
            // is computed from response.data up front, even for non-success responses.
            getSeasonsUseCase.fetchAllSeasons().collect { response ->
                _seasons.emit(
                    refactorApiResponse(
                        response,
                        handleApiSuccessResponse = handleApiSuccessResponse(response.data)
                    )
                )
                // Runs after the emit so it inspects the state that was just written.
                compositeLogging()
            }
        }

    }

    @VisibleForTesting
    internal fun compositeLogging() {
        // Any other state, such as Initialized, leaves the fetchSeasons moment open.
        when (_seasons.value) {
            is Resource.Error -> {
                compositeLogger.logInfo("Service - Fetch Seasons Failed")
                compositeLogger.endMoment("fetchSeasons")
            }

            is Resource.Success -> {
                compositeLogger.logInfo("Service - Fetch Seasons Completed")
                compositeLogger.endMoment("fetchSeasons")
            }
            else -> {}
        }
    }

    @VisibleForTesting
    internal fun handleApiSuccessResponse(data: Any?) = data as Seasons? ?: Seasons(emptyList())

    private fun logSeasonAnalytics(season: Season) {
        compositeLogger.logInfo("Selected Season: ${season.name}")
        // Opens the seasonsToAllShows moment before the click event is sent.
        compositeLogger.startMoment("seasonsToAllShows", allowScreenshot = true)
        analytics.logEvents("content_clicked", mapOf(
            "content_id" to season.id,
            "content_title" to season.name,
            "content_type" to "season",
            "count" to 1,
            "screen_id" to  "seasonAllDesigners"
        ))
    }

    fun onEvent(events: SeasonScreenEvents) {
        when (events) {
            is SeasonScreenEvents.FetchSeasons -> {
                if (events.reload)
                    compositeLogger.logInfo("Retry - Seasons Manual")
                loadAllSeasons()
            }
            is SeasonScreenEvents.LogSeasonAnalytics -> {
                logSeasonAnalytics(events.season)
            }

            SeasonScreenEvents.LogSeasonsScreenAnalytics -> {
                analytics.logEvents("screen_viewed", mapOf("screen_id" to "seasons", "screen_name" to "Seasons"))
            }
        }
    }

    // Members that the older Fragment screen (SeasonsFragment) calls
    fun seasonsAnalytics() = onEvent(SeasonScreenEvents.LogSeasonsScreenAnalytics)

    fun seasonsUserBehaviourAnalytics(name: String) {
        // Names with no matching loaded season are ignored, so nothing is logged for them.
        seasonByName(name)?.let { logSeasonAnalytics(it) }
    }

    /**
     * Null when seasons haven't loaded yet or no season has that name.
     */
    fun getSlug(name: String) = seasonByName(name)?.slug

    /**
     * Takes the first match, so duplicate names resolve to the earliest season in the list.
     */
    private fun seasonByName(name: String) = seasons.value.data?.seasonsList?.firstOrNull { it.name == name }
}
