/*
 * Holds one shared composable lambda that shows the reconnect-internet error handler.
 */
package com.zenlevia.moodboards.boarddetail

import androidx.compose.runtime.Composable
import com.zenlevia.composecomponent.ReconnectInternetErrorHandler

internal object BoardDetailHomeSingletons {


    val lambda1: @Composable () -> Unit = {
        ReconnectInternetErrorHandler()
    }

}
