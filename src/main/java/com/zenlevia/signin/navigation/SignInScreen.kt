/*
 * Routes for the sign-in graph; SignInHome maps to sign_in_home.
 */
package com.zenlevia.signin.navigation

sealed class SignInScreen(val signInRoute : String) {
    object SignInHome : SignInScreen("sign_in_home")
}
