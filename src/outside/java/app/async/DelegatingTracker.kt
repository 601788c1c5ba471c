/*
 * Forwards every ApiCallTracker call to the object tracker.apiTracker.current holds at that
 * moment, so replacing current redirects later calls; the value must be an ApiCallTracker or the
 * cast throws.
 */
package app.async

import app.metrics2.ApiCallTracker
import app.metrics2.Releasable
import app.metrics.SwitchAction

class DelegatingTracker(private val tracker: PageEventTracker) : ApiCallTracker {
    override fun execute(block: () -> Any?, handler: (Any?) -> Any?): Any? {
        return (tracker.apiTracker.current as ApiCallTracker).execute(block, handler)
    }

    override fun trackApiCall(name: SwitchAction, func: () -> Any?): Any? {
        return (tracker.apiTracker.current as ApiCallTracker).trackApiCall(name, func)
    }

    override fun close() {
        (tracker.apiTracker.current as ApiCallTracker).close()
    }

    override fun attach(c: Releasable) {
        (tracker.apiTracker.current as ApiCallTracker).attach(c)
    }
}
