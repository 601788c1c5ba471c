/*
 * Converts a street-styles search response into a StreetStyleDataObject, making one StreetStyle
 * per gallery result in response order. Tout image URLs go to toutImage and, through
 * getResizedUrl, to resizedUrl, and isLandscapeStyle compares the tout's width and height.
 */
package com.zenlevia.data.mapper

import com.zenlevia.data.utils.getContentURL
import com.zenlevia.data.utils.getResizedUrl
import com.zenlevia.domain.models.StreetStyle
import com.zenlevia.domain.models.StreetStyleDataObject
import com.zenlevia.federatedgql.GetStreetStylesQuery

class StreetStyleMapper : EntityMapper<GetStreetStylesQuery.Data?, StreetStyleDataObject> {
    override fun entityToModel(entity: GetStreetStylesQuery.Data?): StreetStyleDataObject {
        val rawList = entity?.search?.content?.results
        val streetStyleList: ArrayList<StreetStyle> = arrayListOf()
        rawList?.forEach {
            // Null entries and non-gallery results are dropped, and a gallery with no tout photo
            // gets empty image strings and isLandscape false.
            it?.asGallery?.let { gallery ->
                streetStyleList.add(
                    StreetStyle(
                        id = gallery.id,
                        title = gallery.socialTitle,
                        contentUrl = gallery.uri.toString().getContentURL(),
                        slug = gallery.uri.toString(),
                        toutImage = gallery.tout?.fragments?.photoDetails?.url?.toString().orEmpty(),
                        resizedUrl = gallery.tout?.fragments?.photoDetails?.url?.toString()?.getResizedUrl().orEmpty(),
                        isLandscape = isLandscapeStyle(gallery.tout?.fragments?.photoDetails?.width, gallery.tout?.fragments?.photoDetails?.height),
                        galleryItemCount = gallery.connectedItems?.totalResults,
                    ),
                )
            }
        }

        // numberOfResults is the number of mapped galleries, not the server total.
        return StreetStyleDataObject(
            streetStyleList = streetStyleList,
            numberOfResults = streetStyleList.size,
        )
    }

    private fun isLandscapeStyle(
        width: Int?,
        height: Int?,
    ) = if (height != null && width != null) {
        // Only strictly wider images count, so 1200 by 800 is landscape and 800 by 800 is not.
        width > height
    } else {
        // A missing width or height is treated as not landscape.
        false
    }
}
