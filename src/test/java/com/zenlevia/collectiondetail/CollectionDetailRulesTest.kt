/*
 * Drives CollectionDetailViewModel directly over an in-memory repository to check the rules behind
 * the collection detail screen. The repository always returns the same detail. It logs each
 * gallery request and returns a 10-look page, which it can hold back until the test releases it.
 * The view model runs its coroutines on Dispatchers.Unconfined, so each onEvent call has done its
 * work by the time it returns. The tests check tab paging, the lightbox page number written to the
 * shared gallery, and the share texts.
 */
package com.zenlevia.collectiondetail

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.analyticstracker.AnalyticsEventInteractor
import com.zenlevia.analyticstracker.AnalyticsModule
import com.zenlevia.analyticstracker.FirebaseAnalyticsService
import com.zenlevia.common.pagination.PageInfoDetail
import com.zenlevia.common.utils.ApplicationContextUtil
import com.zenlevia.common.utils.Resource
import com.zenlevia.composecomponent.R
import com.zenlevia.domain.models.CollectionDetail
import com.zenlevia.domain.models.CollectionGallery
import com.zenlevia.domain.models.GalleryData
import com.zenlevia.domain.models.RunwayImage
import com.zenlevia.domain.models.SharedCollectionGallery
import com.zenlevia.domain.repository.CollectionDetailRepository
import com.zenlevia.domain.usecases.GetCollectionDetailUseCase
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the collection detail jobs rest on: each image tab pages 30 looks at a time through the
 * gallery query of its own type, a tapped look tells the lightbox which page it sits on, and the
 * share text and details are built from the collection.
 */
