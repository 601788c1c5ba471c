/*
 * Holds the subscription of a started TrackingLoop. On close(), it sets metrics back to Idle with
 * zeroed numeric arguments and then disposes that subscription.
 */
package app.async

import com.welredor.android.metrics.SdkState
import java.io.Closeable
import java.util.concurrent.atomic.AtomicReference

class SubscriptionCloser(@JvmField val sdk: WelredorSdk, subscription: io.reactivex.disposables.b_2) : Closeable {
    @JvmField
    val subscription: AtomicReference<*> = subscription as AtomicReference<*>

    override fun close() {
        sdk.metrics = sdk.metrics.copy(
                0L,
                0L,
                0,
                0,
                SdkState.Idle
        )
        (subscription as io.reactivex.disposables.b_2).dispose()
    }
}
