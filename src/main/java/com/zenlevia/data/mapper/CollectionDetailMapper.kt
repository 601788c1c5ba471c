/*
 * Maps a collection-detail query result into a CollectionDetail domain model. It takes the first
 * runway show in the search results and builds five galleries from it: the main collection and
 * four category galleries (atmosphere, beauty, detail and front row). It then adds the review and
 * livestream and assembles everything into one object. Each gallery builder returns null when it
 * yields no images, so empty sections stay absent. The mapper keeps the last built result in a
 * field, so an instance carries state from one call to the next.
 */
package com.zenlevia.data.mapper

import com.zenlevia.common.extensions.formatDate
import com.zenlevia.data.utils.getContentURL
import com.zenlevia.data.utils.getResizedUrl
import com.zenlevia.data.utils.getSentenceCase
import com.zenlevia.domain.models.CollectionDetail
import com.zenlevia.domain.models.GalleryData
import com.zenlevia.domain.models.Review
import com.zenlevia.domain.models.RunwayImage
import com.zenlevia.federatedgql.GetCollectionDetailQuery
import com.zenlevia.federatedgql.fragment.ClipDetails
import com.zenlevia.federatedgql.fragment.CollectionReviewDetails
import com.zenlevia.federatedgql.fragment.GalleryDetails
import com.zenlevia.federatedgql.fragment.PhotoDetails

class CollectionDetailMapper : EntityMapper<GetCollectionDetailQuery.Data, CollectionDetail> {

  /**
   * Holds the last successfully built model; entityToModel returns this field, so it starts as an
   * empty CollectionDetail() and is replaced only when a runway show is found.
   */
  private var collectionDetail = CollectionDetail()

  override fun entityToModel(collectionDetailData: GetCollectionDetailQuery.Data?): CollectionDetail {
    // Only the first search result is used, and only if it is a runway show; any other type or an
    // empty list gives null here.
    val runwayShowDetail = collectionDetailData?.search?.content?.results?.firstOrNull()?.asRunwayShow

    //gallery
    val gallery = runwayShowDetail?.gallery

    // Galleries are built before the null check, so with no show they all come out null and are
    // simply not used.
    val collectionImages = getCollectionGalleryData(gallery?.collection)

    val atmosphere = getCategoryDetail(gallery?.atmosphere?.fragments?.galleryDetails)

    val beauty = getCategoryDetail(gallery?.beauty?.fragments?.galleryDetails)

    val detail = getCategoryDetail(gallery?.detail?.fragments?.galleryDetails)

    val front_row = getCategoryDetail(gallery?.frontRow?.fragments?.galleryDetails)
    //gallery

    if (runwayShowDetail != null) {
      collectionDetail = CollectionDetail(
        runwayShowDetail.uri?.toString()?.getContentURL(),
        runwayShowDetail.title,
        runwayShowDetail.uri?.toString(),
        runwayShowDetail.city?.name?.getSentenceCase(),
        runwayShowDetail.designer.fragments.designerDetails.name,
        runwayShowDetail.designer.fragments.designerDetails.uri.toString(),
        runwayShowDetail.season.fragments.seasonDetails.name,
        runwayShowDetail.season.fragments.seasonDetails.uri.toString(),
        review = getReviewData(runwayShowDetail.fragments.collectionReviewDetails.review),
        collection = collectionImages,
        atmosphere = atmosphere,
        beauty = beauty,
        detail = detail,
        frontRow = front_row,
        livestream = getLiveStream(runwayShowDetail.livestream),
        publishedOn = runwayShowDetail.fragments.collectionReviewDetails.review?.pubDate.toString().formatDate()
      )
    }
    // With no runway show, this returns whatever the previous call stored, or the default model on
    // first use.
    return collectionDetail
  }

  private fun getLiveStream(livestream: String?): String? {
    // An empty livestream string is turned into null, so callers only need to test for null.
    return if (livestream.isNullOrEmpty()) null else livestream
  }

  private fun getReviewData(review: CollectionReviewDetails.Review?): Review? {
    var userName = ""
    var userImageURL = ""
    var reviewData: Review? = null
    if (review != null) {
      val reviewDate = review.pubDate.toString()
      // Every contributor edge overwrites the two values, so the last contributor in the list
      // supplies the author shown.
      review.allContributors?.edges?.forEach {
        userName = it?.node?.name.toString()
        userImageURL = it?.node?.tout?.url.toString()
      }
      reviewData = Review(
        review.body.content.toString(),
        authorName = userName,
        authorUrl = if (userImageURL != "null") userImageURL else null,
        pubDate = reviewDate
      )
    }
    return reviewData
  }

