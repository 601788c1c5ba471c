/*
 * Builds a real pager adapter over a Robolectric activity, with a view model whose repository
 * flows emit nothing, and binds one view holder first to position 0 ("all") and then to position 1
 * ("rtw"). Each test then changes only the "all" entry of the view model's fashionShowListByFilter
 * and checks that the rebound page shows no sign of it. The `!!` on that entry fails the test if
 * the map holds no "all" key.
 */
package com.zenlevia.featuredshows

import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.core.view.isVisible
import com.dorlador.zenlevia.logger.CompositeLogger
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.zenlevia.analyticstracker.AnalyticsEventInteractor
import com.zenlevia.analyticstracker.AnalyticsManager
import com.zenlevia.analyticstracker.FirebaseAnalyticsService
import com.zenlevia.common.interactor.ListInteraction
import com.zenlevia.common.utils.ApplicationContextUtil
import com.zenlevia.common.utils.NetworkConnection
import com.zenlevia.domain.models.FashionShow
import com.zenlevia.domain.models.FashionShowsDataObject
import com.zenlevia.domain.repository.FeaturedShowsRepository
import com.zenlevia.domain.usecases.GetFeaturedShowsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The featured shows pager: a page's view holder, swiped away from the "all" filter and bound
 * again to "rtw" (whose shows have not come yet), answers to "rtw" alone.
 */
@RunWith(RobolectricTestRunner::class)
class FeaturedShowsTest {
    /**
     * setup() takes the activity through its start-up calls so it can serve as the context for the
     * views and utilities below.
     */
    private val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val shows = object : FeaturedShowsRepository {
        // An empty flow means no fetch ever fills a filter, so the only shows any page sees are
        // the ones a test sets by hand.
        override suspend fun getAllFeaturedShows(cursor: String, fetchedShows: Int, selectedFilterTab: String) =
            emptyFlow<FashionShowsDataObject>()
    }
    /**
     * Dispatchers.Unconfined starts coroutines at once on the calling thread, so these tests need
     * no dispatcher advancing.
     */
    private val viewModel = FeaturedShowsViewModel(
        AnalyticsEventInteractor(AnalyticsManager(FirebaseAnalyticsService()), ApplicationContextUtil(screen)),
        GetFeaturedShowsUseCase(shows), CompositeLogger(screen), Firebase.remoteConfig, Dispatchers.Unconfined
    )
    private val pager = FeaturedShowsViewPagerAdapter(
        listOf("all", "rtw"), object : ListInteraction<FashionShow> {
            override fun onItemSelected(position: Int, item: FashionShow) {}
        }, viewModel, screen, NetworkConnection(screen)
    )
    /**
     * Binding the same holder to 0 and then to 1 acts like a recycled page: it was "all" first and
     * is now "rtw".
     */
    private val page = pager.createViewHolder(FrameLayout(screen), 0).also {
        pager.bindViewHolder(it, 0)
        pager.bindViewHolder(it, 1)
    }

    @Test
    fun showsOfTheEarlierFilterLeaveTheReboundPageLoading() {
        // "rtw" still has no shows, so the rebound page must keep its progress layout visible
        // while "all" gets one.
        viewModel.fashionShowListByFilter["all"]!!.featuredShows.value = arrayListOf(FashionShow(id = "show-1"))
        assertTrue(page.binding.progressLayout.isVisible)
    }

    @Test
    fun scrollingTheReboundPageKeepsTheEarlierFiltersPosition() {
        // A known value for "all", so any write made by the rebound page's scroll would show up as
        // a change from 4.
        viewModel.fashionShowListByFilter["all"]!!.recyclerViewFirstVisibleItem = 4
        page.binding.showImageRV.smoothScrollBy(0, 200)
        assertEquals(4, viewModel.fashionShowListByFilter["all"]!!.recyclerViewFirstVisibleItem)
    }
}
