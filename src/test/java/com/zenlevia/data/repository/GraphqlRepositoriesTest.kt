/*
 * Builds the Apollo client, data sources, mappers and repositories through the app's DI module
 * functions, pointed at a GraphQL server started on a local port. Each test runs a repository call
 * to its last emission and checks the mapped result. The board tests derive look ids from the
 * first latest show, so they depend on that show's data. The last three tests reach the error
 * cases by stopping the server, asking for an unknown board, and clearing the bearer token.
 */
package com.zenlevia.data.repository

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import com.dorlador.zenlevia.di.ApolloClientModule
import com.dorlador.zenlevia.di.DatabaseModule
import com.dorlador.zenlevia.di.DatasourceModule
import com.dorlador.zenlevia.di.IdentityInterceptor
import com.dorlador.zenlevia.di.MapperModule
import com.dorlador.zenlevia.di.RepositoryModule
import com.dorlador.zenlevia.di.RetrofitModule
import com.dorlador.zenlevia.di.SharedPreferenceModule
import com.dorlador.zenlevia.graphqlserver.Server
import com.zenlevia.common.bottomSheet.Board
import com.zenlevia.common.pagination.PageInfoDetail
import com.zenlevia.common.utils.Resource
import com.zenlevia.data.local.datasource.ZenleViaLocalDataSourceImpl
import com.zenlevia.data.remote.datasourceImpl.FederatedGraphqlDataSourceImpl
import com.zenlevia.data.remote.datasourceImpl.ZenleViaBookmarkApolloDataSourceImpl
import com.zenlevia.data.utils.NetworkHandler
import com.zenlevia.domain.models.BoardInputs
import com.zenlevia.domain.models.CollectionGalleryInput
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Each repository's main call against the stand-in GraphQL server, through the app's own Apollo
 * clients, data sources and mappers, built by the app's DI module functions as its Hilt graph
 * builds them; then the error paths the repositories map.
 */
