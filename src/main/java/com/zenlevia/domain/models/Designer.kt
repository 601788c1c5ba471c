/*
 * Wraps one nullable designer name as a Parcelable, so a list of designers can be written into a
 * Parcel one record at a time. The single string is written and read back in the same slot, and a
 * null name survives the round trip.
 */
package com.zenlevia.domain.models

import android.os.Parcel
import android.os.Parcelable

data class Designer(val name: String?) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Designer> {
        override fun createFromParcel(parcel: Parcel): Designer {
            return Designer(parcel)
        }

        override fun newArray(size: Int): Array<Designer?> {
            return arrayOfNulls(size)
        }
    }

}
