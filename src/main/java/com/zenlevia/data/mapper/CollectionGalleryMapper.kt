/*
 * Turns any of five gallery query responses into one CollectionGallery. entityToModel branches on
 * the response's runtime type, reads location and publication date from the first runway show
 * result, then takes url, title, total count and images from the gallery section that matches the
 * query. Collection responses build one image per runway moment through getCollectionGalleries and
 * getRunwayImage, which join a main photo with its detail photos. The other four sections go
 * through getRunwayImages, which builds one image per photo. Every call writes into the same held
 * CollectionGallery and returns it, so a field a call doesn't set keeps its earlier value.
 */
package com.zenlevia.data.mapper

import com.apollographql.apollo.api.Operation
import com.zenlevia.common.extensions.formatDate
import com.zenlevia.data.utils.getAspectRatio
import com.zenlevia.data.utils.getSentenceCase
import com.zenlevia.domain.models.CollectionGallery
import com.zenlevia.domain.models.RunwayImage
import com.zenlevia.federatedgql.GetAtmosphereGalleryQuery
import com.zenlevia.federatedgql.GetBeautyGalleryQuery
import com.zenlevia.federatedgql.GetCollectionGalleryQuery
import com.zenlevia.federatedgql.GetDetailGalleryQuery
import com.zenlevia.federatedgql.GetFrontRowGalleryQuery
import com.zenlevia.federatedgql.fragment.PhotoDetails

class CollectionGalleryMapper : EntityMapper<Operation.Data, CollectionGallery> {
    /**
     * This single instance is never reset or copied, so each returned model is the same object and
     * a later call changes what earlier callers hold.
     */
    private val collectionGallery = CollectionGallery()

    /**
     * A null entity or an unmatched type skips every branch and returns the held object unchanged,
     * which is its default state on the first call.
     */
    override fun entityToModel(entity: Operation.Data?): CollectionGallery {
        when (entity) {
            is GetCollectionGalleryQuery.Data -> {
                // Only the first search result is read; an empty list is treated like a null one
                // and skipped.
                val results = entity.search?.content?.results?.takeIf { it.isNotEmpty() }
                results?.let {
                    // Location is set even when the city is missing, so it becomes null rather
                    // than keeping a previous value.
                    collectionGallery.location =
                        results[0]?.asRunwayShow?.city?.name?.getSentenceCase()
                    // A missing pubDate turns into the text "null" through toString before
                    // formatDate gets it.
                    collectionGallery.pubDate =
                        results[0]?.asRunwayShow?.season?.pubDate.toString().formatDate()
                    // If the response has no collection section, url, title, images and
                    // totalResults all keep the values from the previous call.
                    results[0]?.asRunwayShow?.gallery?.collection?.let { collection ->
                        collectionGallery.url = collection.uri.toString()
                        collectionGallery.title = collection.title
                        collectionGallery.runwayImages = getCollectionGalleries(collection.items?.results)
                        // A missing items block reports a total of 0 even if images were read.
                        collectionGallery.totalResults = collection.items?.totalResults ?: 0
                    }
                }
            }

            is GetAtmosphereGalleryQuery.Data -> {
                // Same flow as the collection branch, but atmosphere items are flat photos, so
                // they use getRunwayImages.
                val results = entity.search?.content?.results?.takeIf { it.isNotEmpty() }
                results?.let {
                    collectionGallery.location =
                        results[0]?.asRunwayShow?.city?.name?.getSentenceCase()
                    collectionGallery.pubDate =
                        results[0]?.asRunwayShow?.season?.pubDate.toString().formatDate()
                    results[0]?.asRunwayShow?.gallery?.atmosphere?.let { atmosphere ->
                        collectionGallery.url = atmosphere.uri.toString()
                        collectionGallery.title = atmosphere.title
                        collectionGallery.runwayImages = getRunwayImages(atmosphere.items?.results)
                        collectionGallery.totalResults = atmosphere.items?.totalResults ?: 0
                    }
                }
            }

            is GetBeautyGalleryQuery.Data -> {
                val results = entity.search?.content?.results?.takeIf { it.isNotEmpty() }
                results?.let {
                    collectionGallery.location =
                        results[0]?.asRunwayShow?.city?.name?.getSentenceCase()
                    collectionGallery.pubDate =
                        results[0]?.asRunwayShow?.season?.pubDate.toString().formatDate()
                    results[0]?.asRunwayShow?.gallery?.beauty?.let { beauty ->
                        collectionGallery.url = beauty.uri.toString()
                        collectionGallery.title = beauty.title
                        collectionGallery.runwayImages = getRunwayImages(beauty.items?.results)
                        collectionGallery.totalResults = beauty.items?.totalResults ?: 0
                    }
                }
            }

            is GetFrontRowGalleryQuery.Data -> {
                val results = entity.search?.content?.results?.takeIf { it.isNotEmpty() }
                results?.let {
                    collectionGallery.location =
                        results[0]?.asRunwayShow?.city?.name?.getSentenceCase()
                    collectionGallery.pubDate =
                        results[0]?.asRunwayShow?.season?.pubDate.toString().formatDate()
                    results[0]?.asRunwayShow?.gallery?.frontRow?.let { front ->
                        collectionGallery.url = front.uri.toString()
                        collectionGallery.title = front.title
                        collectionGallery.runwayImages = getRunwayImages(front.items?.results)
                        collectionGallery.totalResults = front.items?.totalResults ?: 0
                    }
                }
            }

            is GetDetailGalleryQuery.Data -> {
                val results = entity.search?.content?.results?.takeIf { it.isNotEmpty() }
                results?.let {
                    collectionGallery.location =
                        results[0]?.asRunwayShow?.city?.name?.getSentenceCase()
                    collectionGallery.pubDate =
                        results[0]?.asRunwayShow?.season?.pubDate.toString().formatDate()
                    results[0]?.asRunwayShow?.gallery?.detail?.let { detail ->
                        collectionGallery.url = detail.uri.toString()
                        collectionGallery.title = detail.title
                        collectionGallery.runwayImages = getRunwayImages(detail.items?.results)
                        collectionGallery.totalResults = detail.items?.totalResults ?: 0
                    }
                }
            }
        }
        return collectionGallery
    }

