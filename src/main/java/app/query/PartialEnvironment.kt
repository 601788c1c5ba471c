/*
 * Holds optional session, view, segment and lookalike-model settings, all null by default.
 */
package app.query

data class PartialEnvironment(
    val sessionId: String? = null,
    val viewId: String? = null,
    val segments: Map<String, String>? = null,
    val lookalikeModels: Map<String, String>? = null
)
