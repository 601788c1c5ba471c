/*
 * Adds a ContextualInformation's non-empty b value to a shared map under "contextual" when
 * includeContextual is set, then returns that map.
 */
package app.events

import com.welredor.android.event.api.model.ContextualInformation

internal class ContextualInfoCollector(private val map: MutableMap<String, Any?>, private val includeContextual: Boolean) : (Any?) -> Any? {
    override operator fun invoke(o: Any?): Any? {
        val info = o as ContextualInformation
        val it = info.b
        if (includeContextual && it != null && it.isNotEmpty()) {
            map.put("contextual", it)
        }
        // Returns the same map it was built with, changed in place, whether or not anything was
        // added.
        return map
    }

}
