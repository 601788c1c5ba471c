package app.query2

import android.content.Context
import java.util.ArrayList

/**
 * Attaches the captured key list to query payloads, or joins the texts of the captured functions.
 */
class ListStateFunction(
    val list: List<Any?>?,
    val caseIndex: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        // Replaces the keys of an existing payload
        0 -> QueryPayload(list, (p1 as QueryPayload).payload)

        // Attaches the keys to a bare payload
        1 -> QueryPayload(list, p1 as Cursor2)

        // Calls every captured function with the context and joins the results comma-separated.
        // Null results are skipped.
        else -> {
            val st = p1 as Context
            val org = ArrayList<String>()
            // Case 2 requires a non-null list whose elements are functions taking the context and
            // returning a String or null.
            for (element in list!!) {
                @Suppress("UNCHECKED_CAST")
                val f = element as (Any?) -> Any?
                val el = f(st) as String?
                if (el != null) {
                    org.add(el)
                }
            }
            // An empty list, or only null results, gives an empty string.
            org.joinToString(", ")
        }
    }
}
