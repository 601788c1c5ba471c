package app.engine

import app.common.SharedFunction
import consent.sync.EngineController
import app.core.EngineLogMessage
import app.lambdas.EngineCallback
import app.model.QueryState
import app.support.WebViewEventHandler
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

object EngineStateUpdater {
    val stateMapper = SharedFunction(29)

    /**
     * Hands [json] to the query engine as the new external state and returns the resulting state JSON,
     * or "{}" when no query manager is set. If bit 2 of [flags] is set, the environment is updated as well.
     */
    fun updateExternalState(
        engine: EngineController,
        json: String,
        flags: Int,
    ): String =
        synchronized(engine) {
            // This checks mask 2. For example, flags 12 (binary 1100) leave it clear, while flags
            // 2 or 3 set it.
            val updateEnvironment = (flags and 2) != 0

            WebViewEventHandler.logDebug(engine.logger, EngineLogMessage(json, 1))
            // Checked before the query manager, so a missing engine throws even when the manager
            // is also absent.
            val queryEngine = engine.queryEngine ?: throw IllegalStateException("Engine not initialised.")
            val queryManager = engine.queryManager

            if (queryManager != null) {
                // The merge, apply and optional environment update all run under the engine lock,
                // so other synchronized engine work cannot interleave with them.
                val (externalState, result) = queryEngine.mergeExternalState(queryManager, json)
                engine.applyExternalState("updateExternalState", externalState)
                if (updateEnvironment) {
                    engine.executeTask("updateEnvironment (externalState)", EngineCallback(engine, 2))
                }
                // Parsed, but the map is not used further
                Json.decodeFromString<Map<String, QueryState>>(result)
                // Decoding throws on a malformed result, so only a result that parses as a map is
                // returned.
                result
            } else {
                // A missing manager is reported rather than thrown, and the caller still gets an
                // empty JSON object.
                engine.errorReporter.report(
                    "QueryManager is null when attempting to updateExternalState",
                    IllegalStateException("QueryManager is not initialised"),
                )
                "{}"
            }
        }
}
