/*
 * Shows the given error message as plain, unstyled text.
 */
package com.zenlevia.composecomponent

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun ErrorHandler(errorMessage: String) {
    Text(text = errorMessage)
}
