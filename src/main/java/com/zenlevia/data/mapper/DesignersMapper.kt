/*
 * Turns designer search responses into domain models: entityToModel builds a list of Brand
 * entries, and brandsToFashionShows flattens every designer's connected shows into FashionShow
 * items. Both methods walk search, content and results with safe calls, so a null response or any
 * null level gives an empty list instead of an exception. Each call builds a fresh list, and the
 * two methods share no state.
 */
package com.zenlevia.data.mapper

import com.zenlevia.data.utils.getContentURL
import com.zenlevia.domain.models.Brand
import com.zenlevia.domain.models.FashionShow
import com.zenlevia.domain.models.FashionShowsDataObject
import com.zenlevia.federatedgql.GetAllSeasonsByDesignerQuery
import com.zenlevia.federatedgql.GetDesignersQuery

class DesignersMapper : EntityMapper<GetDesignersQuery.Data, List<Brand>> {
    override fun entityToModel(designersResponse: GetDesignersQuery.Data?): List<Brand> {
        val designersList: ArrayList<Brand> = arrayListOf()
        designersResponse?.search?.content?.results?.forEach {
            // Results that are not runway designers, or that lack the designer details fragment,
            // are skipped.
            it?.asRunwayDesigner?.fragments?.designerDetails?.let { designerDetails ->
                val connectedShowsCount =
                    it.asRunwayDesigner?.connectedShows?.totalResults ?: 0
                if (connectedShowsCount > 0) {
                    // The name must be non-empty and the uri non-null. For example, a designer
                    // with three shows but an empty name is dropped. Kept designers stay in
                    // response order.
                    if (!(designerDetails.name.isNullOrEmpty()) && designerDetails.uri != null) {
                        designersList.add(
                            Brand(
                                designerDetails.id,
                                designerDetails.name,
                                designerDetails.uri.toString()
                            )
                        )
                    }
                }
            }
        }
        return designersList
    }

    fun brandsToFashionShows(designerBrandsResponse: GetAllSeasonsByDesignerQuery.Data?): FashionShowsDataObject {
        val brandsList: ArrayList<FashionShow> = arrayListOf()
        designerBrandsResponse?.search?.content?.results?.forEach {
            // Every edge of every designer result adds one show, with no de-duplication, and null
            // edges or nodes are skipped.
            it?.asRunwayDesigner?.connectedShows?.edges?.forEach { edge ->
                edge?.node?.let { node ->
                    val designer = node.designer
                    val season = node.season
                    val promoImage = node.promoImage
                    // The designer, season and their detail fragments are read without safe calls,
                    // unlike the optional promo image.
                    val designerDetails = designer.fragments.designerDetails
                    val seasonDetail = season.fragments.seasonDetails
                    // The promo image only yields a URL when it is a photo; other image types
                    // leave toutImage and resizedUrl null.
                    val photos = promoImage?.asPhoto?.fragments?.photoDetails

                    // The content URL runs the node uri through getContentURL, while slug keeps
                    // the raw uri text.
                    val fashionShow: FashionShow = FashionShow(
                        id = node.id,
                        toutImage = photos?.url?.toString(),
                        brandName = designerDetails.name,
                        brandSlug = designerDetails.uri?.toString(),
                        seasonName = seasonDetail.name,
                        seasonSlug = seasonDetail.uri?.toString(),
                        seasonYear = seasonDetail.year,
                        title = node.title,
                        contentUrl = node.uri?.toString()?.getContentURL(),
                        resizedUrl = photos?.url?.toString(),
                        slug = node.uri?.toString(),
                        isFeatured = node.isSponsored == true
                    )
                    brandsList.add(fashionShow)
                }
            }
        }
        // The result carries an empty string as its second argument, and no paging value is read
        // from this response.
        return FashionShowsDataObject(brandsList, "")
    }

}
