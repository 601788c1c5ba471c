/*
 * Keeps a workspace's script, cached in memory and in the repository, and loads new versions from
 * the endpoint by workspace id.
 */
package app.engine

import app.callback.ApiCallback
import app.config.ConfigProvider
import app.functions.DispatchFunction
import app.network.NetworkErrorHandler
import app.option.LookupFound
import app.option.LookupResult
import app.provider.MessageSupplier
import app.state.StateValue
import app.util.toOptional
import io.reactivex.Single

class WorkspaceScript(
    val scriptProvider: ScriptProvider,
    val workspaceId: String,
    val repository: StateValue,
    val configProvider: ConfigProvider,
    val networkErrorHandler: NetworkErrorHandler,
    val endpoint: ApiCallback,
) {
    /**
     * A stored script is trimmed before it becomes the cached state.
     */
    var state: LookupResult<String> =
        repository.get().toOptional().let { stored ->
            if (stored is LookupFound) LookupFound(stored.value.trim()) else stored
        }

    /**
     * The response is mapped, then network error handling is applied, and then the result is
     * passed to ScriptFunction type 1, which stores it only when it has changed.
     */
    fun loadScript() =
        (endpoint.invoke(workspaceId) as Single<Any?>)
            .let { response ->
                val responseMapper = DispatchFunction(17)
                io.reactivex.internal.operators.single.f_2(response, { value: Any? -> responseMapper.invoke(value) }, 1)
            }
            .compose(networkErrorHandler.errorHandling(MessageSupplier(3)))
            .let { script ->
                val scriptUpdater = ScriptFunction(this, 1)
                io.reactivex.internal.operators.single.d_2(script, { value: Any? -> scriptUpdater.invoke(value) }, 1)
            }
}