@RunWith(RobolectricTestRunner::class)
class CollectionDetailRulesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Builds a gallery whose url ends with its name and whose third value is 40. Its looks are
     * named name-index, with a default count of 30, which is one full page.
     */
    private fun gallery(name: String, count: Int = 30) =
        GalleryData(name, "https://runway.example/$name", 40, ArrayList(List(count) { RunwayImage("$name-$it") }))
    /**
     * Atmosphere has only 4 looks, which is a short first page. Review is null, and the expected
     * tab list has no review tab. Livestream is set, and a livestream tab appears.
     */
    private val detail = CollectionDetail(
        url = "https://runway.example/show", brandName = "Veld", seasonName = "Resort 2025", cityName = "Paris",
        collection = gallery("collection"), detail = gallery("details"), frontRow = gallery("frontRow"),
        beauty = gallery("beauty"), atmosphere = gallery("atmosphere", count = 4), review = null, livestream = "live",
    )
    /**
     * Each request is stored with a copy of its page info, so the record keeps the values as they
     * were when the request was made.
     */
    private val asked = mutableListOf<Pair<String, PageInfoDetail>>()
    /**
     * Holds back a gallery type's page until the test completes its deferred value; types with no
     * entry answer at once.
     */
    private val held = mutableMapOf<String, CompletableDeferred<Unit>>()
    private val repository = object : CollectionDetailRepository {
        override suspend fun getCollectionDetail(slug: String) = flowOf(Resource.Success(detail))
        override suspend fun getCollectionGalleries(slug: String, galleryType: String, pageInfoDetail: PageInfoDetail) = flow {
            asked += galleryType to pageInfoDetail.copy()
            held[galleryType]?.await()
            emit(Resource.Success(CollectionGallery(runwayImages = List(10) { RunwayImage("$galleryType-page2-$it") })))
        }
    }
    private val shared = SharedCollectionGallery()
    /**
     * With Dispatchers.Unconfined, the view model's coroutines start on the calling thread and run
     * until they first suspend.
     */
    private val viewModel = CollectionDetailViewModel(
        AnalyticsEventInteractor(AnalyticsModule().provideAnalyticsManager(FirebaseAnalyticsService()), ApplicationContextUtil(app)),
        GetCollectionDetailUseCase(repository), shared, Dispatchers.Unconfined, CompositeLogger(app),
    )

    @Test
    fun eachImageTabPagesThroughTheGalleryQueryOfItsType() {
        viewModel.onEvent(CollectionDetailScreenEvents.FetchCollectionDetail, "resort-2025/veld", "collection")
        assertEquals(
            listOf("collection", "livestream", "details", "front row", "beauty", "atmosphere", "All Seasons"),
            viewModel.collectionDetailTabList,
        )
        // Every tab is paged, including livestream and All Seasons. Only image tabs whose first
        // page was full make a request. Each asks for page 2 of 30, and "front row" is requested
        // as gallery type "frontRow".
        for (tab in viewModel.collectionDetailTabList) viewModel.onEvent(CollectionDetailScreenEvents.PaginateCollectionDetail, galleryName = tab)
        // atmosphere's first page was short, so it has no second page; a second request of a tab
        // that got a short page asks for nothing more
        assertEquals(listOf("collection", "details", "frontRow", "beauty").map { it to PageInfoDetail(2, 30) }, asked)
        // Front row's second page held 10 looks, which is a short page, so paging it again asks
        // for nothing.
        viewModel.onEvent(CollectionDetailScreenEvents.PaginateCollectionDetail, galleryName = "front row")
        assertEquals(4, asked.size)
        // 30 looks on the first page plus the 10 on the second gives 40.
        assertEquals(40, viewModel.collectionDetail.value.data!!.frontRow!!.list.size)
    }

    @Test
    fun aPageThatArrivesAfterATabSwitchGoesToTheTabThatAskedForIt() {
        viewModel.onEvent(CollectionDetailScreenEvents.FetchCollectionDetail, "resort-2025/veld", "collection")
        val collectionPage = CompletableDeferred<Unit>().also { held["collection"] = it }
        // The collection request records itself and then suspends on its held deferred.
        viewModel.onEvent(CollectionDetailScreenEvents.PaginateCollectionDetail, galleryName = "collection")
        // Details is not held, so its page arrives and is applied before the collection page.
        viewModel.onEvent(CollectionDetailScreenEvents.PaginateCollectionDetail, galleryName = "details")
        // Completing the deferred resumes the collection flow on this thread, and its looks must
        // be added to collection, not to details, the tab asked last.
        collectionPage.complete(Unit)
        val shown = viewModel.collectionDetail.value.data!!
        assertEquals(40, shown.collection!!.list.size)
        assertEquals(40, shown.detail!!.list.size)
    }

    @Test
    fun aTappedLookTellsTheLightBoxItsPage() {
        val looks = gallery("collection", count = 40)
        // With 30 looks per page, index 29 is the last look of page 1 and index 30 is the first
        // look of page 2.
        viewModel.updateSharedCollectionGallery(looks, 29, "Paris", "2024-09-23")
        assertEquals(1, shared.pageNumber)
        viewModel.updateSharedCollectionGallery(looks, 30, "Paris", "2024-09-23")
        assertEquals(2, shared.pageNumber)
        // The whole gallery of 40 goes to the lightbox, not only the page of the tapped look.
        assertEquals(40, shared.runwayImages.size)
    }

    @Test
    fun shareTextAndDetailsComeFromTheCollection() {
        assertEquals(
            listOf(R.string.season to "Resort 2025", R.string.published_on to "2024-05-20"),
            viewModel.getCollectionShareDetail("Resort 2025", " ", "2024-05-20").map { it.header to it.detail },
        )
        // The share body is "brand - season", a newline and then the show url; the link is the url
        // of the tab's own gallery.
        viewModel.updateShareData(detail, "front row")
        assertEquals("Veld - Resort 2025\nhttps://runway.example/show", viewModel.shareDataState.value.shareBody)
        assertEquals("https://runway.example/frontRow", viewModel.shareDataState.value.link)
        // Review has no gallery of its own, so the link falls back to the collection gallery's
        // url.
        viewModel.updateShareData(detail, "review")
        assertEquals("https://runway.example/collection", viewModel.shareDataState.value.link)
    }
}
