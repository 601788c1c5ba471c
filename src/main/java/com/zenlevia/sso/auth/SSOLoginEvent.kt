package com.zenlevia.sso.auth

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable

/**
 * Launches the SSO login intent (AuthenticationManager.loginIntent) and hands its result back to
 * the screen that remembered it.
 */
typealias SSOLoginEvent = ManagedActivityResultLauncher<Intent, ActivityResult>

/**
 * The callback gets the result's data Intent, or null when the login was cancelled.
 */
@Composable
fun rememberSSOLoginEvent(onResult: (Intent?) -> Unit): SSOLoginEvent =
    rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onResult(it.data.takeIf { _ -> it.resultCode == Activity.RESULT_OK })
    }
