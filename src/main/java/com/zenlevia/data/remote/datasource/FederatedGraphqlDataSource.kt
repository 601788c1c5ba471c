/*
 * Declares the suspend contract for reading the federated GraphQL schema: designers, seasons,
 * street styles, latest shows, collection details and galleries, and intro videos. Each list
 * method takes a limit and a page number chosen by the caller. Every result comes back wrapped in
 * Resource, so callers branch on that type to tell data from failure.
 */
package com.zenlevia.data.remote.datasource

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.zenlevia.common.utils.Resource
import com.zenlevia.federatedgql.GetAllDesignersBySeasonQuery
import com.zenlevia.federatedgql.GetAllSeasonsByDesignerQuery
import com.zenlevia.federatedgql.GetCollectionDetailQuery
import com.zenlevia.federatedgql.GetDesignersQuery
import com.zenlevia.federatedgql.GetIntroVideosQuery
import com.zenlevia.federatedgql.GetLatestShowsQuery
import com.zenlevia.federatedgql.GetSeasonsQuery
import com.zenlevia.federatedgql.GetStreetStylesQuery
import com.zenlevia.federatedgql.type.ClipResolution

interface FederatedGraphqlDataSource {

    suspend fun getAllDesigners(limit: Int, page: Int): Resource<GetDesignersQuery.Data>

    suspend fun getStreetStyles(limit: Int, page: Int): Resource<GetStreetStylesQuery.Data>

    suspend fun getAllSeasonsByDesigner(
        slug: String,
        limit: Int,
        page: Int
    ): Resource<GetAllSeasonsByDesignerQuery.Data>

    suspend fun getAllDesignersBySeason(
        slug: String,
        limit: Int,
        page: Int
    ): Resource<GetAllDesignersBySeasonQuery.Data>

    suspend fun getAllSeasons(limit: Int, page: Int): Resource<GetSeasonsQuery.Data>

    suspend fun getLatestFashionShows(limit: Int, page: Int): Resource<GetLatestShowsQuery.Data>

    suspend fun getCollectionDetail(slug: String, limit: Int, page: Int): Resource<GetCollectionDetailQuery.Data>

    /**
     * Returns the generic Operation.Data instead of one query's Data type, so callers cast to the
     * concrete type they expect. galleryType is a plain string. resolution defaults to an optional
     * input asking only for 1080p clips.
     */
    suspend fun getCollectionGallery(
        uri: String,
        limit: Int,
        page: Int,
        galleryType: String,
        resolution: Input<List<ClipResolution?>> = Input.optional(listOf(ClipResolution.RESOLUTION_1080P))
    ): Resource<Operation.Data>

    /**
     * Unlike the other methods, this one has no paging arguments; hierarchy alone selects the
     * videos.
     */
    suspend fun getIntroVideo(hierarchy: String): Resource<GetIntroVideosQuery.Data>
}
