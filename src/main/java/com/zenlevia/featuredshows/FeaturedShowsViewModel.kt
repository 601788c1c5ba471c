/*
 * Keeps paged lists of featured fashion shows for each filter tab, with loading and failure state
 * exposed as LiveData. The tab keys come from a Firebase Remote Config JSON list, or from a fixed
 * default set when that list is missing or unparsable. loadFeaturedShows turns a tab key into a
 * functional-tag query and fetches 50 shows per page from the use case. It appends each page to
 * that tab's FeaturedShowsList and keeps the returned cursor for didReachListEnd to request the
 * next page. Analytics events, Embrace moments and saved scroll positions are all keyed by the
 * same lowercase tab strings.
 */
package com.zenlevia.featuredshows

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import com.dorlador.zenlevia.logger.CompositeLogger
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.get
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.zenlevia.analyticstracker.AnalyticsEventInteractor
import com.zenlevia.domain.usecases.GetFeaturedShowsUseCase
import com.zenlevia.featuredshows.model.FeaturedShowsList
import com.zenlevia.featuredshows.model.Filter
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

@HiltViewModel
class FeaturedShowsViewModel @Inject constructor(
    private val analyticsInteractor: AnalyticsEventInteractor,
    private val getFeaturedShowsUseCase: GetFeaturedShowsUseCase,
    private val compositeLogger: CompositeLogger,
    private val remoteConfig: FirebaseRemoteConfig,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Tab keys are lowercase because getFilterTabData lowercases Remote Config names so they can
     * match these keys.
     */
    companion object {
        const val ALL = "all"
        const val RTW = "rtw"
        const val BRIDAL = "bridal"
        const val DENIM = "denim"
        const val MENSWEAR = "menswear"
        const val ATHLEISURE = "athleisure"
        const val ACCESSORIES = "accessories"
        /**
         * getFunctionalTagData joins these prefixes to tab keys to build the query value.
         */
        const val FUNCTIONAL_TAG = "functional-tags/"
        const val IS_SPONSORED = "issponsored"
    }

    /** Map to get its respective Embrance Moment
     * According to these moment
     * we get the log of how many time is taking for a screen to load with a particular filter
     */
    private val featuredFilterToMomentMapper =
        linkedMapOf(
            ALL to "featuredTabFilterAll",
            RTW to "featuredTabFilterRtw",
            MENSWEAR to "featuredTabFilterMensWear",
            ACCESSORIES to "featuredTabFilterAccessories",
            BRIDAL to "featuredTabFilterBridal",
            DENIM to "featuredTabFilterDenim",
            ATHLEISURE to "featuredTabFilterAthleisure"
        )

    /**
     * Holds one list per default tab. A tab name from Remote Config that is not among these keys
     * has no entry, so loads and saved positions for it are ignored.
     */
    val fashionShowListByFilter: HashMap<String, FeaturedShowsList> =
        hashMapOf(
            ALL to FeaturedShowsList(),
            RTW to FeaturedShowsList(),
            MENSWEAR to FeaturedShowsList(),
            ACCESSORIES to FeaturedShowsList(),
            BRIDAL to FeaturedShowsList(),
            DENIM to FeaturedShowsList(),
            ATHLEISURE to FeaturedShowsList()
        )


    /**
     * This is set to true by a failed fetch and is not set back to false anywhere in this class.
     */
    private val _failure = MutableLiveData(false)
    val failure: LiveData<Boolean> = _failure

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    /**
     * When isRefreshing is true, the cursor is reset to empty and the old items are cleared once
     * the first page arrives. Otherwise the stored cursor continues from the last loaded page.
     */
    fun loadFeaturedShows(functionalTag: String, isRefreshing: Boolean = false) {
        // Reset the pagination
        val cursorPointer = if (isRefreshing) "" else fashionShowListByFilter[functionalTag]?.featuredShowsResponse?.cursorPointer ?: ""
        // The cursor is read before the coroutine launches, so a refresh always starts from an
        // empty cursor even if another load is still running.
        viewModelScope.launch(dispatcher) {
            val functionalTagData = getFunctionalTagData(functionalTag)
            // Each call asks for one page of 50 shows, starting at the cursor, for the tag chosen
            // by getFunctionalTagData.
            getFeaturedShowsUseCase.fetchFeaturedShows(cursor = cursorPointer, fetchedShows = 50, selectedFilterTab = functionalTagData)
                .onStart {
                    compositeLogger.logInfo("Service - Fetch FeaturedShows Started")
                    _isLoading.postValue(true)
                }.onCompletion {
                    _isLoading.postValue(false)
                }.catch {
                    compositeLogger.logInfo("Service - Fetch FeaturedShows Failed")
                    _failure.postValue(true)
                }.collect{
                    compositeLogger.logInfo("Service - Fetch FeaturedShows Completed")
                    // If the tab key has no entry in the map, the page is fetched and then thrown
                    // away.
                    val featuredShowsList = fashionShowListByFilter[functionalTag]
                    featuredShowsList?.apply {
                        featuredShowsResponse.apply {
                            // The list is cleared only when new data arrives, so a failed refresh
                            // keeps the old items on screen.
                            if(isRefreshing){
                                this.fashionShowList.clear()
                            }
                            this.fashionShowList.addAll(it.fashionShowList)
                            // A null cursor becomes "", which didReachListEnd reads as having no
                            // further page.
                            this.cursorPointer = it.cursorPointer ?: ""
                        }
                        // The same mutable list instance is posted every time, so observers see
                        // the accumulated items rather than a copy.
                        featuredShows.postValue(featuredShowsResponse.fashionShowList)
                    }
                }
        }
    }

    /**
     * Asks for another page only while a cursor is stored. For example, a cursor of "abc" triggers
     * a load, while "" or a missing tab does nothing.
     */
    fun didReachListEnd(functionalTag: String){
        val cursorPointer = fashionShowListByFilter[functionalTag]?.featuredShowsResponse?.cursorPointer
        if (!cursorPointer.isNullOrEmpty()){
            compositeLogger.logInfo("Fetch FeaturedShows - Pagination")
            loadFeaturedShows(functionalTag)
        }
    }

    /**
     * Fetch the Tabs from the Remote Config if any issue then we have to show default tabs
     */
    fun getFilterTabData() : List<String> {
        val filterList = mutableListOf<String>()
        val featuredShowsTab = getFeaturedShowsTab()
        if(featuredShowsTab != null){
            // Filters with a null name are dropped. For example, a name of "RTW" becomes "rtw" and
            // matches the RTW key.
            filterList.addAll(featuredShowsTab.mapNotNull { it.name?.lowercase(Locale.ROOT) })
        }else{
            // The defaults keep the map's insertion order: all, rtw, menswear, accessories,
            // bridal, denim, athleisure.
            filterList.addAll(featuredFilterToMomentMapper.keys)
        }
        return filterList
    }

    /**
     * For example, "denim" gives "functional-tags/denim", while "all" gives
     * "functional-tags/issponsored".
     */
    fun getFunctionalTagData(selectedTab: String): String {
        return if (selectedTab == ALL) {
            FUNCTIONAL_TAG + IS_SPONSORED
        } else {
            FUNCTIONAL_TAG + selectedTab
        }

    }

    fun featuredShowsTabScreen(tabTitle: String){
        // A title outside the seven keys logs no screen event.
        when (tabTitle) {
            RTW -> featuredShowsAnalytics(
                mapOf("screen_name" to "Featured: RTW")
            )
            BRIDAL -> featuredShowsAnalytics(
                mapOf("screen_name" to "Featured: Bridal")
            )
            ACCESSORIES -> featuredShowsAnalytics(
                mapOf("screen_name" to "Featured: Accessories")
            )
            MENSWEAR -> featuredShowsAnalytics(
                mapOf("screen_name" to "Featured: Menswear")
            )
            ATHLEISURE -> featuredShowsAnalytics(
                mapOf("screen_name" to "Featured: Athleisure")
            )
            ALL -> featuredShowsAnalytics(
                mapOf("screen_name" to "Featured: All")
            )
            DENIM -> featuredShowsAnalytics(
                mapOf("screen_name" to "Featured: Denim")
            )
        }
    }

    private fun featuredShowsAnalytics(featureEventParams: Map<String, Any>) {
        analyticsInteractor.logEvents("screenLoad", featureEventParams)
    }

    /**
     *For analytics on Filter by clicks according to user behaviour
     */
    fun userBehaviourTabAnalytics(position: Int?) {
        // The position is written against a fixed total of 7. For example, 2 gives "2 of 7", and
        // null gives "null of 7".
        val filtersClick =
            mapOf("feature_category" to "$position of 7")
        analyticsInteractor.logEvents(
            "featured_filterscollections",
            filtersClick
        )
    }

    /**
     * Used to log Embrace Moments, and the moment startMoment has to
     * be supplied via a key e.g. "timelineRecentModulesLoad"
     */
    fun logEmbraceLoggerEvent(selectedFilterTab: String) {
        // Only the seven default keys have a moment, so other tabs start no timing.
        featuredFilterToMomentMapper[selectedFilterTab]?.let { moment ->
            compositeLogger.startMoment(moment, null, true)
        }
    }

    /**
     * Returns null when the "sponsorTags" value is empty or is not valid JSON for a list of
     * Filter. getFilterTabData then falls back to the default tabs.
     */
    private fun getFeaturedShowsTab() = remoteConfig["sponsorTags"].asString()
        .takeIf { it.isNotEmpty() }
        ?.run {
            val moshi  = Moshi.Builder()
                .addLast(KotlinJsonAdapterFactory())
                .build()
            val type = Types.newParameterizedType(List::class.java, Filter::class.java)
            val adapter = moshi.adapter<List<Filter>>(type)
            try {
                adapter.fromJson(remoteConfig["sponsorTags"].asString())
            } catch (e: IOException) {
                null
            } catch (e: JsonDataException) {
                null
            }
        }

    /**
     *  @param layoutManager() -> save the position for lazy load
     */

    fun saveRecyclerViewPosition(
        layoutManager: GridLayoutManager,
        functionalTag: String,
    ) {
        // get the first visible item position from layout manager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val featuredShowsList = fashionShowListByFilter[functionalTag]
        // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when nothing is
        // visible, and that value is stored as is.
        featuredShowsList?.recyclerViewFirstVisibleItem = firstVisibleItemPosition
        // save the offset to the top of view, so we can scroll back to the exact position.
        val view = layoutManager.findViewByPosition(firstVisibleItemPosition)
        // When the view at that position is not laid out, the offset keeps its previous value.
        view?.let {
            val topOffset = view.top
            featuredShowsList?.recyclerViewTopOffset = topOffset
        }
    }
}
