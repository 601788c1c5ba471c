package com.zenlevia.moodboards.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.localbroadcastmanager.content.LocalBroadcastManager

// The latest refresh function of each screen that holds a receiver, by the screen's lifecycle.
private val screenRefreshes = HashMap<Lifecycle, (Boolean) -> Unit>()

@Composable
fun BoardCastReceiver(
    refreshFunction: (Boolean) -> Unit,
) {
    val ctx = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    SideEffect {
        // One receiver per screen, registered on its first composition. It stays while another
        // screen covers this one, so changes made there still reload it, and is unregistered when
        // the screen is destroyed.
        if (screenRefreshes.put(lifecycle, refreshFunction) != null) return@SideEffect
        val refeshBoardReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                // toBoolean() gives false for a missing extra or any text other than "true",
                // ignoring case.
                val isUpdated = intent.getStringExtra("User Board Updated Message").toBoolean()
                screenRefreshes[lifecycle]?.invoke(isUpdated)
            }
        }
        val bManager = LocalBroadcastManager.getInstance(ctx)
        bManager.registerReceiver(
            refeshBoardReceiver,
            IntentFilter("User Board Updated"),
        )
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                bManager.unregisterReceiver(refeshBoardReceiver)
                screenRefreshes.remove(lifecycle)
            }
        })
    }
}

fun sendLocalBroadcast(context: Context, isUpdated: Boolean) {
    Intent("User Board Updated").apply {
        // The flag travels as a string and is read back with toBoolean() in BoardCastReceiver.
        putExtra("User Board Updated Message", isUpdated.toString())
        LocalBroadcastManager.getInstance(context).sendBroadcast(this)
    }
}
