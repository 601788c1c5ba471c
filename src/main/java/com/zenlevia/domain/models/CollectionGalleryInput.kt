/*
 * Carries the arguments for opening a collection gallery, such as slugs, names, the clicked image,
 * designers and flags, across Android component boundaries as a Parcelable. writeToParcel writes
 * every field in declaration order, and the Parcel constructor reads them back in that same order,
 * so both must change together. CREATOR sends framework unparceling to that constructor.
 */
package com.zenlevia.domain.models

import android.os.Parcel
import android.os.Parcelable

data class CollectionGalleryInput(
    val slug: String? = null,
    val brandSlug: String? = null,
    val seasonSlug: String? = null,
    var galleryType: String? = null,
    var clickImageID: String? = null,
    var brandName: String? = null,
    var seasonName: String? = null,
    val position: Int = 0,
    val designerName: List<Designer>? = null,
    val streetStyleSlug: String? = null,
    val clickImageURL: String? = null,
    val isMetGalaShow: Boolean = false,
    val galleryName: String = "",
    val isStreetStyle: Boolean = false,
    val filterTag: String? = null,
) : Parcelable {
    /**
     * Each read must mirror writeToParcel; adding or reordering a field on one side only shifts
     * every later read onto the wrong values.
     */
    constructor(parcel: Parcel) : this(
        slug = parcel.readString(),
        brandSlug = parcel.readString(),
        seasonSlug = parcel.readString(),
        galleryType = parcel.readString(),
        clickImageID = parcel.readString(),
        brandName = parcel.readString(),
        seasonName = parcel.readString(),
        position = parcel.readInt(),
        designerName = if (parcel.readInt() == 0) {
            null
        } else {
            // Example: flag 1, size 2, then two Designer records gives a two-element list; an
            // empty list is written as flag 1, size 0 and comes back empty, not null.
            List(parcel.readInt()) { Designer.CREATOR.createFromParcel(parcel) }
        },
        streetStyleSlug = parcel.readString(),
        clickImageURL = parcel.readString(),
        isMetGalaShow = parcel.readInt() != 0,
        galleryName = parcel.readString()!!,
        isStreetStyle = parcel.readInt() != 0,
        filterTag = parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(slug)
        parcel.writeString(brandSlug)
        parcel.writeString(seasonSlug)
        parcel.writeString(galleryType)
        parcel.writeString(clickImageID)
        parcel.writeString(brandName)
        parcel.writeString(seasonName)
        parcel.writeInt(position)
        // Presence flag, then the size and each designer
        val designers = designerName
        if (designers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(designers.size)
            for (designer in designers) {
                designer.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(streetStyleSlug)
        parcel.writeString(clickImageURL)
        // Booleans are written as 1 or 0; the constructor treats any non-zero int as true.
        parcel.writeInt(if (isMetGalaShow) 1 else 0)
        parcel.writeString(galleryName)
        parcel.writeInt(if (isStreetStyle) 1 else 0)
        parcel.writeString(filterTag)
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks this object up by the name CREATOR to rebuild single instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<CollectionGalleryInput> {
        override fun createFromParcel(parcel: Parcel): CollectionGalleryInput = CollectionGalleryInput(parcel)
        override fun newArray(size: Int): Array<CollectionGalleryInput?> = arrayOfNulls(size)
    }
}
