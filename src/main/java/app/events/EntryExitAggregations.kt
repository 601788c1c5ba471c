/*
 * Groups four untyped sets, covering segment and cohort entries and exits.
 */
package app.events

internal data class EntryExitAggregations(
    val segmentEntry: Set<Any>,
    val segmentExit: Set<Any>,
    val cohortEntry: Set<Any>,
    val cohortExit: Set<Any>
)
