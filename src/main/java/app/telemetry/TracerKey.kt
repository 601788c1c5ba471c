/*
 * Data-class key: equal scope name, version and schema URL make equal keys.
 */
package app.telemetry

data class TracerKey(
    val instrumentationScopeName: String,
    val instrumentationScopeVersion: String? = null,
    val schemaUrl: String? = null,
)
