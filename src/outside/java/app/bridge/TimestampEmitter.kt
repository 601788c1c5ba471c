package app.bridge

import app.result.LookupResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Pairs each emitted lookup result with a fixed timestamp before forwarding it to the
 * downstream collector.
 */
class TimestampEmitter(
    private val downstream: FlowCollector<Pair<LookupResult, Long>>,
    private val timestamp: Long
) : FlowCollector<LookupResult> {
    override suspend fun emit(value: LookupResult) {
        // Every value is paired with the same timestamp, fixed when this emitter was built.
        downstream.emit(Pair(value, timestamp))
    }
}
