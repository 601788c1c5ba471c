/*
 * Turns a method-channel reply into a one-shot signal: whether the reply is success, error or
 * notImplemented, it offers Unit to the producer scope and then closes it. The reply's payload and
 * error details are ignored.
 */
package app.flutter

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.channels.ProducerScope

public class ResumingResult(
    public val continuation: ProducerScope<Unit>,
) : MethodChannel.Result {
    override fun notImplemented() {
        continuation.trySend(Unit)
        continuation.close()
    }

    override fun error(
        errorCode: String,
        errorMessage: String?,
        errorDetails: Any?
    ) {
        continuation.trySend(Unit)
        continuation.close()
    }

    override fun success(result: Any?)  {
        continuation.trySend(Unit)
        continuation.close()
    }
}
