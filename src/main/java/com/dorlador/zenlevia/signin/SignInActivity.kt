package com.dorlador.zenlevia.signin

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.dorlador.zenlevia.ZenleViaActivity
import com.dorlador.zenlevia.rememberSnackbarAppState
import com.zenlevia.navigation.Screen
import com.zenlevia.signin.navigation.signInGraph
import com.zenlevia.themelibrary.VogueTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts the Compose sign-in graph; once the user has signed in, the home screen (latest shows)
 * takes over and this activity leaves the back stack.
 */
@AndroidEntryPoint
class SignInActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val snackBarAppState = rememberSnackbarAppState()
            VogueTheme {
                Scaffold(scaffoldState = snackBarAppState.scaffoldState) { padding ->
                    NavHost(
                        navController = rememberNavController(),
                        startDestination = Screen.SignIn.route,
                        modifier = Modifier.padding(padding)
                    ) {
                        signInGraph(
                            latestShowsNavigator = { navigateToLatestShows() },
                            showSnackbar = { message, actionLabel, duration ->
                                snackBarAppState.showSnackbar(message, actionLabel, duration)
                            }
                        )
                    }
                }
            }
        }
    }

    private fun navigateToLatestShows() {
        // The sign-in screen calls this on each recomposition while done, so only the first call
        // starts the home screen.
        if (isFinishing) return
        startActivity(Intent(this, ZenleViaActivity::class.java))
        finish()
    }
}
