/*
 * Caches the main looper and its thread once, when the object initializes.
 */
package app.dispatch9

import android.os.Looper

object MainThreadHolder {
    @JvmField val mainLooper: Looper = Looper.getMainLooper()
    @JvmField val mainThread: Thread = mainLooper.thread
}
