/*
 * Carries one fashion show's details and lets Android pass it between components through a Parcel.
 * writeToParcel writes the fields in a fixed sequence, and CREATOR.createFromParcel reads them
 * back in that same sequence as positional constructor arguments. Because of this, any added,
 * removed or reordered field must be changed in both places.
 */
package com.zenlevia.domain.models

import android.os.Parcel
import android.os.Parcelable

data class FashionShow(
    var id: String? = null,
    var toutImage: String? = null,
    var brandName: String? = null,
    var brandSlug: String? = null,
    var seasonName: String? = null,
    var seasonSlug: String? = null,
    var seasonYear: Int? = null,
    var title: String? = null,
    var contentUrl: String? = null,
    var resizedUrl: String? = null,
    var slug: String? = null,
    var filterTag: String? = null,
    var isFeatured: Boolean = false,
    var notificationCollectionTab: String? = null
) : Parcelable
{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(toutImage)
        parcel.writeString(brandName)
        parcel.writeString(brandSlug)
        parcel.writeString(seasonName)
        parcel.writeString(seasonSlug)
        // a 1 marks a present seasonYear, followed by its value; a lone 0 marks null
        seasonYear?.let {parcel.writeInt(1)}
        // Example: a seasonYear of 2019 writes 1 and then 2019, while null writes a single 0,
        // which the reader takes as absent.
        parcel.writeInt(seasonYear ?: 0)
        parcel.writeString(title)
        parcel.writeString(contentUrl)
        parcel.writeString(resizedUrl)
        parcel.writeString(slug)
        parcel.writeString(filterTag)
        // The reader maps any nonzero value back to true.
        parcel.writeInt(if(isFeatured) 1 else 0)
        parcel.writeString(notificationCollectionTab)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FashionShow> {
        override fun createFromParcel(parcel: Parcel): FashionShow {
            // Argument order here must match the write order exactly. The seventh argument reads
            // the presence flag first and reads the year only when that flag is nonzero.
            return FashionShow(
                parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readInt() != 0,
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every entry null, for Parcel's array
         * handling.
         */
        override fun newArray(size: Int): Array<FashionShow?> {
            return arrayOfNulls(size)
        }
    }

}
