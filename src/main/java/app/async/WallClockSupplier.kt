/*
 * Reports the current wall-clock time in milliseconds since the epoch.
 */
package app.async

object WallClockSupplier : () -> Long { override fun invoke(): Long = System.currentTimeMillis() }
