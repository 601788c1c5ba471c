package com.zenlevia.moodboards.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.localbroadcastmanager.content.LocalBroadcastManager

@Composable
fun BoardCastReceiver(
    refreshFunction: (Boolean) -> Unit,
) {
    val ctx = LocalContext.current
    val refeshBoardReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // toBoolean() gives false for a missing extra or any text other than "true", ignoring
            // case.
            val isUpdated = intent.getStringExtra("User Board Updated Message").toBoolean()
            refreshFunction(isUpdated)
        }
    }
    val bManager = LocalBroadcastManager.getInstance(ctx)
    // A receiver is registered on each composition of this function and never unregistered here.
    bManager.registerReceiver(
        refeshBoardReceiver,
        IntentFilter("User Board Updated"),
    )
}

fun sendLocalBroadcast(context: Context, isUpdated: Boolean) {
    Intent("User Board Updated").apply {
        // The flag travels as a string and is read back with toBoolean() in BoardCastReceiver.
        putExtra("User Board Updated Message", isUpdated.toString())
        LocalBroadcastManager.getInstance(context).sendBroadcast(this)
    }
}
