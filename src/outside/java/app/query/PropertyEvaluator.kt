/*
 * Provides the shared helpers used by the comparison predicates. They read values from query nodes
 * or nested maps by key path, turn raw values into Long, Double, Boolean or String, and apply
 * predicates across list-like values through the adapter. A separate helper hashes text, and
 * another scans text for keywords using tables held by a plugin.
 */
package app.query

import queryengine.bridge.QueryAdapter
import app.consent.ConsentPlugin
import app.model.QueryNode
import com.welredor.android.common.moshi.DateAdapter
import consent.sync.NestedMapSource
import java.util.Locale

class PropertyEvaluator(
    val adapter: QueryAdapter,
    val digest: (Any?) -> Any?,
    val encoder: (Any?) -> Any?
) {
    val timePath: List<String> = listOf("time")

    val defaultFunction: QueryFunction = QueryFunction.DEFAULT

    /**
     * A String is parsed as a date and its time value is returned; any other type gives null.
     */
    fun toLong(value: Any?): Long? = when (value) {
        is Number -> value.toLong()
        is String -> DateAdapter.a.fromDateString(value)?.time
        else -> null
    }

    /**
     * Any nonzero number counts as true, so 2 gives true and 0.0 gives false; strings and null
     * give null.
     */
    fun asBoolean(value: Any?): Boolean? = when (value) {
        is Boolean -> value
        is Number -> value.toDouble() != 0.0
        else -> null
    }

    fun asDouble(value: Any?): Double? = when (value) {
        is Number -> value.toDouble()
        null -> null
        else -> adapter.toDouble(value)
    }

    fun asString(value: Any?): String? = when (value) {
        is String -> value
        else -> null
    }

    /**
     * A value that is not a list gives false. An empty list calls the predicate once with null, so
     * the predicate decides that case. The predicate must return a Boolean, or the cast throws.
     */
    fun anyMatch(value: Any?, predicate: (Any?) -> Any?): Boolean {
        val listSize = adapter.listSize(value) ?: return false
        if (listSize == 0) {
            return predicate(null) as Boolean
        }
        for (i in 0 until listSize) {
            if (predicate(adapter.elementAt(i, value)) as Boolean) {
                return true
            }
        }
        return false
    }

    /**
     * Maps are wrapped as NestedMapSource so the predicate always receives a node. Elements that
     * are neither nodes nor maps are skipped, and a non-list value gives null, not an empty list.
     */
    fun filterMatches(value: Any?, predicate: (Any?) -> Any?): ArrayList<QueryNode>? {
        val listSize = adapter.listSize(value) ?: return null
        val result = ArrayList<QueryNode>(listSize)
        for (i in 0 until listSize) {
            val element = adapter.elementAt(i, value)
            val node = when (element) {
                is QueryNode -> element
                is Map<*, *> -> NestedMapSource(element)
                else -> null
            }
            if (node != null && predicate(node) as Boolean) {
                result.add(node)
            }
        }
        return result
    }

    /**
     * Null elements and elements rejected by the filter are skipped. With holdStates true this
     * returns true at the first element whose predicate passes. With holdStates false it returns
     * false at the first element whose predicate fails, so it acts as an "all pass" test. A
     * non-list value gives false in both modes.
     */
    fun anyMatchOrNot(value: Any?, predicate: (Any?) -> Any?, filter: (Any?) -> Any?, holdStates: Boolean): Boolean {
        val listSize = adapter.listSize(value) ?: return false
        for (i in 0 until listSize) {
            val element = adapter.elementAt(i, value) ?: continue
            if (filter(element) as Boolean && predicate(element) as Boolean == holdStates) {
                return holdStates
            }
        }
        return !holdStates
    }

    /**
     * A map is walked one key at a time. A missing key or a non-map value along the way gives
     * null, and an empty path returns the map itself.
     */
    fun resolveValue(parent: Any?, path: List<String>): Any? =
        when (parent) {
            is QueryNode -> parent[path]
            else -> {
                val map = parent as? Map<*, *>
                if (map != null) {
                    path.fold<String, Any?>(map) { current, key ->
                        (current as? Map<*, *>)?.get(key)
                    }
                } else {
                    null
                }
            }
        }

    fun resolveTimeLong(parent: Any?): Long? {
        val resolved = parent?.let { resolveValue(it, timePath) }
        return toLong(resolved)
    }

    fun resolveLongAtPath(parent: Any?, path: List<String>): Long? {
        val resolved = parent?.let { resolveValue(it, path) }
        return toLong(resolved)
    }

    /**
     * The UTF-8 bytes go through the digest function and then the encoder, and the first 8
     * characters are kept. An encoded result shorter than 8 characters makes substring throw.
     */
    fun lookupHash(text: String): String {
        val bytes = text.toByteArray(Charsets.UTF_8)
        val digestResult = digest(bytes) as ByteArray
        val hex = encoder(digestResult) as String
        return hex.substring(0, 8)
    }

    companion object {

        // Keyword search over a trie with failure links: true once the lowered text reaches an accepting state
        fun containsAnyKeyword(plugin: ConsentPlugin, text: String): Boolean {
            // Each state has a row: builder[state] lists that state's edge characters, and
            // automaton[state] holds the target state at the same index.
            val builder = plugin.primary as Array<CharArray>
            val automaton = plugin.secondary as Array<IntArray>
            val failure = plugin.cache as IntArray
            val output = plugin.helper as BooleanArray
            // An empty table has no states, so any text counts as a match.
            if (builder.size == 0) {
                return true
            }
            var state = 0
            // Lowercasing with the root locale keeps matches from depending on the device's
            // language setting.
            val lowered = text.lowercase(Locale.ROOT)
            for (ch in lowered) {
                var index = builder[state].indexOf(ch)
                // Follow failure links until the character has an edge or the root is reached
                while (state > 0 && index == -1) {
                    state = failure[state]
                    index = builder[state].indexOf(ch)
                }
                // If even the root has no edge for the character, the state stays at the root and
                // the scan goes on.
                if (index != -1) {
                    state = automaton[state][index]
                    if (output[state]) {
                        return true
                    }
                }
            }
            return false
        }
    }
}
