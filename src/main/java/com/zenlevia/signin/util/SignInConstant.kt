/*
 * Groups sign-in string constants in the companion object of a class whose private constructor
 * blocks outside instantiation: four snake_case keys and two message texts.
 */
package com.zenlevia.signin.util

class SignInConstant private constructor() {

    companion object {
        const val SIGN_IN_LOADING = "sign_in_loading"
        const val SIGN_IN_FAILED = "sign_in_failed"
        const val SIGN_IN_DONE = "sign_in_done"
        const val SIGN_IN_HOME = "sign_in_home"

        const val UNABLE_TO_SIGN_IN = "Unable to sign in"
        const val PLEASE_TRY_AGAIN = "Please try again."
    }
}
