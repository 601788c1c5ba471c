/*
 * Holds four telemetry objects for one configuration and clock, each built on first access by
 * Kotlin's default synchronized lazy. The init block reads the limits, sets the context storage
 * property, then gives each lazy its initializer.
 */
package app.telemetry

import clock.OtelClock
import io.embrace.android.embracesdk.internal.config.instrumented.InstrumentedConfigImpl
import io.embrace.android.embracesdk.internal.config.instrumented.schema.OtelLimitsConfig

class TelemetryComponents(
    openTelemetryClock: OtelClock,
    configuration: OtelSdkConfiguration,
) {
    @JvmField
    val sdkTracerProvider: Lazy<Any?>

    @JvmField
    val otelLogEmitterProvider: Lazy<Any?>

    @JvmField
    val otelTextMapGetter: Lazy<Any?>

    @JvmField
    val otelTextMapPropagator: Lazy<Any?>

    init {
        val otelLimits: OtelLimitsConfig = InstrumentedConfigImpl.otelLimits
        System.setProperty("io.opentelemetry.context.contextStorageProvider", "default")
        // The secondary constructor reorders these arguments for selector 1, which builds the
        // tracer provider.
        sdkTracerProvider = lazy(TelemetryLambda(configuration, otelLimits, openTelemetryClock))
        otelLogEmitterProvider = lazy(ComponentLambda(this, configuration, 1))
        // Selector 0 reads sdkTracerProvider.value, so the first access here also builds the
        // tracer provider if it is not built yet.
        otelTextMapGetter = lazy(TelemetryLambda(this, configuration, openTelemetryClock, 0))
        otelTextMapPropagator = lazy(ComponentLambda(this, configuration, 0))
    }
}
