package inapp2

import android.os.Parcel
import android.os.Parcelable

import app.parcel.ParcelCreator

/**
 * Holds a tag string for matching an in-app message to be displayed.
 */
public class DisplayTag(public val tag: String) : Parcelable {

    /**
     * Zero marks that no file descriptors are written.
     */
    public override fun describeContents(): Int = 0

    /**
     * Only tag is written, so the creator must read back exactly one string.
     */
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tag)
    }

    public companion object {
        @JvmField
        public val registry: HashMap<String, DisplayTag> = HashMap()

        @JvmField
        public val CREATOR: Parcelable.Creator<DisplayTag> = ParcelCreator(3)
    }
}
