/*
 * Calls Wg.o_2.C0 with second before first. Variant 0 requires first to be non-null and throws
 * NullPointerException otherwise. Other variants pass null through.
 */
package app.async

class ListMerger(private val variant: Int) : suspend (List<Any?>?, List<Any?>?) -> Any? {
    override suspend fun invoke(first: List<Any?>?, second: List<Any?>?): Any? {
        return when (variant) {
            0 -> { Wg.o_2.C0(second, first!!) }
            else -> { Wg.o_2.C0(second, first) }
        }
    }
}
