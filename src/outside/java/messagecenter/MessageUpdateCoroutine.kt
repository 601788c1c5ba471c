package messagecenter

import android.content.ContentResolver
import callback.ResultCallback
import com.urbanairship.UAirship
import com.urbanairship.messagecenter.ui.widget.MessageWebView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import paywall.PaywallBridge
import paywall.PaywallFlutterCallbacks
import paywall.PurchaseState
import paywall.PurchaseStateUpdate
import paywall.ReplyHandler
import record.ContentRecord

/** Writes both row lists of [record] for the id currently held in [idRef]. */
fun writeRows(
    writer: ContentWriter,
    record: ContentRecord,
    idRef: Ref.ObjectRef<Long?>,
    resolver: ContentResolver,
): suspend CoroutineScope.() -> Unit = {
    writer.insertPrimaryRows(record.primaryRows, idRef.element, resolver)
    writer.insertSecondaryRows(record.secondaryRows, idRef.element, resolver)
}

/** Sends the purchase state update over the Flutter message channel. */
fun sendPurchaseState(
    bridge: PaywallBridge,
    identifier: String,
    state: PurchaseState,
    detail: String,
): suspend CoroutineScope.() -> Unit = {
    val callbacks = bridge.callbacks
    val update = PurchaseStateUpdate(identifier, state, detail)
    val callback = ResultCallback(24)
    val suffix = callbacks.messageChannelSuffix
    val channelName = "dev.flutter.pigeon.paywall.PaywallFlutterCallbacks.didUpdatePurchaseState" +
        if (suffix.length > 0) "." + suffix else ""
    s4.g_2(callbacks.binaryMessenger, channelName, PaywallFlutterCallbacks.codec, null, 12)
        .y(listOf(update), ReplyHandler(callback, channelName, 2))
}

/** Stores [value] under [key], or removes the key when [value] is null. */
fun updatePreference(
    value: Any?,
    key: J1.d_2,
    target: a8.i_2,
): suspend (J1.a_2) -> Unit = { preferences ->
    if (value != null) {
        preferences.d(key, value)
    } else {
        preferences.b()
        // A null value removes the key instead of storing null.
        preferences.a.remove(key)
    }
    a8.i_2.a(target, preferences)
}

/** Shows [message] in the web view, or reports an error when there is no message. */
fun showMessage(
    message: Vc.I_2?,
    view: y4.p_2,
    result: c8.b_2,
    call: qf.n_2,
): suspend CoroutineScope.() -> Unit = {
    if (message != null) {
        // Load the message
        ((view.M as Vg.q_2).value as MessageWebView).g(message)

        // Mark the message as read
        if (message.T) {
            // Cleared before the launch, so showing the same message again does not start the
            // inbox update a second time.
            message.T = false
            val inbox = (UAirship.i().h(Vc.K_2::class.java) as Vc.K_2).e
            val ids = arrayOf(message.J)
            // The value from Vc.k is cast unchecked to the block type launch needs, hence the
            // suppression.
            @Suppress("UNCHECKED_CAST")
            (inbox.h as Ji.c_2).launch(block = Vc.k(inbox, ids, null, 1) as suspend CoroutineScope.() -> Unit)
        }
    } else {
        // Only a null message reports through result, and the error text includes call.b.
        result.error("InvalidMessage", "Unable to load message: " + call.b, null)
    }
}
