/*
 * Turns lightbox navigation arguments from a Bundle into a CollectionGalleryInput and ends a
 * timing moment on the logger. getCollectionGalleryInput first resolves the gallery type, then
 * asks getUriSlug for the slug. For boards, getUriSlug also fills the shared MetaDetail and the
 * data model's street-style title. Brand, season and the street-style flag are then derived from
 * that slug and the MetaDetail.
 */
package com.zenlevia.lightbox.util

import android.os.Bundle

import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.common.extensions.decodeURL
import com.zenlevia.common.extensions.getBrandSlug
import com.zenlevia.common.extensions.getSeasonSlug
import com.zenlevia.common.extensions.getStringValue
import com.zenlevia.common.utils.GalleryType
import com.zenlevia.common.utils.MetaDetail
import com.zenlevia.common.utils.MetaDetailConfiguration
import com.zenlevia.common.utils.stringToCamelcase
import com.zenlevia.domain.models.CollectionGalleryInput
import com.zenlevia.lightbox.model.LightBoxDataModel

fun getCollectionGalleryInput(
    compositeLogger: CompositeLogger,
    lightBoxDataModel: LightBoxDataModel,
    parameters: Bundle?,
): CollectionGalleryInput {
    val metaDetailObj = MetaDetail()
    var collectionGalleryInput = CollectionGalleryInput()
    // With null parameters the default CollectionGalleryInput is returned unchanged.
    parameters?.let { param ->
        val galleryType = param.getString("gallery-type-path-param")
            ?: "" + GalleryType.getGalleryQueryString(param.getString("galleryType").getStringValue())
        val uriSlug = getUriSlug(galleryType, param, metaDetailObj, lightBoxDataModel)
        val brandSlug = uriSlug.getBrandSlug(galleryType)
        val brandName: String = stringToCamelcase(brandSlug, "-", " ")
        val seasonSlug = uriSlug.getSeasonSlug(galleryType)
        val seasonName: String = stringToCamelcase(seasonSlug, "-", " ")
        // getUriSlug must run first, since for boards it sets metaDetailObj.streetStyleTitle,
        // which this check reads; an empty gallery type also counts as street style.
        val streetStyleTitle =
            galleryType == "streetStyle" ||
                galleryType.isEmpty() ||
                metaDetailObj.streetStyleTitle.getStringValue().isNotEmpty()
        // A missing or non-numeric position defaults to 0. A deep link brings it as its
        // fragment, show_index_path_param.
        val itemPosition = (param.getString("item_position_path_param") ?: param.getString("show_index_path_param"))?.toIntOrNull() ?: 0
        collectionGalleryInput = CollectionGalleryInput(
            slug = uriSlug, brandName = brandName, seasonName = seasonName,
            galleryType = galleryType, brandSlug = brandSlug,
            seasonSlug = seasonSlug, position = itemPosition,
            isStreetStyle = streetStyleTitle
        )
    }
    // The moment that ends depends on the result's gallery type, so this runs even when no
    // parameters were given.
    if (collectionGalleryInput.galleryType == "streetStyle") {
        compositeLogger.endMoment("streetStyleToLightBoxExperience")
    } else {
        compositeLogger.endMoment("detailToLightBoxExperience")
    }
    return collectionGalleryInput
}

/**
 * Returns the slug for the gallery type; only the boards branch writes to metaDetailObj and
 * lightBoxDataModel. In the other branch, with fashion-shows f, season s and brand b, it yields
 * f/s/b, or s/b without f.
 */
private fun getUriSlug(
    galleryType: String,
    parameters: Bundle,
    metaDetailObj: MetaDetail,
    lightBoxDataModel: LightBoxDataModel
) = when (galleryType) {
    "boards" -> {
        val boardConfiguration =
            MetaDetailConfiguration().decodeMetaDetail(parameters.getString("uri-slug-path-param").getStringValue())
        metaDetailObj.slug = boardConfiguration.slug
        metaDetailObj.brandName = boardConfiguration.brandName
        metaDetailObj.seasonName = boardConfiguration.seasonName
        // Plus signs in the decoded title become spaces.
        metaDetailObj.streetStyleTitle = boardConfiguration.streetStyleTitle?.replace("+", " ")
        lightBoxDataModel.streetStyleTitle = metaDetailObj.streetStyleTitle
        metaDetailObj.slug.toString()
    }
    else -> {
        // Decoded slug if given, otherwise built from the season and brand path parameters
        parameters.getString("uri-slug-path-param")?.decodeURL()
            ?: "${if (parameters.getString("fashion-shows") != null) parameters.getString("fashion-shows") + "/" else ""}${parameters.getString("season-slug-path-param")}/${
                parameters.getString("brand-slug-path-param")
            }"
    }
}
