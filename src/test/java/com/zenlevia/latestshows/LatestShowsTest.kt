package com.zenlevia.latestshows

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorlador.zenlevia.AppUnderTest
import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.analyticstracker.AnalyticsEventInteractor
import com.zenlevia.analyticstracker.AnalyticsModule
import com.zenlevia.analyticstracker.FirebaseAnalyticsService
import com.zenlevia.common.pagination.PageInfoDetail
import com.zenlevia.common.utils.ApplicationContextUtil
import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.models.FashionShow
import com.zenlevia.domain.models.FashionShowsDataObject
import com.zenlevia.domain.repository.LatestShowsRepository
import com.zenlevia.domain.usecases.GetLatestShowsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The Latest tab: the grid of the newest shows with its ad slot, the next page at the end of the
 * list, a pull that fetches again, a tap into the collection; offline, the reconnect prompt.
 */
@RunWith(RobolectricTestRunner::class)
class LatestShowsTest {
    private var server = AppUnderTest.device()

    @After
    fun stopServer() = server.stop()

    @Test
    fun browseLatestShows() {
        val home = AppUnderTest.start(signedIn = true)
        AppUnderTest.waitFor(home, "Spring 2025 Ready-to-Wear")
        AppUnderTest.scroll(home, index = 16)
        AppUnderTest.waitFor(home, "Advertisement")
        AppUnderTest.scroll(home, byPixels = 100_000f)
        // the first page holds 30 shows; the next one starts with the Pre-Fall 2024 shows
        AppUnderTest.waitFor(home, "Pre-Fall 2024")
        AppUnderTest.click(home, "Pre-Fall 2024")
        AppUnderTest.waitFor(home, "collection")
    }

    @Test
    fun pullToRefreshFetchesTheFirstPageAgain() {
        val home = AppUnderTest.start(signedIn = true)
        AppUnderTest.waitFor(home, "Sato Kei")
        server.stop()
        AppUnderTest.pullDown(home)
        // the refetch reaches no server, so the list gives way to the reload prompt
        AppUnderTest.waitFor(home, "Reload")
    }

    @Test
    fun offlineShowsTheReconnectPromptAndFetchesNothing() {
        AppUnderTest.setOnline(false)
        val home = AppUnderTest.start(signedIn = true)
        val shown = AppUnderTest.waitFor(home, "Reconnect to the internet")
        assertFalse(shown.any { it.contains("Sato Kei") })
        AppUnderTest.setOnline(true)
        AppUnderTest.waitFor(home, "Sato Kei")
    }

    /** The older RecyclerView grid: after a second page, a refresh passes in the first page alone. */
    @Test
    fun refreshAfterASecondPageShowsTheFirstPageInTheGrid() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val noPages = object : LatestShowsRepository {
            override suspend fun getAllLatestShows(currentPage: PageInfoDetail) = emptyFlow<Resource<FashionShowsDataObject>>()
            override suspend fun getCachedLatestShowsData() = emptyFlow<FashionShowsDataObject?>()
        }
        val analytics = AnalyticsEventInteractor(
            AnalyticsModule().provideAnalyticsManager(FirebaseAnalyticsService()), ApplicationContextUtil(activity.application))
        val adapter = LatestShowsAdapter(
            LatestShowsViewModel(analytics, GetLatestShowsUseCase(noPages), Dispatchers.Unconfined, CompositeLogger(activity)))
        val grid = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(grid)
        fun pages(count: Int) = ArrayList(List(30 * count) { FashionShow(brandName = "Designer $it") })
        adapter.updateLatestFashionShows(pages(1))
        AppUnderTest.idle()
        adapter.updateLatestFashionShows(pages(2))
        grid.scrollToPosition(adapter.itemCount - 1)
        AppUnderTest.waitFor(activity, "Designer 59")
        adapter.updateLatestFashionShows(pages(1))
        AppUnderTest.waitFor(activity, "Designer 0")
    }
}
