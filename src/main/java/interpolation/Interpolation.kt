package interpolation

import androidx.compose.ui.unit.fontscaling.FontScaleConverterTable

/**
 * Piecewise-linear lookup over paired tables, handed on to Compose's font-scale table.
 */
object Interpolation {
    /** Maps [value] from the [from] table's scale to the [to] table's (equal, nonempty sizes). */
    fun interpolate(value: Float, from: FloatArray, to: FloatArray): Float =
        FontScaleConverterTable(from, to).convertSpToDp(value)
}
