package app.provider

import app.async.ResumeToken
import app.dispatch4.NetworkRepository
import app.functions.ApiCallback
import app.functions.LazyMessage
import app.http.pipeline.Flow

/**
 * A [NetworkRepository] wrapper that forwards every method call to a wrapped [NetworkRepository] instance.
 *
 * @param delegate The [NetworkRepository] that receives all method calls
 *
 */
class DelegatingNetworkErrorHandler(
    val delegate: NetworkRepository
) : NetworkRepository {

    /**
     * Every method forwards its arguments unchanged to the delegate and returns the delegate's
     * result, adding no behavior of its own.
     */
    override fun createObservable(lazy: LazyMessage) = delegate.createObservable(lazy)

    override fun applyBackpressure(flow: Flow) = delegate.applyBackpressure(flow)

    override fun applyWithFlag(
        flow: Flow,
        flag: Boolean,
        block: LazyMessage,
    ) = delegate.applyWithFlag(flow, flag, block)

    override fun resumeWith(
        continuation: ApiCallback,
        continuation2: ResumeToken
    ) = delegate.resumeWith(continuation, continuation2)

    override fun completable() = delegate.completable()

    override fun createTask(flag: Boolean, lazy: LazyMessage) = delegate.createTask(flag, lazy)

}
