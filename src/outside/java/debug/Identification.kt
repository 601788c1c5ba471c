/*
 * Holds an identification's tag, alias, optional expiry and priority, time and insertion result.
 */
package debug

import java.util.Date

data class Identification(
    val tag: String,
    val alias: String,
    val expiry: Date?,
    val priority: Int?,
    val time: Date,
    val insertionResult: AliasFilter,
) : InspectionEvent
