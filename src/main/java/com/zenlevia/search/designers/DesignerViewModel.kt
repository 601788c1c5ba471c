/*
 * Holds the designers screen state and turns screen events into brand loading, search filtering
 * and analytics. loadAllBrands collects the brands use case on the injected dispatcher and
 * publishes each result into the brands StateFlow. It also derives the header list and scroll keys
 * from the unfiltered grouping. Searching regroups the current data into brandsGroupList, which
 * filterBrandsBySearch mirrors into LiveData for the Fragment screen. A logging moment opened in
 * init is closed by compositeLogging once a load ends in Error or Success.
 */
package com.zenlevia.search.designers

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.analyticstracker.AnalyticsEventInteractor
import com.zenlevia.common.networkresponse.refactorApiResponse
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.models.Brand
import com.zenlevia.domain.models.Designers
import com.zenlevia.domain.usecases.GetBrandsUseCase

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class DesignerViewModel @Inject constructor(
    private val analytics: AnalyticsEventInteractor,
    private val getBrandsUseCase: GetBrandsUseCase,
    private val dispatcher: CoroutineDispatcher,
    private val compositeLogger: CompositeLogger,
) : ViewModel() {

    /**
     * Starts as Initialized, so compositeLogging leaves the moment open until a real result
     * arrives.
     */
    private val _brands: MutableStateFlow<Resource<Designers>> =
        MutableStateFlow(Resource.Initialized())
    val brands: StateFlow<Resource<Designers>> = _brands.asStateFlow()

    /**
     * Holds the filtered grouping for the current search, and stays an empty map until a
     * SearchBrand event arrives while data is loaded.
     */
    var brandsGroupList: MutableState<LinkedHashMap<String, ArrayList<Brand>>> = mutableStateOf(
        LinkedHashMap()
    )

    // The older Fragment screen (DesignerFragment) reads the grouped brands and their letters as LiveData
    val groupedBrands = MutableLiveData<LinkedHashMap<String, ArrayList<Brand>>?>()
    val indexes = MutableLiveData<Set<String>?>()
    /**
     * Evaluated on every access, so it reflects the latest emission, and it is null until a load
     * delivers data.
     */
    val brandsResponse get() = brands.value.data

    /**
     * Both are rebuilt only from an empty-query grouping, so a search never narrows them.
     */
    var listWithHeader: List<String?> = emptyList()
    var alphabetScrollList: List<String> = emptyList()

    init {
        compositeLogger.logInfo("Service - Fetch Designers Started")
        compositeLogger.startMoment("fetchDesigners", null, true)
    }

    /**
     * Each call launches a new collection, and earlier ones are not cancelled.
     */
    fun loadAllBrands() {
        viewModelScope.launch(dispatcher) {
            getBrandsUseCase.fetchAllBrands().collect {
                // Null data is replaced by an empty Designers, and the cast in
                // handleApiSuccessResponse throws if data is any other type.
                _brands.emit(refactorApiResponse(it, handleApiSuccessResponse(it.data)))
                // The returned map is dropped, and the call is made to refresh listWithHeader and
                // alphabetScrollList from the full grouping.
                it.data?.let { data -> getMappedBrands(data, "") }
                // Runs after every emission, so each Error or Success ends the moment, including
                // results from later reloads.
                compositeLogging()
            }
        }
    }

    // Closes the fetch moment once the load has either failed or succeeded.
    @VisibleForTesting
    internal fun compositeLogging() {
        // Any other state leaves the moment open.
        when (_brands.value) {
            is Resource.Error -> {
                compositeLogger.logInfo("Service - Fetch Designers Failed")
                compositeLogger.endMoment("fetchDesigners")
            }
            is Resource.Success -> {
                compositeLogger.logInfo("Service - Fetch Designers Completed")
                compositeLogger.endMoment("fetchDesigners")
            }
            else -> Unit
        }
    }

    @VisibleForTesting
    internal fun getMappedBrands(
        brands: Designers,
        searchQuery: String
    ): LinkedHashMap<String, ArrayList<Brand>> {
        // Only an empty query rebuilds the header list and the scroll keys.
        val groupBrand = getBrandsUseCase.convertResponseToMap(brands, searchQuery)
        if (searchQuery.isEmpty()) {
            listWithHeader = getListWithHeader(groupBrand)
            alphabetScrollList = groupBrand.keys.toList()
        }
        return groupBrand
    }

    /**
     * Also opens the designersToAllShows moment, which is not ended here.
     */
    private fun logDesignerAnalytics(brand: Brand) {
        compositeLogger.logInfo("Selected Designer: ${brand.name}")
        compositeLogger.startMoment("designersToAllShows", null, true)
        analytics.logEvents(
            eventName = "content_clicked",
            mapOf(
                "content_id" to brand.id,
                "content_title" to brand.name,
                "content_type" to "designer",
                "count" to 1,
                "screen_id" to "designerAllSeasons"
            )
        )
    }

    fun onEvent(event: DesignerScreenEvents) {
        when (event) {
            is DesignerScreenEvents.FetchAllBrands -> {
                if (event.reload) {
                    compositeLogger.logInfo("Retry - Designers Manual")
                }
                loadAllBrands()
            }
            is DesignerScreenEvents.SearchBrand -> {
                // Without loaded data the search is ignored and brandsGroupList keeps its previous
                // value.
                brands.value.data?.let {
                    brandsGroupList.value = getMappedBrands(it, event.query)
                }
            }
            is DesignerScreenEvents.LogDesignerAnalytics -> {
                logDesignerAnalytics(event.brand)
            }
            is DesignerScreenEvents.LogDesignersScreenAnalytics -> {
                logDesignerAnalytics(
                    "screen_viewed",
                    mapOf("screen_name" to "Designers")
                )
            }
            is DesignerScreenEvents.LogSearchAnalytics -> {
                logDesignerAnalytics("search_initiated", emptyMap())
            }
            is DesignerScreenEvents.LogSearchedDesignerAnalytics -> {
                logDesignerAnalytics(
                    "search_submitted",
                    mapOf("term_searched" to event.termSearched)
                )
            }
        }
    }

    /**
     * Map plus lets the right-hand entries win, so any screen_id in params is replaced.
     */
    private fun logDesignerAnalytics(eventName: String, params: Map<String, Any>) {
        analytics.logEvents(
            eventName,
            params + mapOf("screen_id" to "deisgners")
        )
    }
    /**
     * Flattens each group into its key followed by its names, so {A=[Acme, Alto], B=[Bex]} gives
     * [A, Acme, Alto, B, Bex].
     */
    private fun getListWithHeader(brandsGroupList: LinkedHashMap<String, ArrayList<Brand>>): List<String?> {
        val list : MutableList<String?> = ArrayList()
        for ((key, value) in brandsGroupList) {
            list.add(key)
            list.addAll(value.map { it.name })
        }
        return  list;
    }

    @VisibleForTesting
    internal fun handleApiSuccessResponse(data: Any?): Designers {
        return if (data != null) data as Designers else Designers(
            ArrayList()
        )
    }

    // Members that the older Fragment screen (DesignerFragment) calls
    fun filterBrandsBySearch(query: String) {
        onEvent(DesignerScreenEvents.SearchBrand(query))
        // Must follow onEvent, because SearchBrand fills brandsGroupList synchronously. Indexes
        // come from the full grouping, not the filtered one.
        if (brandsResponse != null) {
            groupedBrands.value = brandsGroupList.value
            indexes.value = alphabetScrollList.toSet()
        }
    }

    fun designerAnalytics() = onEvent(DesignerScreenEvents.LogDesignersScreenAnalytics)

    fun designerSearchBehaviour() = onEvent(DesignerScreenEvents.LogSearchAnalytics)

    /**
     * Logs nothing when no brand matches or no data has loaded.
     */
    fun designerUserBehaviour(name: String) {
        brandByName(name)?.let { logDesignerAnalytics(it) }
    }

    fun getSlug(name: String) = brandByName(name)?.slug

    /**
     * Takes the first exact, case-sensitive name match.
     */
    private fun brandByName(name: String) = brandsResponse?.brands?.firstOrNull { it.name == name }
}
