/*
 * Publishes the device's connection type as one shared stream: the current state first, then
 * states produced by JitterDelayFunction each time jitterTimeEnd emits a value that differs from
 * the previous one.
 */
package app.dispatch4

import android.content.Context
import android.net.ConnectivityManager
import app.error.ErrorReporter
import app.rx.SwitchingCallbackAdapter
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class NetworkConnectivityProvider(
    context: Context,
    val errorReporter: ErrorReporter,
    val currentTimeFunc: () -> Long,
    jitterTimeEnd: io.reactivex.subjects.b_2<Long>,
) {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * replay(1) with refCount shares one upstream among subscribers and gives late subscribers the
     * latest state; the outer distinctUntilChanged drops repeated states.
     */
    val connectivityState: Observable<NetworkState> = Observable.merge(
        Observable.just(connectionType(connectivityManager)),
        jitterTimeEnd
            .distinctUntilChanged()
            .switchMap(SwitchingCallbackAdapter(JitterDelayFunction(this, context, 0), 1))
    ).distinctUntilChanged()
        .subscribeOn(Schedulers.a)
        .replay(1)
        .refCount()
        .observeOn(Schedulers.c)

    companion object {
        fun connectionType(manager: ConnectivityManager): NetworkState {
            // A missing active network maps to NOT_CONNECTED, and every non-Wi-Fi type, Ethernet
            // included, counts as MOBILE.
            return when (manager.activeNetworkInfo?.type) {
                null -> NetworkState.NOT_CONNECTED
                ConnectivityManager.TYPE_WIFI -> NetworkState.WIFI
                else -> NetworkState.MOBILE
            }
        }

    }
}
