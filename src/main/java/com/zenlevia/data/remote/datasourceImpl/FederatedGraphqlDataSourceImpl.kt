/*
 * Builds one generated Apollo query per call from the caller's arguments and the fixed
 * organization id, suspends on await for the response, and passes the call to handleApiResponse.
 * The only state is the injected client, bound by the name ApolloFedGraphqlClient. Paged calls
 * send limit and page through unchanged.
 */
package com.zenlevia.data.remote.datasourceImpl

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.coroutines.await
import com.zenlevia.common.utils.Resource
import com.zenlevia.data.remote.datasource.FederatedGraphqlDataSource
import com.zenlevia.data.utils.handleApiResponse
import com.zenlevia.federatedgql.GetAllDesignersBySeasonQuery
import com.zenlevia.federatedgql.GetAllSeasonsByDesignerQuery
import com.zenlevia.federatedgql.GetAtmosphereGalleryQuery
import com.zenlevia.federatedgql.GetBeautyGalleryQuery
import com.zenlevia.federatedgql.GetCollectionDetailQuery
import com.zenlevia.federatedgql.GetCollectionGalleryQuery
import com.zenlevia.federatedgql.GetDesignersQuery
import com.zenlevia.federatedgql.GetDetailGalleryQuery
import com.zenlevia.federatedgql.GetFrontRowGalleryQuery
import com.zenlevia.federatedgql.GetIntroVideosQuery
import com.zenlevia.federatedgql.GetLatestShowsQuery
import com.zenlevia.federatedgql.GetSeasonsQuery
import com.zenlevia.federatedgql.GetStreetStyleGalleryQuery
import com.zenlevia.federatedgql.GetStreetStylesQuery
import com.zenlevia.federatedgql.type.ClipResolution
import javax.inject.Inject
import javax.inject.Named

/**
 * Makes the federated graph's search-based calls with the federated Apollo client; every call is
 * turned into a Resource by handleApiResponse.
 */
class FederatedGraphqlDataSourceImpl @Inject constructor(
    @Named("ApolloFedGraphqlClient") private val apolloClient: ApolloClient
) : FederatedGraphqlDataSource {

    /**
     * limit and page go to the query unchanged, and the street-styles, seasons and latest-shows
     * calls take the same shape.
     */
    override suspend fun getAllDesigners(limit: Int, page: Int): Resource<GetDesignersQuery.Data> =
        handleApiResponse { apolloClient.query(GetDesignersQuery(ORGANIZATION_ID, limit, page)).await() }

    override suspend fun getStreetStyles(limit: Int, page: Int): Resource<GetStreetStylesQuery.Data> =
        handleApiResponse { apolloClient.query(GetStreetStylesQuery(ORGANIZATION_ID, limit, page)).await() }

    /**
     * The designer is found by its uri on the search's first page; page picks the page of its shows.
     */
    override suspend fun getAllSeasonsByDesigner(
        slug: String,
        limit: Int,
        page: Int
    ): Resource<GetAllSeasonsByDesignerQuery.Data> = handleApiResponse {
        // page is fixed to 1 here, so asking for page 3 still searches the first page and returns
        // the third page of the designer's connected shows.
        apolloClient.query(
            GetAllSeasonsByDesignerQuery(ORGANIZATION_ID, slug, limit, page = 1, connectedShowsPage = page)
        ).await()
    }

    override suspend fun getAllDesignersBySeason(
        slug: String,
        limit: Int,
        page: Int
    ): Resource<GetAllDesignersBySeasonQuery.Data> = handleApiResponse {
        apolloClient.query(GetAllDesignersBySeasonQuery(ORGANIZATION_ID, slug, limit, page)).await()
    }

    override suspend fun getAllSeasons(limit: Int, page: Int): Resource<GetSeasonsQuery.Data> =
        handleApiResponse { apolloClient.query(GetSeasonsQuery(ORGANIZATION_ID, limit, page)).await() }

    override suspend fun getLatestFashionShows(limit: Int, page: Int): Resource<GetLatestShowsQuery.Data> =
        handleApiResponse { apolloClient.query(GetLatestShowsQuery(ORGANIZATION_ID, limit, page)).await() }

    override suspend fun getCollectionDetail(
        slug: String,
        limit: Int,
        page: Int
    ): Resource<GetCollectionDetailQuery.Data> = handleApiResponse {
        apolloClient.query(GetCollectionDetailQuery(ORGANIZATION_ID, slug, limit, page)).await()
    }

    /**
     * galleryType (a GalleryType raw value, or "streetStyle") picks the gallery query; any other
     * value asks for the collection gallery.
     */
    override suspend fun getCollectionGallery(
        uri: String,
        limit: Int,
        page: Int,
        galleryType: String,
        resolution: Input<List<ClipResolution?>>
    ): Resource<Operation.Data> {
        // Drops null entries from the requested resolutions and wraps the rest as a present
        // optional; a missing value becomes an empty list. For example, two resolutions plus one
        // null become just the two resolutions. The beauty, frontRow and details queries get this
        // list, while the atmosphere and collection queries get resolution as passed and the
        // street-style query takes none.
        val resolutions = Input.optional(resolution.value.orEmpty().filterNotNull())
        // The whole when expression sits inside handleApiResponse, so whichever branch runs, its
        // response or failure is wrapped the same way. The result is typed as Operation.Data
        // because each branch returns a different query's data.
        return handleApiResponse {
            // Matching is exact and case-sensitive, so a value such as Beauty falls through to the
            // collection gallery.
            when (galleryType) {
                "atmosphere" ->
                    apolloClient.query(GetAtmosphereGalleryQuery(ORGANIZATION_ID, uri, limit, page, resolution)).await()
                "beauty" ->
                    apolloClient.query(GetBeautyGalleryQuery(ORGANIZATION_ID, uri, limit, page, resolutions)).await()
                "frontRow" ->
                    apolloClient.query(GetFrontRowGalleryQuery(ORGANIZATION_ID, uri, limit, page, resolutions)).await()
                "details" ->
                    apolloClient.query(GetDetailGalleryQuery(ORGANIZATION_ID, uri, limit, page, resolutions)).await()
                // An untyped gallery is a street-style one, as the repository maps it.
                "streetStyle", "" ->
                    apolloClient.query(GetStreetStyleGalleryQuery(ORGANIZATION_ID, uri, limit, page)).await()
                else ->
                    apolloClient.query(GetCollectionGalleryQuery(ORGANIZATION_ID, uri, limit, page, resolution)).await()
            }
        }
    }

    /**
     * hierarchy is passed as given, with no paging.
     */
    override suspend fun getIntroVideo(hierarchy: String): Resource<GetIntroVideosQuery.Data> =
        handleApiResponse { apolloClient.query(GetIntroVideosQuery(ORGANIZATION_ID, hierarchy)).await() }

    companion object {
        /**
         * Sent as the first argument of every query here, so every request carries the same
         * organization value.
         */
        const val ORGANIZATION_ID = "zenlevia"
    }
}
