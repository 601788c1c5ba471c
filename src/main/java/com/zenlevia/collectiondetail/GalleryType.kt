/*
 * Maps the display names of gallery sections to the query keys stored in each constant. Matching
 * is exact and case-sensitive, and any unrecognised name falls back to "unknown".
 */
package com.zenlevia.collectiondetail

enum class GalleryType(private val rawValue: String) {
  ATMOSPHERE("atmosphere"),
  BEAUTY("beauty"),
  COLLECTION("collection"),
  FRONT_ROW("frontRow"),
  DETAIL("detail"),
  UNKNOWN("unknown");

  companion object {

    fun getGalleryQueryString(rawValue: String): String {
      return when(rawValue) {
        "Collection" -> COLLECTION.rawValue
        "Atmosphere" -> ATMOSPHERE.rawValue
        "Beauty" -> BEAUTY.rawValue
        "Detail" -> DETAIL.rawValue
        "Front Row" -> FRONT_ROW.rawValue
        else -> UNKNOWN.rawValue
      }
    }
  }
}
