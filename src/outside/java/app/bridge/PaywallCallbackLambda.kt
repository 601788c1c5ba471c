/*
 * Runs one of several unrelated callback bodies chosen by caseIndex, using up to three stored
 * arguments cast to the types that body expects. A call goes through invoke, which uses create to
 * make a fresh instance and then calls run on it. For index 1 the receiver replaces the first
 * argument, and the continuation argument is never used. The bodies send paywall purchase events
 * over named message channels, track a state response, read a foreground notification preference,
 * decode a JSON stream, or execute an API request. An argument of the wrong type fails with
 * ClassCastException.
 */
package app.bridge

import android.content.Context
import app.airship.ForegroundSetting
import app.airship.PluginStore
import app.api.ApiRequest
import app.api.ApiResponseParser
import app.api.ApiResult
import app.functions.PipelineContext
import app.metrics.Metrics
import app.paywall.PaywallApi
import app.paywall.PaywallController
import app.paywall.PaywallPurchaseResponse
import app.paywall.PaywallPurchaseResult
import app.paywall.PaywallSubscriptionProduct
import app.paywall.ReplyHandler
import app.dispatch10.ApiCall
import app.plugin.PluginManager
import app.reply.ResultCallback
import app.session.ApiSession
import app.tasks.StateResponseTask
import com.welredor.android.state.api.model.StateResponse
import consent.sync.EngineController

// Each case index selects one of several unrelated lambda bodies.
class PaywallCallbackLambda(
    private val caseIndex: Int,
    private var firstArg: Any?,
    private var secondArg: Any?,
    private var thirdArg: Any?
) {
    /**
     * Returns a copy with the same index and arguments. Only index 1 takes the receiver as its
     * first argument, so every other body ignores the receiver.
     */
    fun create(receiver: Any?): PaywallCallbackLambda {
        return when (caseIndex) {
            1 -> PaywallCallbackLambda(1, receiver, secondArg, thirdArg)
            else -> PaywallCallbackLambda(caseIndex, firstArg, secondArg, thirdArg)
        }
    }

    operator fun invoke(receiver: Any?, continuation: Any?): Any? {
        return when (caseIndex) {
            // For indexes 1, 3 and 4 the run result is dropped and Unit is returned; every other
            // index returns what run produced.
            1, 3, 4 -> {
                create(receiver).run()
                Unit
            }
            else -> create(receiver).run()
        }
    }

    private fun run(): Any? {
        return when (caseIndex) {
            0 -> {
                val tracker = (firstArg as PersistedStateSyncer).metricTracker
                val engine = secondArg as EngineController
                val response = thirdArg as StateResponse
                // Returns whatever track returns for a StateResponseTask built from the engine and
                // the response, with Metrics.creator::updateExternal passed as the second
                // argument.
                tracker.track(
                    StateResponseTask(3, engine, response),
                    Metrics.creator::updateExternal
                )
            }
            1 -> {
                (firstArg as J1.a_2).d(secondArg as J1.d_2, thirdArg as String)
                Unit
            }
            2 -> {
                if (ForegroundSetting.current !is ForegroundSetting) {
                    throw NoWhenBranchMatchedException()
                }
                // The !! throws NullPointerException when the plugin manager has no store.
                PluginManager.shared(secondArg as Context).pluginStore!!
                val store = thirdArg as PluginStore
                // Returns the stored boolean, or the store's defaultForegroundNotifications when
                // the key is absent.
                store.preferences().getBoolean("FOREGROUND_NOTIFICATIONS", store.defaultForegroundNotifications)
            }
            3 -> {
                val callbacks = (firstArg as PaywallController).callbacks
                val response = PaywallPurchaseResponse(secondArg as String, thirdArg as String)
                val resultCallback = ResultCallback(24)
                val loggerTag = callbacks.messageChannelSuffix
                // With suffix x the channel becomes the base name plus ".x"; an empty suffix
                // leaves the base name unchanged.
                val channelName = "dev.flutter.pigeon.paywall.PaywallFlutterCallbacks.didFailToPurchase" + if (!loggerTag.isEmpty()) ".$loggerTag" else ""
                // The message payload is a one-element list holding the purchase response.
                ApiCall(callbacks.binaryMessenger, channelName, PaywallApi.codec.value, null, 12)
                    .send(listOf(response), ReplyHandler(resultCallback, channelName, 1))
                Unit
            }
            4 -> {
                val callbacks = (firstArg as PaywallController).callbacks
                // The payload here is a two-element list, with the product first and the result
                // second.
                val list = listOf(secondArg as PaywallSubscriptionProduct, thirdArg as PaywallPurchaseResult)
                val resultCallback = ResultCallback(24)
                val loggerTag = callbacks.messageChannelSuffix
                val channelName = "dev.flutter.pigeon.paywall.PaywallFlutterCallbacks.didPurchaseProduct" + if (!loggerTag.isEmpty()) ".$loggerTag" else ""
                ApiCall(callbacks.binaryMessenger, channelName, PaywallApi.codec.value, null, 12)
                    .send(list, ReplyHandler(resultCallback, channelName, 3))
                Unit
            }
            5 -> {
                val channel = firstArg as io.ktor.utils.io.q_2
                val inputStream = io.ktor.utils.io.jvm.javaio.h_2(null, channel)
                val type = app.util2.C_2.b(secondArg as jg.a_2)
                val json = thirdArg as Vi.d_2
                val deserializer = app.util2.L0_2.s(json.b, type)
                // The lexer reads the stream through a 16384-character buffer.
                val lexer = Wi.v_2(Tf.b_2(inputStream), CharArray(16384))
                // A leading '[' means the stream is one JSON array; otherwise values are whitespace separated.
                val mode = if (lexer.z() == 8.toByte()) {
                    lexer.g(8.toByte())
                    Vi.b_2.ARRAY_WRAPPED
                } else {
                    Vi.b_2.WHITESPACE_SEPARATED
                }
                // Only the first two ordinals produce an iterator; ordinal 2 throws because the
                // format was not determined first.
                val iterator: Any = when (mode.ordinal) {
                    0 -> Wi.o_2(json, lexer, deserializer)
                    1 -> Wi.n_2(json, lexer, deserializer)
                    2 -> throw IllegalStateException("AbstractJsonLexer.determineFormat must be called beforehand.")
                    else -> throw NoWhenBranchMatchedException()
                }
                Ai.m_2.A(Ai.n_2(iterator, 6))
            }
            else -> {
                var result: ApiResult
                // Any Exception from the casts or from execute is caught and returned as an error
                // ApiResult rather than thrown.
                try {
                    val response = ((firstArg as PipelineContext).session as ApiSession)
                        .execute(secondArg as ApiRequest, thirdArg as ApiResponseParser)
                    // A successful result copies status, value, body and headers from the
                    // response, with null in the last position.
                    result = ApiResult(response.status, response.value, response.body, response.headers, null)
                } catch (e: Exception) {
                    result = ApiResult(e)
                }
                result
            }
        }
    }
}
