/*
 * Captures the full current cohort list together with the time it was recorded.
 */
package debug

import java.util.Date

data class CohortUpdate(
    val currentCohorts: List<String>,
    val time: Date,
) : InspectionEvent
