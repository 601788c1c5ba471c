/*
 * A BroadcastReceiver with three modes, each fixed by the constructor used. The
 * database-and-emitter mode runs MessagingTask job 0 as a Completable on an Rx scheduler on each
 * broadcast. The no-argument mode handles a one-shot background sync: register() listens for
 * connectivity changes, and the first broadcast that finds the device connected hands off the sync
 * and unregisters itself. The power-save mode forwards the new power-save flag to an adapter.
 * owner and handler hold different types in each mode, and onReceive casts them according to mode.
 */
package app.dispatch4

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.PowerManager
import android.util.Log
import app.background2.ConnectivitySyncTask
import app.dispatch.ErrorHandler
import app.dispatch.ReactiveCallback
import app.dispatch.SwitchFunctionAdapter
import app.util2.AppUtils
import app.util2.ErrorLogger
import app.util2.PowerManagerProvider
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.internal.operators.observable.b0_2

class NetworkStateReceiver : BroadcastReceiver {

    companion object {
        const val DEFAULT_MODE = 0
        private const val MODE_BACKGROUND_SYNC = 1
        private const val MODE_POWER_SAVE = 2
    }

    val mode: Int
    var owner: Any? = null
    var handler: Any? = null

    /**
     * owner stays null here, so register() does nothing until a ConnectivitySyncTask has been
     * assigned to owner.
     */
    constructor() {
        mode = MODE_BACKGROUND_SYNC
    }

    constructor(database: AutomationDatabase, emitter: b0_2) {
        mode = DEFAULT_MODE
        this.owner = database
        this.handler = emitter
    }

    constructor(powerManagerProvider: PowerManagerProvider, onPowerSaveModeChanged: SwitchFunctionAdapter) {
        mode = MODE_POWER_SAVE
        this.owner = powerManagerProvider
        this.handler = onPowerSaveModeChanged
    }

    fun register() {
        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "Connectivity change received registered")
        }
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        val syncTask = owner as ConnectivitySyncTask?
        if (syncTask != null) {
            // The context is kept in handler so that onReceive can unregister this receiver from
            // the same context that registered it.
            val context = syncTask.messaging.context
            handler = context
            context.registerReceiver(this, filter)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (mode) {
            DEFAULT_MODE -> {
                val database = (owner as AutomationDatabase)
                try {
                    val emitter = handler as b0_2
                    // Failures inside the Completable go to ErrorHandler(2); only exceptions
                    // thrown while setting up the subscription reach the catch below.
                    AppUtils.subscribeCompletableWith(
                        io.reactivex.internal.operators.completable.b_2(MessagingTask(0, emitter, database), 4)
                            .g(io.reactivex.schedulers.e_2.a),
                        ReactiveCallback(database, 4), ErrorHandler(2))
                } catch (t: Throwable) {
                    database.errorReporter.report("Unhandled error when receiving connectivity", t)
                }
            }
            MODE_BACKGROUND_SYNC -> {
                val syncTask = owner as ConnectivitySyncTask?
                if (syncTask != null && syncTask.isDeviceConnected()) {
                    if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                        Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.")
                    }
                    // After the hand-off the receiver unregisters itself and clears owner, so
                    // later broadcasts, and any later register() call, do nothing.
                    FirebaseMessaging.b(syncTask, 0L)
                    (handler as Context?)?.unregisterReceiver(this)
                    owner = null
                }
            }
            else ->
                try {
                    // Other broadcast actions are ignored. If the provider returns no
                    // PowerManager, the adapter is not called.
                    if (intent.action == PowerManager.ACTION_POWER_SAVE_MODE_CHANGED) {
                        ((owner as PowerManagerProvider).invoke() as PowerManager?)?.run {
                            ((handler as SwitchFunctionAdapter).invoke(isPowerSaveMode))
                        }
                    }
                } catch (t: Throwable) {
                    ErrorLogger.log(t)
                }
        }

    }
}
