package com.zenlevia.composecomponent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalContext
import com.zenlevia.common.networkresponse.ConnectionState
import com.zenlevia.common.networkresponse.getCurrentConnectivityState
import com.zenlevia.common.networkresponse.observeConnectivityAsFlow

/**
 * Starts from the connectivity read at first composition, then updates on each value the flow
 * emits.
 */
@Composable
fun connectivityState(): State<ConnectionState> {
    // The context is read during composition, so the state follows the context of the calling
    // screen.
    val context = LocalContext.current

    // Creates a State<ConnectionState> with current connectivity state as initial value
    return produceState(initialValue = context.getCurrentConnectivityState()) {
        // In a coroutine, can make suspend calls
        context.observeConnectivityAsFlow().collect { value = it }
    }
}
