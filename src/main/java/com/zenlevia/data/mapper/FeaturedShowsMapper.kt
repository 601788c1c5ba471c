/*
 * Maps a featured-shows content page into a FashionShowsDataObject. Each entry that is a
 * FashionShowV2 becomes a FashionShow, and all other entries are dropped. The page's end cursor is
 * carried over only when isCursorPointerAvailable reports that another page exists. getFilterTag
 * chooses one filter tag for each show.
 */
package com.zenlevia.data.mapper

import com.zenlevia.content.FeaturedShowsQuery
import com.zenlevia.content.fragment.FeaturedShowsContent
import com.zenlevia.domain.models.FashionShow
import com.zenlevia.domain.models.FashionShowsDataObject

class FeaturedShowsMapper :
    EntityMapper<FeaturedShowsQuery.Data, FashionShowsDataObject> {
    companion object {
        /**
         * Compared to each tag slug exactly, so case must match.
         */
        const val IS_SPONSORED = "issponsored"
    }

    override fun entityToModel(featuredShowsResponse: FeaturedShowsQuery.Data?): FashionShowsDataObject {
        val fashionShows: ArrayList<FashionShow> = arrayListOf()

        featuredShowsResponse?.allContent?.content?.forEach {

            // Entries that are null, or that are not a FashionShowV2, leave this null and are
            // skipped.
            val asFashionShowV2 = it?.fragments?.featuredShowsContent?.asFashionShowV2

            if (asFashionShowV2 != null) {
                fashionShows.add(
                    FashionShow(
                        id = it.fragments.featuredShowsContent.id,
                        toutImage = asFashionShowV2.photosTout?.asImage?.url,
                        brandName = asFashionShowV2.brand?.fragments?.brandDetail?.name,
                        brandSlug = asFashionShowV2.brand?.fragments?.brandDetail?.slug,
                        seasonName = asFashionShowV2.season?.fragments?.seasonDetail?.name,
                        seasonSlug = asFashionShowV2.season?.fragments?.seasonDetail?.slug,
                        seasonYear = asFashionShowV2.season?.fragments?.seasonDetail?.year,
                        title = asFashionShowV2.title,
                        slug = asFashionShowV2.slug,
                        contentUrl = asFashionShowV2.url,
                        resizedUrl = asFashionShowV2.photosTout?.asImage?.resizedUrl,
                        filterTag = getFilterTag(asFashionShowV2)
                    )
                )
            }

        }
        // Without a next page, the result gets an empty string instead of the response's cursor.
        val endCursor = if (isCursorPointerAvailable(featuredShowsResponse)) featuredShowsResponse?.allContent?.pageInfo?.fragments?.pageInfoDetail?.endCursor else ""
        return FashionShowsDataObject(fashionShows, endCursor.toString())
    }

    /**
     * A null at any level counts as no next page.
     */
    private fun isCursorPointerAvailable(featuredShowsResponse: FeaturedShowsQuery.Data?): Boolean =
        featuredShowsResponse?.allContent?.pageInfo?.fragments?.pageInfoDetail?.hasNextPage ?: false

    // Returns the slug of the last functional tag that is not the sponsored marker
    private fun getFilterTag(asFashionShowV2: FeaturedShowsContent.AsFashionShowV2): String? {
        var filteredTag = ""

        // Each non-sponsored slug overwrites the previous one. Tags a, issponsored, b give "b",
        // and a lone issponsored tag leaves the result empty.
        asFashionShowV2.functionalTags.forEach {
            if (it.slug != IS_SPONSORED) {
                filteredTag = it.slug
            }
        }
        return filteredTag
    }
}
