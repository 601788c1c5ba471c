/*
 * Stream sink: kind 0 pushes a pair into the tracker's data subject, and any other kind reports a
 * Throwable with a fixed message.
 */
package app.thirdparty

class DataEventConsumer(
    val tracker: ThirdPartyDataTracker,
    val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(param: Any?) {
        when (kind) {
            0 -> tracker.thirdPartyDataSubject.onNext(param as Pair<*, *>)
            else -> tracker.errorReporter.a(
                "Cannot persist third party data event",
                param as Throwable,
            )
        }
    }
}