  private fun getCategoryDetail(runwayGalleryDetails: GalleryDetails?): GalleryData? {
    val galleryList = arrayListOf<RunwayImage>()
    val atmosphereGalleryItems = runwayGalleryDetails?.items?.results
    // Null items are skipped; each remaining item becomes one RunwayImage, either photo or clip or
    // both, depending on what it resolves to.
    atmosphereGalleryItems?.forEach {
      if (it != null) {
        val photoDetail = it.asPhoto?.fragments?.photoDetails
        val videoDetail = it.asClip?.fragments?.clipDetails
        galleryList.add(getGallery(photoDetail, videoDetail))
      }
    }
    // A category with no usable items returns null rather than an empty gallery; totalResult falls
    // back to 0 when the count is missing.
    return if (galleryList.isNotEmpty()) {
      GalleryData(
        title = runwayGalleryDetails?.title,
        galleryURL = runwayGalleryDetails?.uri.toString().getContentURL(),
        totalResult = runwayGalleryDetails?.items?.totalResults ?: 0,
        list = galleryList
      )
    } else {
      null
    }
  }

  private fun getCollectionGalleryData(collection: GetCollectionDetailQuery.Collection?): GalleryData? {
    val galleryList = arrayListOf<RunwayImage>()
    // Unlike category galleries, every result adds one entry, so a null or non-moment result still
    // produces a RunwayImage whose only detail is "null".
    collection?.items?.results?.forEach {
      val mainImages = it?.asRunwayMoment?.main?.edges
      val detailImages = it?.asRunwayMoment?.details?.edges
      galleryList.add(getRunwayImage(mainImages, detailImages))
    }
    return if (galleryList.isNotEmpty()) {
      GalleryData(
        title = collection?.title,
        galleryURL = collection?.uri.toString().getContentURL(),
        totalResult = collection?.items?.totalResults ?: 0,
        list = galleryList
      )
    } else {
      null
    }
  }

  private fun getGallery(photoDetails: PhotoDetails?, clipDetails: ClipDetails?): RunwayImage {
    return RunwayImage(
      copilotId = photoDetails?.id,
      credit = photoDetails?.credit,
      details = listOf(photoDetails?.url.toString().getResizedUrl()),
      videoURL = getVideoURL(clipDetails)
    )
  }

  private fun getVideoURL(clipDetails: ClipDetails?): String? {
    val videoUrl =
      clipDetails?.renditions?.mp4?.getOrNull(0)?.publicUrl?.toString()
    // Only the first mp4 rendition is considered; a missing or blank URL becomes null.
    return if (videoUrl.isNullOrBlank()) null else videoUrl
  }

  private fun getRunwayImage(
    mainEdge: List<GetCollectionDetailQuery.Edge>?,
    detailEdge: List<GetCollectionDetailQuery.Edge1>?
  ): RunwayImage {
    // The first main edge supplies the lead picture; an empty list is treated like a missing one.
    // A missing photo URL becomes the text "null".
    val imageList = arrayListOf(
      mainEdge?.getOrNull(0)?.node?.asPhoto?.fragments?.photoDetails?.url.toString()
    )
    // Detail photos are appended after the lead picture in edge order, e.g. one main photo and two
    // detail edges give a three-entry list.
    detailEdge?.forEach {
      it?.node?.fragments?.photoDetails?.let { photo ->
        imageList.add(photo.url.toString())
      }
    }
    return RunwayImage(
      copilotId = mainEdge?.getOrNull(0)?.node?.asPhoto?.fragments?.photoDetails?.id,
      isBookmarked = mainEdge?.getOrNull(0)?.node?.asPhoto?.fragments?.photoDetails?.isBookmarked
        ?: false,
      credit = mainEdge?.getOrNull(0)?.node?.asPhoto?.fragments?.photoDetails?.credit,
      details = imageList,
      videoURL = getVideoURL(mainEdge?.getOrNull(0)?.node?.asClip?.fragments?.clipDetails)
    )
  }

  companion object {
    const val COLLECTION = "collection"
  }
}
