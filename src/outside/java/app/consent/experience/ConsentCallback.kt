/*
 * Acts as a single function object whose mode, set at construction, decides how four captured
 * values and the one call argument are cast and used. Modes 0 and 1 read consent from a WebView's
 * JavaScript. Mode 0 parses the consent JSON and schedules a Fides string request, and mode 1,
 * built by the secondary constructor, combines a map, a Fides string and a method into the triple
 * passed to onComplete. Mode 2 closes a cursor and may post a FlowAction. Mode 3 hands its values
 * to a static TriggersProviderImpl call, and any other mode records a page lookup through a
 * TrackingLoop's identity manager.
 */
package app.consent.experience

import android.database.Cursor
import android.webkit.WebView
import com.elvavex.janussdk.android.Janus
import com.elvavex.janussdk.android.LogLevel
import com.google.gson.reflect.TypeToken
import com.welredor.android.TriggersProviderImpl
import flow.FidesFlow
import flow.FlowAction
import handlers.ConsentCallbackHandler
import app.identity.IdentityManager
import lookup.LookupFound
import results.MethodResult
import app.async.StoredPageTracker
import app.async.TrackingLoop
import java.util.ArrayList
import java.util.Date

/**
 * The captured values stay untyped until invoke runs, so a wrong type or order for the chosen mode
 * fails only there, with a ClassCastException.
 */
internal class ConsentCallback(
    private val captured1: Any?,
    private val captured2: Any?,
    private val captured3: Any?,
    private val captured4: Any?,
    private val mode: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val onComplete = captured1 as (Triple<Map<String, Any>, String, String>) -> Unit
                @Suppress("UNCHECKED_CAST")
                val defaultSegmentState = captured2 as Triple<Map<String, Any>, String, String>
                val bridge = captured3 as WebViewBridge
                val view = captured4 as WebView
                val resultString = p1 as String?
                if (resultString == null) {
                    Janus.log(
                        "Failed to get consent values from JS (null result).",
                        LogLevel.ERROR
                    )
                    onComplete.invoke(defaultSegmentState)
                } else {
                    val consentMap: Map<String, Any> =
                        try {
                            val consentType =
                                object : TypeToken<Map<String, Any>>() {}.type
                            // Gson yields null for the JSON text null, so that case and any parse
                            // exception both become an empty map, and the chain still goes on.
                            bridge.gson.fromJson<Map<String, Any>>(
                                resultString,
                                consentType
                            ) ?: emptyMap()
                        } catch (e: Exception) {
                            Janus.log(
                                "Error parsing consent values JSON from JS: $resultString",
                                LogLevel.ERROR,
                                null,
                                e
                            )
                            emptyMap()
                        }
                    // The handler takes the parsed map, the default state and onComplete, so the
                    // Fides string request below can still finish the flow.
                    val consentCallbackHandler = ConsentCallbackHandler(
                        bridge,
                        view,
                        consentMap,
                        defaultSegmentState,
                        onComplete,
                        2
                    )
                    val scriptEvaluationTask = ScriptEvaluationTask(view, "window.Janus.getFidesString();", consentCallbackHandler, bridge, 0)
                    // The evaluation is posted to the bridge's handler instead of running inline.
                    bridge.handler.post(scriptEvaluationTask)
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val consentMap: Map<String, Any> = captured3 as Map<String, Any>
                val resultString: String = captured4 as String
                @Suppress("UNCHECKED_CAST")
                val onComplete = captured1 as (Triple<Map<String, Any>, String, String>) -> Unit
                @Suppress("UNCHECKED_CAST")
                val defaultSegmentState1 = captured2 as Triple<Map<String, Any>, String, String>
                val resultString1 = p1 as String?
                val resultString3: String =
                    if (resultString1 != null) {
                        resultString1
                    } else {
                        Janus.log(
                            "Failed to get consentMethod from JS (null result).",
                            LogLevel.WARNING
                        )
                        "error"
                    }
                val finalStateForJs =
                    if (consentMap.isEmpty() && resultString.length == 0 && resultString3 == "error") {
                        Janus.log(
                            "Consent map/fidesString empty and method is error after JS calls.",
                            LogLevel.ERROR
                        )
                        defaultSegmentState1
                    } else {
                        Triple(consentMap, resultString, resultString3)
                    }
                onComplete.invoke(finalStateForJs)
            }
            2 -> {
                val cursor = captured1 as Cursor?
                val manager = captured2 as FidesFlow
                @Suppress("UNCHECKED_CAST")
                val requestId = captured3 as ArrayList<String>
                val requests = captured4 as MethodResult
                val throwable = p1 as Throwable?
                cursor?.close()
                if (throwable == null) {
                    // Only a null throwable posts the follow-up FlowAction, and an error ends here
                    // without a log.
                    val flowAction = FlowAction(manager, requestId, requests, 0)
                    manager.handler.post(flowAction)
                }
            }
            // This is the only mode that returns something other than Unit: the result of the call
            // below, with the map from p1 passed on even when it is null.
            3 -> {
                val itemId = captured1 as String
                val newRecord = captured2 as kotlin.jvm.internal.t_2
                val processor = captured3 as TriggersProviderImpl
                @Suppress("UNCHECKED_CAST")
                val synchronizer = captured4 as (Any?) -> Any?
                @Suppress("UNCHECKED_CAST")
                val resultString = p1 as Map<String, Any>?
                return TriggersProviderImpl.x(itemId, newRecord, processor, synchronizer, resultString)
            }
            else -> {
                val originViewModel = captured1 as StoredPageTracker
                val page = captured2 as String
                val url = captured3 as Int?
                val delayMillis = captured4 as Date?
                val resultValue = p1 as TrackingLoop
                androidx.work.w_2.G(originViewModel)
                (resultValue.identityManager.value as IdentityManager).record(
                    LookupFound(page),
                    "default",
                    url,
                    delayMillis
                )
            }
        }
        return Unit
    }

    /**
     * Stores onComplete, state, map and Fides string in the slot order that mode 1 casts them back
     * from.
     */
    constructor(
        consentMap: Map<String, Any>,
        fidesString: String,
        currentSegmentState: Triple<Map<String, Any>, String, String>,
        onComplete: (Triple<Map<String, Any>, String, String>) -> Unit
    ) : this(onComplete, currentSegmentState, consentMap, fidesString, 1)
}
