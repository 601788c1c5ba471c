package app.util2

import android.content.Context
import android.util.Log
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.fragment.app.G_2
import app.adapters.FunctionAdapter
import app.buttons.ButtonParser
import app.completion.CompletionValue
import app.counters.CountingFunction
import app.ids.Identifiers
import app.inapp.Button
import app.inapp.MessageConfig
import app.inapp.ReportingButton
import app.mappers.SingleMapper
import app.registry.RegistryEntry
import app.registry.RegistryKey
import app.reporting.ReportingButtonParser
import app.response.EmptyEvent
import app.response.PendingEvent
import app.response.ResponseEvent
import app.response.ResultEvent
import app.response.UnauthorizedEvent
import app.response.ValueEvent
import app.results.ResultMapper
import app.state.EmptyState
import app.state.ErrorState
import app.state.ErrorType
import app.state.FailureState
import app.state.PendingState
import app.state.StateError
import app.state.ValueState
import app.state.ViewState
import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonMap
import java.util.Collections
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlin.properties.ReadOnlyProperty

abstract class AppHelpers {
    companion object {
        @JvmField
        var logLevel = 2

        @JvmStatic
        public fun logError(message: String, vararg args: Any?) {
            // The throwable is null, so a null message logs nothing.
            log(Log.ERROR, null, message, *args)
        }

        @JvmStatic
        public fun getIntProperty(defaultValue: Int, propertyName: String): Int {
            // Example: getIntProperty(16, "x") reads "io.ktor.utils.io.x". If that property is
            // unset, not an integer, or blocked by a security manager, 16 is returned.
            val fullPropertyName = "io.ktor.utils.io." + propertyName
            return try {
                System.getProperty(fullPropertyName)
            } catch (e: SecurityException) {
                null
            }
                ?.toIntOrNull()
                ?: defaultValue
        }

        @JvmStatic
        public fun isClassAvailable(className: String): Boolean {
            return try {
                // Class.forName also initializes the class. Any linkage or initializer error
                // counts as not available, which is why Throwable is caught.
                Class.forName(className).name.isNotEmpty()
            } catch (e: Throwable) {
                false
            }
        }

        /**
         * Returns the value of the static field, or null if the field does not exist, is
         * inaccessible, or if it throws an exception.
         */
        @JvmStatic
        public fun getStaticField(clazz: Class<*>?, fieldName: String): Any? {
            return try {
                // A null clazz throws here and ends up as null. getField finds only public fields,
                // including inherited ones.
                val field = clazz!!.getField(fieldName)
                // The receiver is null because only static fields are read.
                field[null]
            } catch (ignored: Throwable) {
                null
            }
        }

        /**
         * Combines two annotation groups; when one of them is empty the other one is returned as is.
         */
        @JvmStatic
        public fun concat2(first: Bh.i_2, second: Bh.i_2): Bh.i_2 {
            // The other group is returned unwrapped. When both groups are empty, second is
            // returned.
            if (first.isEmpty()) return second
            if (second.isEmpty()) return first
            return Bh.j_2(arrayOf(first, second))
        }

        @JvmStatic
        public fun getAccessibilityImportant(view: G_2, isImportant: Boolean): Unit {
            // When view.view is null nothing changes.
            val rootView = view.view ?: return
            // NO_HIDE_DESCENDANTS also hides every child view from accessibility services, not
            // only the root.
            rootView.importantForAccessibility =
                if (isImportant) View.IMPORTANT_FOR_ACCESSIBILITY_YES
                else View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        }

        /**
         * Filters out entries with null values from a Map.
         *
         * This function removes all key-value pairs where the value is null,
         * leaving only entries with non-null values.
         *
         * Example usage:
         * ```kotlin
         * val source = mapOf("a" to 1, "b" to null, "c" to 3)
         * val result = source.filterNonNullValues()
         * // result: {"a"=1, "c"=3}
         * ```
         *
         * @return A [LinkedHashMap] containing only entries with non-null values.
         *         The returned map preserves the insertion order of the original map.
         *
         * @see Map.filter
         */
        @JvmStatic
        @JvmName("filterNonNullValues")
        public fun Map<*, *>.filterNonNullValues(): LinkedHashMap<Any?, Any?> {
            // Kotlin's Map.filter collects into a LinkedHashMap, which is what lets this cast
            // hold.
            return filter { it.value != null } as LinkedHashMap<Any?, Any?>
        }

        /**
         * Filters the map to entries whose key is at least the threshold per natural ordering.
         *
         * @param threshold the lowest valid key or null if unbounded
         * @return the filtered map, or the given map itself when there is no threshold
         */
        @JvmStatic
        @JvmName("filterAtLeast")
        public fun filterAtLeast(threshold: Comparable<Any?>?, map: Map<Any?, Any?>): Map<Any?, Any?> {
            if (threshold == null) {
                // This returns the caller's own map, not a copy.
                return map
            }
            // The capacity equals the source size and the load factor is 1, so the result never
            // rehashes. The source order is not kept.
            val result = HashMap<Any?, Any?>(map.size, 1.0f)
            for ((key, value) in map) {
                // A null key or a key that is not Comparable throws here. Example: threshold 5
                // with keys 3, 5 and 7 keeps 5 and 7.
                if ((key as Comparable<Any?>).compareTo(threshold) >= 0) {
                    result[key] = value
                }
            }
            return result
        }

        /**
         * Creates a preferences data store delegate for the given file name.
         */
        @JvmStatic
        public fun createProvider(fileName: String): ReadOnlyProperty<Context, DataStore<Preferences>> {
            // DataStore allows one active instance per file in a process, so keep the returned
            // delegate in a single top-level property for each file name.
            return preferencesDataStore(name = fileName)
        }

        /**
         * Creates the annotations of [annotationsOwner] in this context.
         */
        @JvmStatic
        public fun Eb.f_2.createAnnotationResolver(annotationsOwner: Qh.b_2): Mh.c_2 {
            return Mh.c_2(this, annotationsOwner, false)
        }

        /**
         * Wraps each completable as a single and merges them into one flowable.
         */
        @JvmStatic
        public fun mergeCompletables(vararg completables: io.reactivex.b_2): io.reactivex.internal.operators.flowable.z_2 {
            // This starts at the number of sources and is shared with the counting function
            // applied after the merge.
            val nextId = AtomicInteger(completables.size)

            val singles = ArrayList<Any>(completables.size)
            for (completable in completables) {
                val single = io.reactivex.internal.operators.completable.p_2(
                    completable,
                    null,
                    CompletionValue.DEFAULT,
                    0
                )
                val mapper = SingleMapper(13)
                singles.add(io.reactivex.internal.operators.single.f_2(single, mapper, 2))
            }

            val source = io.reactivex.internal.operators.flowable.o_2(singles, 1)
            val merged = io.reactivex.internal.operators.flowable.A_2(source, io.reactivex.g_2.J)
            val counter = CountingFunction(nextId, 27)
            val counterAdapter = FunctionAdapter(counter, 14)
            val filtered: io.reactivex.g_2 =
                io.reactivex.internal.operators.flowable.r_2(merged, counterAdapter, 4)
            val resultMapper = ResultMapper(1)
            return filtered.d(FunctionAdapter(resultMapper, 15)) as io.reactivex.internal.operators.flowable.z_2
        }

        /**
         * Logs a message with an exception.
         *
         * @param priority The log priority.
         * @param throwable The exception to log.
         * @param message The message to log.
         * @param args Format arguments.
         */
        @JvmStatic
        public fun log(priority: Int, throwable: Exception?, message: String?, vararg args: Any?) {
            // Android priorities run from VERBOSE (2) to ASSERT (7), so with the default logLevel
            // of 2 everything passes, while logLevel 5 drops a DEBUG (3) call. A call with neither
            // message nor throwable logs nothing.
            if (logLevel <= priority && !(message == null && throwable == null)) {
                val messageString: String?
                if (CoreUtils.isNullOrEmpty(message)) {
                    messageString = ""
                } else {
                    messageString = try {
                        // Without args the message is logged verbatim, so a literal % needs no
                        // escaping. Locale.ROOT keeps number formatting the same under every
                        // device locale.
                        if (args.isNotEmpty()) String.format(Locale.ROOT, message!!, *args)
                        else message
                    } catch (e: Exception) {
                        // When the pattern does not match its args, this failure is reported once
                        // and the original message is not logged at all.
                        Log.wtf("UALib-Framework", "Failed to format log.", e)
                        return
                    }
                }

                if (throwable == null) {
                    if (priority == Log.ASSERT) {
                        // Android logs Log.ASSERT as a What A Terrible Failure
                        Log.wtf("UALib-Framework", messageString)
                        return
                    }

                    Log.println(priority, "UALib-Framework", messageString!!)
                    return
                }

                // With a throwable, a priority outside VERBOSE..ASSERT matches no branch, so
                // nothing is logged.
                when (priority) {
                    Log.DEBUG -> Log.d("UALib-Framework", messageString, throwable)
                    Log.ERROR -> Log.e("UALib-Framework", messageString, throwable)
                    Log.INFO -> Log.i("UALib-Framework", messageString, throwable)
                    Log.VERBOSE -> Log.v("UALib-Framework", messageString, throwable)
                    Log.WARN -> Log.w("UALib-Framework", messageString, throwable)
                    Log.ASSERT ->
                            // Android logs Log.ASSERT as a What A Terrible Failure
                            Log.wtf("UALib-Framework", messageString, throwable)
                }
            }
        }

        /**
         * Returns true if a known feature with the given public name is supported.
         *
         * @throws RuntimeException if no feature has the given name.
         */
        @JvmStatic
        public fun isFeatureEnabled(featureName: String): Boolean {
            // Touching the feature list makes sure its class has been initialized.
            Z3.m_2.a

            // Several entries may share one name. The result is true as soon as any of them passes
            // either check.
            val features: MutableSet<Z3.d_2> = HashSet()
            for (feature in Collections.unmodifiableSet(Z3.c_2.c)) {
                if ((feature as Z3.c_2).a == featureName) {
                    features.add(feature)
                }
            }
            // A name that matches no entry throws instead of returning false.
            if (features.isEmpty()) {
                throw RuntimeException("Unknown feature " + featureName)
            }

            for (f in features) {
                val feature = f as Z3.c_2
                if (feature.a() || feature.b()) {
                    return true
                }
            }

            return false
        }

        @JvmStatic
        public fun storeName(store: Int): String {
            // Any other code, including 0, maps to "unknown".
            return when (store) {
                1 -> "amazon"
                2 -> "android"
                else -> "unknown"
            }
        }

        /** Parses a message config from JSON. */
        @JvmStatic
        public fun parseMessageConfig(json: JsonMap): MessageConfig {
            val intervalValue = json.get("interval")
                ?: throw JsonException("Missing required field: 'interval'")
            // An interval that is not a number yields 0 rather than an error.
            val interval: Int = intervalValue.getInt(0)
            val messageValue = json.get("message")
                ?: throw JsonException("Missing required field: 'message'")
            val message = messageValue.p()
            val buttonValue = json.get("button")
                ?: throw JsonException("Missing required field: 'button'")
            val button: JsonMap = buttonValue.o() as JsonMap
            val actions: Button = ButtonParser.parse(button)

            // on_success is optional. When it is absent, the config carries a null success button.
            val reportingJson: JsonMap? = JsonFields.optionalMap(json, "on_success")
            val success: ReportingButton? =
                if (reportingJson != null) ReportingButtonParser.parse(reportingJson) else null

            return MessageConfig(interval, message, actions, success)
        }

        /**
         * Stores the entry under a newly generated id and returns the key for it.
         */
        @JvmStatic
        public fun register(entry: RegistryEntry): RegistryKey {
            val id = Identifiers.create("toString(...)")
            RegistryKey.registered.put(id, entry)
            return RegistryKey(id)
        }

        /**
         * Maps a response event to the view state that represents it.
         */
        @JvmStatic
        public fun toViewState(event: ResponseEvent): ViewState {
            // With no else branch this when must cover every ResponseEvent subtype, so a new
            // subtype needs a branch here before it compiles.
            return when (event) {
                is EmptyEvent -> EmptyState
                is PendingEvent -> PendingState
                is UnauthorizedEvent -> ErrorState(StateError(ErrorType.UNAUTHENTICATED))
                is ValueEvent -> ValueState(event.value)
                is ResultEvent -> {
                    val payload = event.payload
                    if (payload == null) {
                        // A result without payload counts as a value, and the event itself becomes
                        // that value.
                        ValueState(event)
                    } else if (payload is StateError) {
                        ErrorState(payload)
                    } else {
                        // Any payload other than a StateError is treated as a failure.
                        FailureState(payload)
                    }
                }
            }
        }

        /**
         * Displays text inside a box with a rounded border, a background color and padding.
         *
         * @param text The text to display
         * @param modifier Modifier for the surrounding box
         * @param textAlign Alignment of the text
         * @param textColor Text color, merged into [textStyle]
         * @param backgroundColor Background color of the box
         * @param textStyle Base style of the text
         * @param maxLines Maximum number of lines
         * @param overflow How overflowing text is handled
         * @param borderWidth Width of the border
         * @param borderColor Border color
         * @param cornerRadius Radius for rounded corners
         * @param horizontalPadding Horizontal padding
         * @param verticalPadding Vertical padding
         */
        @Composable
        @JvmStatic
        public fun BorderedText(
            text: String,
            modifier: Modifier,
            textAlign: TextAlign = TextAlign.Start,
            textColor: Color,
            backgroundColor: Color,
            textStyle: TextStyle,
            maxLines: Int = Int.MAX_VALUE,
            overflow: TextOverflow = TextOverflow.Clip,
            borderWidth: Dp,
            borderColor: Color,
            cornerRadius: Dp,
            horizontalPadding: Dp = 10.dp,
            verticalPadding: Dp = 8.dp,
        ) {
            // The border is drawn first, then the box is clipped, so the background and text are
            // cut to the same rounded shape. Padding comes last, so the background also fills the
            // padded area.
            Box(
                modifier = modifier
                    .border(borderWidth, borderColor, RoundedCornerShape(cornerRadius))
                    .clip(RoundedCornerShape(cornerRadius))
                    .background(backgroundColor)
                    .padding(horizontal = horizontalPadding, vertical = verticalPadding),
                contentAlignment = Alignment.Center,
            ) {
                // textColor is merged over textStyle, so it overrides any color set there.
                Text(
                    text = text,
                    textAlign = textAlign,
                    overflow = overflow,
                    maxLines = maxLines,
                    style = textStyle.merge(TextStyle(color = textColor)),
                )
            }
        }
    }
}
