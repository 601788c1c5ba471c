/*
 * Drives single sign-on for the sign-in screen and exposes its progress as a string state. onEvent
 * starts sign-in by launching the manager's login intent through the event's launcher, or marks
 * failure. signInResult then passes the returned intent to the authentication manager together
 * with a callback that sets the final state. An ssoLogin logging moment starts on SignIn and is
 * ended on each failure path or when a result intent arrives.
 */
package com.zenlevia.signin

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.dorlador.zenlevia.logger.CompositeLogger
import com.zenlevia.analyticstracker.AnalyticsEventInteractor
import com.zenlevia.sso.auth.AuthenticationManager
import com.zenlevia.sso.auth.AuthorizationCallback
import com.zenlevia.sso.util.authCallback
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SignInViewModel @Inject constructor(
    private val analytics: AnalyticsEventInteractor,
    private val authenticationManager: AuthenticationManager,
    private val compositeLogger: CompositeLogger,
) : ViewModel() {

    /**
     * Holds "" until sign-in starts, then sign_in_loading, and later sign_in_done or
     * sign_in_failed.
     */
    private val _signInState: MutableState<String> = mutableStateOf("")
    val signInState: State<String> = _signInState

    private val authorizationCallback: AuthorizationCallback = authCallback { isSuccess, _ ->
        _signInState.value = if (isSuccess) "sign_in_done" else "sign_in_failed"
    }

    fun onEvent(events: SignInScreenEvents) {
        when (events) {
            is SignInScreenEvents.SignIn -> {
                analytics.logEvents("login_initiated", mapOf())
                compositeLogger.startMoment("ssoLogin", allowScreenshot = true)
                _signInState.value = "sign_in_loading"
                try {
                    // If no login intent is returned, nothing is launched and the state stays
                    // sign_in_loading.
                    this.authenticationManager.getLoginIntent()?.run {
                        with(events) {
                            ssoLoginEvent.launch(this@run)
                        }
                    }
                } catch (activityNotFound: ActivityNotFoundException) {
                    // Thrown when no activity can handle the login intent; the moment is closed
                    // and failure is shown.
                    compositeLogger.logError(activityNotFound, "Please enable at least one Browser to complete Sign-in.")
                    compositeLogger.endMoment("ssoLogin")
                    _signInState.value = "sign_in_failed"
                }
            }
            is SignInScreenEvents.SignInFailed -> {
                analytics.logEvents("login_failed", mapOf())
                compositeLogger.endMoment("ssoLogin")
                _signInState.value = "sign_in_failed"
            }
        }
    }

    fun signInResult(intent: Intent?) {
        // A null intent only logs the cancellation, so the moment stays open and the state is
        // unchanged.
        intent?.let {
            authenticationManager.setAuthResponse(it, authorizationCallback)
            analytics.logEvents("login_completed", mapOf())
            compositeLogger.endMoment("ssoLogin")
        } ?: kotlin.run {
            compositeLogger.logInfo("SSO Cancelled by the User")
        }
    }
}
