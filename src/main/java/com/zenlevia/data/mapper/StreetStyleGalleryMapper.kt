/*
 * Maps a street-style gallery query response into a CollectionGallery, reading only the first
 * search result and only when it is a gallery. The mapper keeps one CollectionGallery instance,
 * overwrites its fields on each call and returns that same instance, and getRunwayImages builds
 * the image list from the gallery's connected items.
 */
package com.zenlevia.data.mapper

import com.apollographql.apollo.api.Operation
import com.zenlevia.common.extensions.formatDate
import com.zenlevia.data.utils.getAspectRatio
import com.zenlevia.domain.models.CollectionGallery
import com.zenlevia.domain.models.RunwayImage
import com.zenlevia.federatedgql.GetStreetStyleGalleryQuery

class StreetStyleGalleryMapper : EntityMapper<Operation.Data?, CollectionGallery> {
    private var streetStyleGallery = CollectionGallery(runwayImages = emptyList())

    override fun entityToModel(entity: Operation.Data?): CollectionGallery {
        // Callers must pass GetStreetStyleGalleryQuery data or null, because any other
        // Operation.Data type makes this cast throw.
        val data = entity as GetStreetStyleGalleryQuery.Data?
        data?.search?.content?.results?.firstOrNull()?.asGallery?.let { gallery ->
            streetStyleGallery.url = gallery.uri.toString()
            streetStyleGallery.title = gallery.socialTitle
            streetStyleGallery.pubDate = gallery.pubDate.toString().formatDate()
            streetStyleGallery.runwayImages = getRunwayImages(gallery.connectedItems?.edges)
            streetStyleGallery.totalResults = gallery.connectedItems?.totalResults ?: 0
        }
        // If the first result is missing or is not a gallery, the fields set by an earlier call
        // stay in place and are returned again.
        return streetStyleGallery
    }
}

private fun getRunwayImages(edges: List<GetStreetStyleGalleryQuery.Edge?>?): ArrayList<RunwayImage> {
    val runwayImages = arrayListOf<RunwayImage>()
    // Edges whose node is not a photo with details are skipped, so the list can be shorter than
    // totalResults.
    edges?.forEach { edge ->
        edge?.node?.asPhoto?.fragments?.photoDetails?.let { photoDetails ->
            runwayImages.add(
                RunwayImage(
                    copilotId = photoDetails.id,
                    isBookmarked = photoDetails.isBookmarked ?: false,
                    credit = photoDetails.credit,
                    details = listOf(photoDetails.url.toString()),
                    aspectRatio =
                        getAspectRatio(
                            photoDetails.width?.toFloat(),
                            photoDetails.height?.toFloat(),
                        ),
                ),
            )
        }
    }
    return runwayImages
}
