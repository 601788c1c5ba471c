/*
 * Returns the current wall-clock time in milliseconds since the Unix epoch.
 */
package app.async

object ElapsedTimeSupplier : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
