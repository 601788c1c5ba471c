/*
 * Handles the outcome of an identify call for a list of aliases. Kind 0 reads the IdentifyResponse
 * from its input, stores the returned user id through UserIdStorage, then passes one AliasTask per
 * alias to Ei.E_2.A. Any other kind logs the throwable and passes one FailureTask per alias,
 * carrying the HTTP status code when the error is an HttpException.
 */
package app.identity

import aliastasks.AliasTask
import com.welredor.android.identify.api.model.AliasIdentity
import com.welredor.android.identify.api.model.IdentifyResponse
import logext.LoggerExtensions
import logging.LoggerImpl
import messages.StaticMessage
import responses.FailureTask
import responses.ResponseMessage
import retrofit2.HttpException

class IdentifyResponseHandler(
    val deps: IdentifyDependencies,
    val aliases: List<AliasIdentity>?,
    val kind: Int,
) : (Any?) -> Any? {

    // kind 0 handles a successful identify call, any other kind its failure
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val response = (o as Vg.l).J as IdentifyResponse
                LoggerExtensions.debug(deps.logger, ResponseMessage(response, 28))
                deps.userIdStorage.setUserId(response.userId)

                // The aliases list must be non-null; a null list throws only after the user id is
                // already stored.
                for (identity in aliases!!) {
                    Ei.E_2.A(deps.scope, null, AliasTask(deps, identity, null, 10), 3)
                }

                return Unit
            }
            else -> {
                val e = o as Throwable
                LoggerImpl.log(3, "Welredor-Internal", e, StaticMessage(16))

                val httpException = e as? HttpException
                // A non-HTTP error gives a null status code.
                val statusCode = httpException?.code()

                for (identity in aliases!!) {
                    Ei.E_2.A(deps.scope, null, FailureTask(deps, identity, statusCode, e, null, 14), 3)
                }

                return Unit
            }
        }
    }
}
