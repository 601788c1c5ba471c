/*
 * Models a font weight as an integer from 1 to 1000, ordered and compared by that integer. It also
 * offers shared constants for common weights and a list of the nine steps from 100 to 900.
 */
package app.font

import app.check.Checks

class FontWeight(val weight: Int) : Comparable<FontWeight> {
    init {
        // The range is inclusive, so 1 and 1000 pass, while 0 and 1001 are reported through
        // Checks.invalidArgument.
        if (weight !in 1..1000) {
            Checks.invalidArgument("Font weight can be in range [1, 1000]. Current value: $weight")
        }
    }

    override fun compareTo(other: FontWeight): Int = compareWeight(other)

    fun compareWeight(other: FontWeight): Int = weight.compareTo(other.weight)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontWeight) return false
        return weight == other.weight
    }

    /**
     * Using the weight itself as the hash stays consistent with equals, which compares only the
     * weight.
     */
    override fun hashCode(): Int = weight

    override fun toString(): String = "FontWeight(weight=$weight)"

    companion object {
        val NORMAL: FontWeight = FontWeight(400)
        val MEDIUM: FontWeight = FontWeight(500)
        val SEMI_BOLD: FontWeight = FontWeight(600)

        // Aliases sharing the instances above.
        val REGULAR: FontWeight = NORMAL
        val W500: FontWeight = MEDIUM

        /**
         * The list is ascending; its 400, 500 and 600 entries are the very objects NORMAL, MEDIUM
         * and SEMI_BOLD.
         */
        val ALL: List<FontWeight> = listOf(
            FontWeight(100),
            FontWeight(200),
            FontWeight(300),
            REGULAR,
            W500,
            SEMI_BOLD,
            FontWeight(700),
            FontWeight(800),
            FontWeight(900),
        )
    }
}
