/*
 * Carries a request's code and RequestError as a Throwable whose localized message reports both.
 */
package app.state

import com.welredor.android.common.model.RequestError

internal class WelredorException(
    val code: Int,
    val error: RequestError,
) : Throwable() {
    override fun getLocalizedMessage(): String =
        "Welredor error - code: $code, error: $error"
}
