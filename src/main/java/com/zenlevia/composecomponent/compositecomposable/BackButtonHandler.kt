package com.zenlevia.composecomponent.compositecomposable

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

import com.zenlevia.common.bottomSheet.BottomSheetAction
import com.zenlevia.common.bottomSheet.BottomSheetConfigurable
import com.zenlevia.composecomponent.utils.local

/**
 * This function handles the back navigation action in the app. When the back button is pressed,
 * an open bottom sheet is closed; otherwise the custom back navigation handler is invoked. The
 * function also logs the "go_back_clicked" event using the [AnalyticsComposeViewCaptureService]
 * when the back button is clicked.
 *
 * @param backNavigation A lambda function that provides custom back navigation behavior.
 */
@Composable
internal fun BackButtonHandler(backNavigation: () -> Unit) {
    val service = local.current
    // Collected as state so the handler reads the latest sheet action when back is pressed.
    val state = BottomSheetConfigurable.bottomSheetState.collectAsState()

    BackHandler {
        // Any action type other than SHOW falls through to backNavigation, so the check must stay
        // an equality test on SHOW.
        if (state.value.bottomSheetActionType == BottomSheetAction.SHOW) {
            BottomSheetConfigurable.closeBottomSheet()
        } else {
            backNavigation()
        }
        // Logged after either branch, so closing the bottom sheet counts as a back click too; the
        // event carries no parameters.
        service.logAnalyticEvent("go_back_clicked", emptyMap())
    }
}
