/*
 * Wraps SavingStateComposable as a composable lambda that can be passed around as a value.
 */
package com.zenlevia.moodboards.savedBoard

import androidx.compose.runtime.Composable

internal val BoardBottomSheetSavingStateLambda: @Composable () -> Unit = {
    SavingStateComposable()
}
