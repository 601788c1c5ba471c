/*
 * Builds a SnackBarAppState that survives recomposition; remember is keyed on both arguments, so a
 * new state object is made only when the scaffold state or the scope changes.
 */
package com.dorlador.zenlevia

import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.CoroutineScope

@Composable
fun rememberSnackbarAppState(
    scaffoldState: ScaffoldState =
        rememberScaffoldState(snackbarHostState = remember { SnackbarHostState() }),
    scope: CoroutineScope = rememberCoroutineScope(),
) = remember(scaffoldState, scope) { SnackBarAppState(scaffoldState, scope) }
