/*
 * Maps a Resource state to what the screen shows: loading, error or success content.
 * ProcessAPIResponse sends one exact error message to sign-in and otherwise shows a full-size
 * loading indicator or the error slot. The longer ProcessAPI adds a success toast, a
 * caller-supplied loading slot and a connectivity hook for the Initialized state. The short
 * ProcessAPI renders only success and error.
 */
package com.zenlevia.composecomponent

import android.content.Context
import android.widget.Toast

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import com.zenlevia.common.utils.Resource
import com.zenlevia.composecomponent.utils.ObserveNetworkConnectivity

@Composable
fun <T> ProcessAPIResponse(
    value: Resource<T>,
    handleSuccess: Unit,
    handleError: @Composable () -> Unit,
    navigateToSignIn: (Context) -> Unit
) {
    when (value) {
        is Resource.Error -> {
            // The context is read during composition because the LaunchedEffect block cannot read
            // composition locals.
            val context = LocalContext.current
            // Only this exact message routes to sign-in; any other error text goes to handleError.
            if (value.message == "Authorization Service Error") {
                // Keyed on value, so navigation fires once per new error state rather than on
                // every recomposition.
                LaunchedEffect(value) { navigateToSignIn(context) }
            } else {
                handleError()
            }
        }
        is Resource.Success -> {
            handleSuccess
        }
        is Resource.Loading -> {
            LoadingIndicator(modifier = Modifier.fillMaxSize())
        }

        else -> {}
    }
}

/**
 * The default handleLoading can use isDarkLoadingIndicator because default arguments are evaluated
 * in order.
 */
@Composable
fun <T> ProcessAPI(
    state: Resource<T>,
    handleSuccess: @Composable () -> Unit,
    handleError: @Composable () -> Unit,
    isDarkLoadingIndicator: Boolean = isSystemInDarkTheme(),
    onConnectionAvailable: () -> Unit = {},
    handleLoading: @Composable () -> Unit = {
        LoadingIndicator(
            modifier = Modifier.fillMaxSize(),
            isDarkLoadingIndicator = isDarkLoadingIndicator
        )
    },
) {
    when (state) {
        is Resource.Success -> {
            // A non-null success message is shown as a toast once each time this success state
            // becomes current.
            state.message?.let {
                val context = LocalContext.current
                LaunchedEffect(state) {
                    Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                }
            }
            handleSuccess()
        }

        is Resource.Error -> {
            handleError()
        }

        is Resource.Initialized -> {
            // Only the Initialized state connects onConnectionAvailable to connectivity
            // observation.
            ObserveNetworkConnectivity(true) {
                onConnectionAvailable()
            }
        }

        is Resource.Loading -> {
            handleLoading()
        }

        else -> {}
    }
}

/**
 * A call passing just these three arguments resolves to this overload, since Kotlin prefers the
 * candidate that needs no default values. In that case, Loading and Initialized render nothing.
 */
@Composable
fun <T> ProcessAPI(
    state: Resource<T>,
    handleSuccess: @Composable () -> Unit,
    handleError: @Composable () -> Unit,
) {
    when (state) {
        is Resource.Success -> {
            handleSuccess()
        }
        is Resource.Error -> {
            handleError()
        }
        else -> {}
    }
}
