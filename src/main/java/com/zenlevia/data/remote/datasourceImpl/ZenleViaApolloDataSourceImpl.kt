/*
 * Runs GraphQL queries through an injected Apollo client and suspends on each until it completes.
 * Each method builds a generated query object from its arguments and awaits the result. Most
 * methods pass that call to handleApiResponse as a lambda and return a Resource. The featured
 * shows, intro videos and Met Gala methods return the raw Apollo Response instead. The client is
 * the only state the methods share, so they can be called in any order.
 */
package com.zenlevia.data.remote.datasourceImpl

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.coroutines.await
import com.zenlevia.common.utils.Resource
import com.zenlevia.data.AllBrandsWithNoFilterQuery
import com.zenlevia.data.AllBrandsWithSlugQuery
import com.zenlevia.content.AllBrandsBySeasonQuery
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
import com.zenlevia.data.remote.datasource.ZenleViaApolloDataSource
import com.zenlevia.data.utils.handleApiResponse
import javax.inject.Inject
import javax.inject.Named

/**
 * This is the class that is responsible for making all of the graphQL api calls using the Apollo Client.
 */
class ZenleViaApolloDataSourceImpl @Inject constructor(
    @Named("ApolloClient") private val apolloClient: ApolloClient
) : ZenleViaApolloDataSource {

    /**
     * The latest shows are paged: cursor marks where the page starts and numberOfFashionShows sets
     * its size.
     */
    override suspend fun getLatestFashionShows(
        cursor: String,
        numberOfFashionShows: Int
    ): Resource<LatestShowsQuery.Data> {
        return handleApiResponse {
            // The query takes the count before the cursor, the reverse of this method's parameter
            // order, so keep the arguments in this order.
            apolloClient.query(LatestShowsQuery(numberOfFashionShows, cursor))
                .await()
        }
    }

    /**
     * The return is not wrapped, so the caller gets the Response as is, and any exception thrown
     * by await reaches the caller directly.
     */
    override suspend fun getFeaturedShows(
        cursor: String,
        fetchedShows: Int,
        selectedFilterTab: String
    ): Response<FeaturedShowsQuery.Data> {
        // The query takes fetchedShows, cursor and then selectedFilterTab, and that order must
        // match its constructor.
        return apolloClient.query(FeaturedShowsQuery(fetchedShows, cursor, selectedFilterTab))
            .await()
    }

    /**
     * Looks up a single show by its slug, wrapped the same way as the paged queries.
     */
    override suspend fun getCollectionDetail(slug: String): Resource<SingleFashionShowsQuery.Data> {
        return handleApiResponse {
            apolloClient.query(SingleFashionShowsQuery(slug))
                .await()
        }
    }

    override suspend fun getLightBoxDetail(
        brandSlug: String,
        seasonSlug: String,
        galleryType: FashionGalleryTypeEnum
    ): Resource<CollectionGalleryQuery.Data> {
        return handleApiResponse {
            // The gallery type sits between the two slugs here, unlike in this method's own
            // parameter order.
            apolloClient.query(CollectionGalleryQuery(brandSlug, galleryType, seasonSlug)).await()
        }
    }

    /**
     * Takes no arguments, so each call requests the full seasons query.
     */
    override suspend fun getAllSeasons(): Resource<SeasonsQuery.Data> {
        return handleApiResponse {
            apolloClient.query(SeasonsQuery()).await()
        }
    }

    override suspend fun getAllBrandsBySeason(
        season: String,
        cursor: String,
        pageLimit: Int
    ): Resource<AllBrandsBySeasonQuery.Data> {
        return handleApiResponse {
            // The page limit comes before the cursor, matching the query constructor rather than
            // this method's signature.
            apolloClient.query(AllBrandsBySeasonQuery(season, pageLimit, cursor)).await()
        }
    }

    override suspend fun getAllBrands(): Resource<AllBrandsWithNoFilterQuery.Data> {
        return handleApiResponse {
            apolloClient.query(AllBrandsWithNoFilterQuery()).await()
        }
    }

    /**
     * Filters brands by slug; getAllBrands runs the unfiltered query.
     */
    override suspend fun getAllBrandsBySlug(slug: String): Resource<AllBrandsWithSlugQuery.Data> {
        return handleApiResponse {
            apolloClient.query(AllBrandsWithSlugQuery(slug)).await()
        }
    }

    override suspend fun getAllSeasonsByBrand(
        brand: String,
        cursor: String,
        pageLimit: Int
    ): Resource<AllSeasonsByBrandQuery.Data> {
        return handleApiResponse {
            // The argument order is brand, pageLimit, cursor, which mirrors getAllBrandsBySeason
            // with the brand as the filter.
            apolloClient.query(AllSeasonsByBrandQuery(brand, pageLimit, cursor)).await()
        }
    }

    /**
     * This method and getMetGalaDetail skip handleApiResponse, so they return the Response
     * unchanged, and any exception from await reaches the caller directly.
     */
    override suspend fun getIntroVideos(hierarchy: String): Response<DefaultIntroVideosQuery.Data> {
        return apolloClient.query(DefaultIntroVideosQuery(hierarchy)).await()
    }

    override suspend fun getMetGalaDetail(slug: String): Response<MetGalaDetailQuery.Data> {
        return apolloClient.query(MetGalaDetailQuery(slug)).await()
    }

    override suspend fun getStreetStyles(
        cursor: String,
        numberOfStreetStyles: Int
    ): Resource<StreetStyleQuery.Data> {
        return handleApiResponse {
            // The count comes before the cursor, the same as in the latest shows query.
            apolloClient.query(StreetStyleQuery(numberOfStreetStyles, cursor)).await()
        }
    }

    /**
     * Fetches the gallery for one street style entry by its slug.
     */
    override suspend fun getStreetStyleGallery(slug: String): Resource<StreetStyleGalleryQuery.Data> {
        return handleApiResponse {
            apolloClient.query(StreetStyleGalleryQuery(slug)).await()
        }
    }
}
