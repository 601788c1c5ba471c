/*
 * Wraps a number as a query value that counts as true whenever it is not zero.
 */
package app.query

data class NumberResult(val value: Number) : QueryValue {
    override fun asNumber() = value

    override fun asBoolean() =
        value
            .toDouble()
            .let { it != 0.0 }
}
