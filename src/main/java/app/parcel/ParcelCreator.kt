package app.parcel

import android.os.Parcel
import android.os.Parcelable
import inapp2.DisplayTag

/**
 * The Parcelable creator of [DisplayTag] (kind 3): reads back the one string that
 * `DisplayTag.writeToParcel` writes.
 */
class ParcelCreator(val kind: Int) : Parcelable.Creator<DisplayTag> {
    override fun createFromParcel(source: Parcel): DisplayTag = DisplayTag(source.readString()!!)

    override fun newArray(size: Int): Array<DisplayTag?> = arrayOfNulls(size)
}
