/*
 * Declares suspend Apollo queries against the content GraphQL schema: brands, seasons, latest and
 * featured shows, collection galleries, street styles, intro videos and a Met Gala detail. Paged
 * lists take a cursor string plus a count rather than a page number. Most methods wrap their
 * result in Resource. The last three return Apollo's raw Response, so their callers must read data
 * and errors from it themselves.
 */
package com.zenlevia.data.remote.datasource

import com.apollographql.apollo.api.Response
import com.zenlevia.common.utils.Resource
import com.zenlevia.content.AllBrandsBySeasonQuery
import com.zenlevia.data.AllBrandsWithNoFilterQuery
import com.zenlevia.data.AllBrandsWithSlugQuery
import com.zenlevia.content.AllSeasonsByBrandQuery
import com.zenlevia.content.CollectionGalleryQuery
import com.zenlevia.content.DefaultIntroVideosQuery
import com.zenlevia.content.FeaturedShowsQuery
import com.zenlevia.content.LatestShowsQuery
import com.zenlevia.content.MetGalaDetailQuery
import com.zenlevia.content.SeasonsQuery
import com.zenlevia.content.SingleFashionShowsQuery
import com.zenlevia.content.StreetStyleGalleryQuery
import com.zenlevia.content.StreetStyleQuery
import com.zenlevia.content.type.FashionGalleryTypeEnum

interface ZenleViaApolloDataSource {
    /**
     * Cursor-paged: the caller passes the cursor from the previous page, and pageLimit is the
     * number of seasons wanted for the brand.
     */
    suspend fun getAllSeasonsByBrand(
        brand: String,
        cursor: String,
        pageLimit: Int
    ): Resource<AllSeasonsByBrandQuery.Data>

    suspend fun getAllBrandsBySeason(
        season: String,
        cursor: String,
        pageLimit: Int
    ): Resource<AllBrandsBySeasonQuery.Data>

    /**
     * Takes no arguments, so the whole unfiltered brand list comes back in one call.
     */
    suspend fun getAllBrands(): Resource<AllBrandsWithNoFilterQuery.Data>

    suspend fun getAllBrandsBySlug(slug: String): Resource<AllBrandsWithSlugQuery.Data>

    suspend fun getAllSeasons(): Resource<SeasonsQuery.Data>

    suspend fun getLatestFashionShows(
        cursor: String,
        numberOfFashionShows: Int
    ): Resource<LatestShowsQuery.Data>

    /**
     * Both slugs are needed to identify one show. galleryType then picks which gallery of that
     * show is fetched.
     */
    suspend fun getLightBoxDetail(
        brandSlug: String,
        seasonSlug: String,
        galleryType: FashionGalleryTypeEnum
    ): Resource<CollectionGalleryQuery.Data>

    suspend fun getCollectionDetail(slug : String) : Resource<SingleFashionShowsQuery.Data>

    suspend fun getStreetStyles(
        cursor: String,
        numberOfStreetStyles: Int
    ): Resource<StreetStyleQuery.Data>

    suspend fun getStreetStyleGallery(slug: String) : Resource<StreetStyleGalleryQuery.Data>

    /**
     * Returns Apollo's Response rather than Resource. fetchedShows is the count requested and
     * selectedFilterTab is passed as a string filter.
     */
    suspend fun getFeaturedShows(cursor: String, fetchedShows: Int, selectedFilterTab: String) : Response<FeaturedShowsQuery.Data>

    suspend fun getIntroVideos(hierarchy: String): Response<DefaultIntroVideosQuery.Data>

    suspend fun getMetGalaDetail(slug: String) : Response<MetGalaDetailQuery.Data>
}
