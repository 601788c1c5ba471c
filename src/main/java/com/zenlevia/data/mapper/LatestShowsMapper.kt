/*
 * Turns a latest-shows query response into a FashionShowsDataObject by keeping only the search
 * results that resolve to a runway show and building one FashionShow from each, in response order.
 * Designer, season and show fields are read from their query fragments, and URL fields pass
 * through getSlug, getContentURL or getResizedUrl.
 */
package com.zenlevia.data.mapper

import com.zenlevia.data.utils.getContentURL
import com.zenlevia.data.utils.getResizedUrl
import com.zenlevia.data.utils.getSlug
import com.zenlevia.domain.models.FashionShow
import com.zenlevia.domain.models.FashionShowsDataObject
import com.zenlevia.federatedgql.GetLatestShowsQuery

class LatestShowsMapper :
    EntityMapper<GetLatestShowsQuery.Data?, FashionShowsDataObject> {
    override fun entityToModel(entity: GetLatestShowsQuery.Data?): FashionShowsDataObject {
        // Any null along the search, content or results chain leaves rawList null, so the method
        // returns an empty list with a count of zero.
        val rawList = entity?.search?.content?.results

        val fashionShows: ArrayList<FashionShow> = ArrayList()

        rawList?.forEach {
            // Null entries and results of other content types are skipped, and a missing or
            // non-photo promo image yields empty toutImage and resizedUrl strings.
            it?.asRunwayShow?.let { runwayShow ->
                val fashionShow =
                    FashionShow(
                        id = runwayShow.fragments.runwayShowDetails.id,
                        toutImage =
                            runwayShow.promoImage?.asPhoto?.fragments?.photoDetails?.url?.toString().orEmpty(),
                        brandName = runwayShow.designer.fragments.designerDetails.name,
                        brandSlug = runwayShow.designer.fragments.designerDetails.uri.toString().getSlug(),
                        seasonName = runwayShow.season.fragments.seasonDetails.name,
                        seasonSlug = runwayShow.season.fragments.seasonDetails.uri.toString().getSlug(),
                        seasonYear = runwayShow.season.fragments.seasonDetails.year,
                        title = runwayShow.fragments.runwayShowDetails.title,
                        contentUrl = runwayShow.fragments.runwayShowDetails.uri.toString().getContentURL(),
                        resizedUrl =
                            runwayShow.promoImage?.asPhoto?.fragments?.photoDetails?.url?.toString()
                                ?.getResizedUrl().orEmpty(),
                        slug = runwayShow.fragments.runwayShowDetails.uri.toString(),
                        isFeatured = runwayShow.fragments.runwayShowDetails.isSponsored as Boolean,
                    )

                fashionShows.add(fashionShow)
            }
        }

        // numberOfResults is the size of the mapped list, so a response of five results with two
        // non-show entries reports three.
        return FashionShowsDataObject(
            fashionShowList = fashionShows,
            numberOfResults = fashionShows.size,
        )
    }

    companion object {
        const val IS_SPONSORED = "issponsored"
    }
}
