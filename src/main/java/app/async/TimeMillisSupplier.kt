/*
 * Gives the current system time in epoch milliseconds on each call.
 */
package app.async

object TimeMillisSupplier : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
