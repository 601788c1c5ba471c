/*
 * Maps runway-season search responses in two ways: entityToModel turns each season result into a
 * Season, and seasonsToFashionShows walks every season's connected shows and flattens them into
 * one FashionShowsDataObject. Both methods read the results chain with safe calls, so a null
 * response or a null link in the chain gives an empty list, and both keep response order. The two
 * methods share no state and can be called in any order.
 */
package com.zenlevia.data.mapper

import com.zenlevia.data.utils.getContentURL
import com.zenlevia.data.utils.getResizedUrl
import com.zenlevia.domain.models.FashionShow
import com.zenlevia.domain.models.FashionShowsDataObject
import com.zenlevia.domain.models.Season
import com.zenlevia.federatedgql.GetAllDesignersBySeasonQuery
import com.zenlevia.federatedgql.GetSeasonsQuery

class SeasonsMapper : EntityMapper<GetSeasonsQuery.Data?, List<Season>> {
    override fun entityToModel(entity: GetSeasonsQuery.Data?): List<Season> {
        val rawList = entity?.search?.content?.results

        val seasonList: ArrayList<Season> = ArrayList()

        rawList?.forEach {
            // Only results that are runway seasons and carry season details become a Season, and
            // all others are dropped.
            it?.asRunwaySeason?.let { season ->
                val seasonDetailed = season.fragments?.seasonDetails
                seasonDetailed?.let { item ->
                    seasonList.add(
                        Season(
                            id = item.id,
                            name = item.name,
                            year = item.year,
                            slug = item.uri.toString(),
                            featured = item.featured,
                            major = item.isMajor,
                            gmtPubUpdate = item.pubDate.toString(),
                        ),
                    )
                }
            }
        }

        return seasonList
    }

    /**
     * Unlike entityToModel, this reads seasons from the designers-by-season query and returns
     * their shows rather than the seasons themselves.
     */
    fun seasonsToFashionShows(entity: GetAllDesignersBySeasonQuery.Data?): FashionShowsDataObject {
        val rawList = entity?.search?.content?.results

        val fashionShows: ArrayList<FashionShow> = ArrayList()

        // Shows from every season are appended to one list, so two seasons with three shows each
        // give six entries in season order.
        rawList?.forEach { it ->
            // get season - related designer nodes
            val edges = it?.asRunwaySeason?.connectedShows?.edges

            edges?.forEach {
                // Null edges and edges without a node are skipped.
                it?.node?.let { runwayShow ->
                    val designerDetails = runwayShow.designer.fragments.designerDetails
                    val seasonDetails = runwayShow.season.fragments.seasonDetails
                    val photoDetails = runwayShow.promoImage?.asPhoto?.fragments?.photoDetails
                    // isFeatured is true only when isSponsored is exactly true, and a null value
                    // counts as false.
                    val fashionShow =
                        FashionShow(
                            id = runwayShow.id,
                            toutImage = "${photoDetails?.url}",
                            brandName = designerDetails.name,
                            brandSlug = designerDetails.uri.toString(),
                            seasonName = seasonDetails.name,
                            seasonSlug = seasonDetails.uri.toString(),
                            seasonYear = seasonDetails.year,
                            title = runwayShow.title,
                            contentUrl = runwayShow.uri.toString().getContentURL(),
                            resizedUrl = "${photoDetails?.url}".getResizedUrl(),
                            slug = runwayShow.uri.toString(),
                            isFeatured = runwayShow.isSponsored == true,
                        )

                    fashionShows.add(fashionShow)
                }
            }
        }

        return FashionShowsDataObject(fashionShows, "")
    }
}
