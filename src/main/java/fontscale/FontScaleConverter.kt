/*
 * Converts sp to dp and back by interpolating over two parallel tables, where fromSpValues[i]
 * pairs with toDpValues[i]. Both directions pass the same arrays to the interpolation helper with
 * their roles swapped. Equality, hashing and printing go by array contents, so converters built
 * from equal tables are equal.
 */
package fontscale

import androidx.compose.ui.unit.fontscaling.FontScaleConverter as UnitConverter
import interpolation.Interpolation

class FontScaleConverter(
    @JvmField val fromSpValues: FloatArray,
    @JvmField val toDpValues: FloatArray,
) : UnitConverter {

    init {
        // Each index must name one sp/dp pair, and interpolation needs at least one point, so
        // mismatched or empty tables are rejected.
        require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }

    /** @see UnitConverter.convertDpToSp */
    override fun convertDpToSp(dpValue: Float): Float =
        (Interpolation.interpolate(dpValue, toDpValues, fromSpValues))

    /** @see UnitConverter.convertSpToDp */
    override fun convertSpToDp(spValue: Float): Float =
        (Interpolation.interpolate(spValue, fromSpValues, toDpValues))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (other !is FontScaleConverter) return false
        return fromSpValues.contentEquals(other.fromSpValues) &&
                toDpValues.contentEquals(other.toDpValues)
    }

    override fun hashCode(): Int =
        31 * fromSpValues.contentHashCode() + toDpValues.contentHashCode()

    override fun toString(): String =
        "FontScaleConverter{" +
                "fromSpValues=" + fromSpValues.contentToString() +
                ", toDpValues=" + toDpValues.contentToString() +
                "}"
}
