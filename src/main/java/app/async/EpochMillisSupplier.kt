/*
 * Supplies current wall-clock time as milliseconds since the Unix epoch.
 */
package app.async

object EpochMillisSupplier : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
