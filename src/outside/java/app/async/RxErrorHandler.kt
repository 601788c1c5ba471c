/*
 * Handles errors from the main loop: accept() logs each one under a prefix chosen by its type and
 * does not rethrow. run() marks the SDK Stopped and clears callbacks and listeners.
 */
package app.async

import com.welredor.android.metrics.SdkState
import io.reactivex.exceptions.e_2
import java.io.IOException
import java.net.SocketException

class RxErrorHandler(@JvmField val sdk: WelredorSdk) : io.reactivex.functions.g_2<Throwable>, io.reactivex.functions.a_2 {

    override fun accept(e: Throwable) {
        if (e is e_2) {
            sdk.getLogger().log("UndeliverableException. Ignoring: " + e.message, e)
            return
        }
        // Network-type exceptions skip this block and get the network prefix below; anything else
        // is logged either as an interrupt or as the generic case.
        if (e !is IOException && e !is SocketException) {
            if (e is InterruptedException) {
                sdk.getLogger().log("InterruptedException. Ignoring: " + e.message, e)
                return
            }
            sdk.getLogger().log("Global RXJava exception. Ignoring: " + e.message, e)
            return
        }
        sdk.getLogger().log("Network exception. Ignoring: " + e.message, e)
    }

    override fun run() {
        sdk.metrics = sdk.metrics.copy(0L, 0L, 0, 0, SdkState.Stopped(null))
        sdk.callbacks.update(null)
        sdk.registerListeners(null)
    }
}