    /**
     * Takes results of any type so the four flat gallery queries can share one loop; the type
     * checks below pick which fields apply.
     */
    private fun <T : Any?> getRunwayImages(
        results: List<T>?
    ): ArrayList<RunwayImage> {
        val runwayImages = arrayListOf<RunwayImage>()
        results?.forEach {
            var photoDetails: PhotoDetails? = null
            // Each branch reads the same fragment path, but the result classes differ per query,
            // so each one needs its own smart cast.
            when (it) {
                is GetAtmosphereGalleryQuery.Result -> {
                    photoDetails = it.asPhoto?.fragments?.photoDetails
                }
                is GetBeautyGalleryQuery.Result -> {
                    photoDetails = it.asPhoto?.fragments?.photoDetails
                }
                is GetFrontRowGalleryQuery.Result -> {
                    photoDetails = it.asPhoto?.fragments?.photoDetails
                }
                is GetDetailGalleryQuery.Result -> {
                    photoDetails = it.asPhoto?.fragments?.photoDetails
                }
            }

            // Results that match none of the four types still add an image, with empty id and url
            // and an empty-string credit.
            var id = ""
            var url = ""
            var slug: String? = ""
            if (it is GetAtmosphereGalleryQuery.Result ||
                it is GetBeautyGalleryQuery.Result ||
                it is GetFrontRowGalleryQuery.Result ||
                it is GetDetailGalleryQuery.Result
            ) {
                // For a matched result that isn't a photo, photoDetails is null, so id and url
                // become "null" and credit becomes null.
                id = photoDetails?.id.toString()
                url = photoDetails?.url.toString()
                slug = photoDetails?.credit
            }
            // Exactly one entry is added per input result, in input order, so the list size equals
            // the results size.
            runwayImages.add(RunwayImage(copilotId = id, credit = slug, details = listOf(url)))
        }

        return runwayImages
    }

    private fun getCollectionGalleries(
        results: List<GetCollectionGalleryQuery.Result?>?
    ): ArrayList<RunwayImage> {
        val runwayImages = arrayListOf<RunwayImage>()

        // Null results still produce an image, since getRunwayImage is called with null edges.
        results?.forEach { collectionGallery ->
            val mainEdge = collectionGallery?.asRunwayMoment?.main?.edges
            val detailEdge = collectionGallery?.asRunwayMoment?.details?.edges

            val runwayImage = getRunwayImage(mainEdge, detailEdge)

            runwayImages.add(runwayImage)
        }

        return runwayImages
    }

    private fun getRunwayImage(
        mainEdge: List<GetCollectionGalleryQuery.Edge?>?,
        detailEdge: List<GetCollectionGalleryQuery.Edge1?>?
    ): RunwayImage {
        // Only the first main edge supplies id, credit, size and video; an empty edge list
        // yields no main photo.
        val photoDetails = mainEdge?.getOrNull(0)?.node?.asPhoto?.fragments?.photoDetails
        // The main url always comes first in the list; with no main photo that first entry is the
        // text "null".
        val images = arrayListOf<String>(photoDetails?.url.toString())
        // Both values stay 0 when there is no main photo; a photo with no width or height sets
        // them to null instead.
        var width: Float? = 0F
        var height: Float? = 0F

        if (photoDetails != null) {
            photoDetails.let {
                width = it.width?.toFloat()
                height = it.height?.toFloat()
            }
        }

        // Null detail photos are skipped, so a main photo plus three detail edges, one of them
        // null, gives four urls.
        detailEdge?.forEach {
            val detailPhotoDetails = it?.node?.fragments?.photoDetails
            if (detailPhotoDetails != null) {
                images.add(detailPhotoDetails.url.toString())
            }
        }

        val id = photoDetails?.id
        val slug = photoDetails?.credit
        // Bookmarking defaults to false when there is no main photo.
        val bookmarked = photoDetails?.isBookmarked ?: false
        // The video comes from the same first main edge, but only when that node is a clip; its
        // first mp4 rendition is used, and in that case id and credit are null because the node
        // has no photo.
        val video = mainEdge?.getOrNull(0)?.node?.asClip?.renditions?.mp4?.getOrNull(0)?.publicUrl?.toString()
        // getAspectRatio gets 0 values when there is no main photo and null values when the photo
        // has no dimensions.
        val aspectRatio = getAspectRatio(width, height)

        return RunwayImage(
            id,
            bookmarked,
            credit = slug,
            details = images,
            videoURL = video,
            aspectRatio = aspectRatio
        )
    }
}