@RunWith(RobolectricTestRunner::class)
class GraphqlRepositoriesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Port 0 lets the system pick a free port, which server.port() reads back when the GraphQL url
     * is built.
     */
    private val server = Server.start(0)
    private val prefs = SharedPreferenceModule.provideAppSharedPreference(SharedPreferenceModule.provideSharedPreferenceHelper(app))
    /**
     * Page 1 with limit 10, so list calls made with it return at most 10 items.
     */
    private val first = PageInfoDetail(page = 1, limit = 10)

    private lateinit var federated: FederatedGraphqlDataSourceImpl
    private lateinit var bookmarks: ZenleViaBookmarkApolloDataSourceImpl

    @Before
    fun buildGraph() {
        // The url property has to be set before the client is built for the client to use this
        // server.
        System.setProperty(ApolloClientModule.GRAPHQL_URL_PROPERTY, "http://127.0.0.1:${server.port()}/graphql")
        val client = ApolloClientModule.provideApolloFedGraphqlClient(RetrofitModule.createClientBuilder(app), IdentityInterceptor(prefs), app)
        federated = FederatedGraphqlDataSourceImpl(client)
        bookmarks = ZenleViaBookmarkApolloDataSourceImpl(client)
        // The token is set after the interceptor is built; the signed-out test clears it later and
        // gets Unauthorized, so the token in force at request time is the one that counts.
        prefs.bearerToken = "user-1"
        // the device is online
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Marks the active network as having internet, so the network checks the data layer makes
        // see the device as online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    @After
    fun stopServer() = server.stop()

    private fun federatedSource() = DatasourceModule.provideFederatedGraphqlDataSource(federated)
    private fun boards() = RepositoryModule.providesBoardsRepository(
        BoardsRepositoryImpl(DatasourceModule.provideZenleViaBookmarkApolloDataSource(bookmarks)))
    private fun detailRepository() = RepositoryModule.provideCollectionDetailRepository(CollectionDetailRepositoryImpl(federatedSource()))

    /**
     * Runs the flow to completion and keeps only its final emission.
     */
    private fun <T> result(flow: suspend () -> Flow<Resource<T>>): Resource<T> = runBlocking { flow().last() }
    /**
     * The failure message names the Resource subclass and its message, to show which error path
     * was taken.
     */
    private fun <T> data(flow: suspend () -> Flow<Resource<T>>): T {
        val last = result(flow)
        assertTrue("expected Success, got ${last::class.simpleName}: ${last.message}", last is Resource.Success)
        return last.data!!
    }

    /**
     * The other tests take slugs and brand names from this show instead of naming fixed ones.
     */
    private fun firstShow() = data { RepositoryModule.provideLatestShowsRepository(
        LatestShowsRepositoryImpl(federatedSource(), localSource())).getAllLatestShows(first) }.fashionShowList.first()

    /**
     * The local data source sits on the app database built by DatabaseModule; the latest-shows and
     * intro-video repositories use it together with the remote source.
     */
    private fun localSource() = DatasourceModule.provideZenleViaLocalDataSource(
        ZenleViaLocalDataSourceImpl(DatabaseModule.provideZenleViaDao(DatabaseModule.provideDatabase(app))))

    /** The copilot ids of the first looks of the latest show. */
    private fun looks(count: Int): List<String> =
        data { detailRepository().getCollectionDetail(firstShow().slug!!) }.collection!!.list.take(count).map { it.copilotId!! }

    @Test
    fun latestShowsPage() {
        val shows = data { RepositoryModule.provideLatestShowsRepository(
            LatestShowsRepositoryImpl(federatedSource(), localSource())).getAllLatestShows(first) }
        // The count equals the page limit of 10 set by first.
        assertEquals(10, shows.fashionShowList.size)
        val show = shows.fashionShowList.first()
        // Tout images point at the local server's host, so image urls are mapped from the server's
        // response.
        assertTrue(show.brandName!!.isNotEmpty() && show.seasonYear != null && show.toutImage!!.startsWith("http://127.0.0.1"))
    }

    private fun designers() = RepositoryModule.providesDesignersRepository(DesignersRepositoryImpl(federatedSource(), MapperModule.provideDesignersMapper()))
    private fun seasons() = RepositoryModule.providesSeasonRepository(SeasonsRepositoryImpl(federatedSource(), MapperModule.provideSeasonsMapper()))

    @Test
    fun designersList() {
        val names = data { designers().getAllDesigners() }.brands.map { it.name }
        assertEquals(10, names.size)
        assertTrue("Atelier Noor" in names)
    }

    @Test
    fun seasonsList() {
        val seasons = data { seasons().getAllSeasons() }.seasonsList
        assertEquals(6, seasons.size)
        assertTrue(seasons.any { it.name == "Spring 2025 Ready-to-Wear" && it.year == 2025 })
    }

    @Test
    fun allShowsOfDesigner() {
        val show = firstShow()
        val shows = data { designers().getAllSeasonsByDesigner(show.brandSlug!!, first) }.fashionShowList
        // Every show returned for the designer slug must carry the first show's brand name.
        assertTrue(shows.isNotEmpty() && shows.all { it.brandName == show.brandName })
    }

    @Test
    fun allShowsOfSeason() {
        val show = firstShow()
        val shows = data { seasons().getAllDesignersBySeason(show.seasonSlug!!, first) }.fashionShowList
        assertTrue(shows.isNotEmpty() && shows.all { it.seasonName == show.seasonName })
    }

    @Test
    fun collectionDetail() {
        val show = firstShow()
        val detail = data { detailRepository().getCollectionDetail(show.slug!!) }
        assertEquals(show.brandName, detail.brandName)
        assertTrue(detail.collection!!.list.isNotEmpty() && detail.collection!!.list.all { it.details.isNotEmpty() })
    }

    @Test
    fun galleryPage() {
        val input = CollectionGalleryInput(slug = firstShow().slug, galleryType = "collection")
        val gallery = data { RepositoryModule.provideLightBoxRepository(CollectionGalleryRepositoryImpl(federatedSource()))
            .getCollectionGalleries(input, PageInfoDetail(page = 1, limit = 4)) }
        assertEquals(4, gallery.runwayImages.size)
        // The total counts the whole gallery, so it is at least the size of the page.
        assertTrue(gallery.totalResults >= 4)
    }

    @Test
    fun streetStyle() {
        val styles = data { RepositoryModule.providesStreetStyleRepository(StreetStyleRepositoryImpl(NetworkHandler(app), federatedSource()))
            .getStreetStyles(first) }.streetStyleList
        assertTrue(styles.isNotEmpty() && styles.all { it.slug!!.isNotEmpty() && it.title != null })
    }

    @Test
    fun boardsList() {
        val looks = looks(1)
        data { boards().createBoard("Evening", BoardInputs(copilotIds = looks)) }
        // Boards are read with page 0 and limit 19; the board created from one look reports one
        // bookmark.
        val all = data { boards().getBoards(PageInfoDetail(page = 0, limit = 19)) }
        assertEquals(listOf("Evening"), all.boards.map { it.name })
        assertEquals(1, all.boards.single().totalBookmarks)
    }

    @Test
    fun createBoard() {
        val board = data { boards().createBoard("Tailoring", BoardInputs(brandName = "Atelier Noor", copilotIds = looks(2))) }
        assertEquals("Tailoring", board.name)
        assertEquals(2, board.totalBookmarks)
    }

    @Test
    fun addLooks() {
        val looks = looks(3)
        val board = data { boards().createBoard("Knitwear", BoardInputs(copilotIds = looks.take(1))) }
        // Two more looks added to a board with one gives 3.
        val updated = data { boards().addImagesToExistingBoard(BoardInputs(copilotIds = looks.drop(1)), board) }
        assertEquals(3, updated.totalBookmarks)
    }

    @Test
    fun deleteBookmarks() {
        val looks = looks(2)
        data { boards().createBoard("Shoes", BoardInputs(copilotIds = looks)) }
        // The look is deleted by its copilot id, with an empty first list; only the other look
        // remains bookmarked.
        assertTrue(data { boards().deleteBookmarks(emptyList(), looks.take(1)) }.contains("deleted successfully"))
        assertEquals(looks.drop(1), data { boards().getAllBookmarks(PageInfoDetail(page = 0, limit = 10)) }.bookmarks.map { it.copilotId })
    }

    @Test
    fun introVideosAreFetchedCachedAndReadBack() = runBlocking {
        val repository = RepositoryModule.providesIntroVideosRepository(
            IntroVideosRepositoryImpl(federatedSource(), MapperModule.provideIntroVideosMapper(), localSource()))
        // single() requires the flow to emit exactly one list of videos.
        val videos = repository.getIntroVideos().toList().single()
        assertTrue(videos.any { !it.isSponsored } && videos.any { it.isSponsored })
        val intro = videos.first()
        // The cache key is "introVideos" followed by the video's title, and the cached video must
        // equal the fetched one.
        assertEquals(intro, repository.getCachedIntroVideos("introVideos${intro.title}"))
    }

    @Test
    fun networkFailureIsReportedAsNoInternet() {
        val input = CollectionGalleryInput(slug = "fashion-shows/any", galleryType = "collection")
        // Stopping the server before the request makes the connection fail, even though the device
        // is marked online.
        server.stop()
        val error = result { RepositoryModule.provideLightBoxRepository(CollectionGalleryRepositoryImpl(federatedSource()))
            .getCollectionGalleries(input, first) }
        assertTrue(error is Resource.Error)
        assertEquals("Internet is not available", error.message)
    }

    @Test
    fun graphqlErrorIsReported() {
        // Board 9999 does not exist, and the server's GraphQL error message is passed through
        // unchanged.
        val error = result { boards().renameBoard(9999, "Renamed") }
        assertTrue(error is Resource.Error)
        assertEquals("Collection 9999 not found", error.message)
    }

    @Test
    fun signedOutUserGetsAnAuthorizationError() {
        // An empty bearer token makes the board query fail with "Unauthorized".
        prefs.bearerToken = ""
        val error = result { boards().getBoards(PageInfoDetail(page = 0, limit = 19)) }
        assertTrue(error is Resource.Error)
        assertEquals("Unauthorized", error.message)
    }
}
