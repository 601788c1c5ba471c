/*
 * When flag is true, sends the state's value to onError if the state is a BeaconScanner and to
 * onValue otherwise; when flag is false neither is called, and buildResult is returned in every
 * case, with consume final so subclasses only supply these hooks.
 */
package channel.handler

import pipeline.SheetEdgeStrategy

abstract class StateChannelHandler(kind: Int) : BaseChannelHandler(kind) {
    final override fun consume(
        state: HandlerState,
        flag: Boolean
    ): SheetEdgeStrategy {

        val value = state.value
        if (flag) {
            when(state) {
                is BeaconScanner -> {
                    onError(value)
                }
                else -> {
                    onValue(value)
                }
            }
        }

        return buildResult()
    }

    abstract fun buildResult(): SheetEdgeStrategy

    abstract fun onValue(value: Any)

    abstract fun onError(value: Any)
}
