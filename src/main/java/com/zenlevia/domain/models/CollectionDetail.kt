/*
 * Holds a collection's descriptive fields and its gallery sections as an immutable value in which
 * every field is nullable.
 */
package com.zenlevia.domain.models

/**
 * All properties default to null except designerName, which starts as an empty list, so
 * CollectionDetail() with no arguments builds a valid empty instance.
 */
data class CollectionDetail(
    val url: String? = null,
    val title: String? = null,
    val slug: String? = null,
    val cityName: String? = null,
    val brandName: String? = null,
    val brandSlug: String? = null,
    val seasonName: String? = null,
    val seasonSlug: String? = null,
    val photosToutUrl: String? = null,
    val designerName: List<Designer>? = arrayListOf(),
    val review: Review? = null,
    val collection: GalleryData? = null,
    val atmosphere: GalleryData? = null,
    val beauty: GalleryData? = null,
    val detail: GalleryData? = null,
    val frontRow: GalleryData? = null,
    val livestream: String? = null,
    val metGalaData: GalleryData? = null,
    val publishedOn: String? = null
)
