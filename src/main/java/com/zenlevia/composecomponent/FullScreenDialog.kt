/*
 * Shows caller-supplied content in a dialog sized to the whole physical display instead of the
 * platform's default dialog width. Inside the dialog, the display's real pixel size is read,
 * converted to dp with the current density, and applied to a themed Box that holds the content at
 * its top-start corner, while onClose runs on each dismiss request.
 */
package com.zenlevia.composecomponent

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zenlevia.themelibrary.VogueTheme

@Composable
fun FullScreenDialog(
    onClose: () -> Unit,
    dialogUi: @Composable () -> Unit) {
    // Turning off the platform default width lets the requiredSize below set the dialog's width.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        val context = LocalContext.current
        // remember keeps one WindowManager across recompositions, but the metrics below are read
        // again on every recomposition.
        val windowManager = remember { context.getSystemService(Context.WINDOW_SERVICE) as WindowManager }
        val dm = DisplayMetrics()
        // Size the dialog to the full physical display
        windowManager.defaultDisplay.getRealMetrics(dm)

        val (width, height) = with(LocalDensity.current) {
            // Example: 1080 px at density 2.625 gives about 411 dp.
            Pair(dm.widthPixels.toDp(), dm.heightPixels.toDp())
        }
        val modifier = Modifier
            .requiredSize(width, height)
            .background(VogueTheme.color.neutral0)
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
        dialogUi()
        }
    }
}
