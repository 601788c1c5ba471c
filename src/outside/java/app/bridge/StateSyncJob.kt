package app.bridge

import app.engine.TextValue
import app.result.EmptyOptional
import app.result.LookupFound
import app.result.LookupResult
import com.welredor.android.state.PersistedState
import com.welredor.android.state.api.model.StateBody
import java.io.EOFException

/**
 * Builds a [StateBody] from the supplied [PersistedState] and synchronises it with the remote
 * state API. An [EOFException] yields an empty result.
 */
class StateSyncJob(
    private val syncer: PersistedStateSyncer,
    private val persistedState: PersistedState,
    private val stateJson: String,
    private val force: Boolean
) : suspend () -> LookupResult {
    override suspend fun invoke(): LookupResult {
        return try {
            // The device id must be a TextValue; any other value fails the cast before the request
            // is sent.
            val body = StateBody(
                persistedState.a,
                (syncer.deviceIdProvider.lazyValue.value as TextValue).text,
                stateJson,
                persistedState.b
            )
            LookupFound(syncer.api.synchroniseState(body, force))
        } catch (e: EOFException) {
            EmptyOptional
        }
    }
}
