package debug

/**
 * One entry of the debug inspection history: a tracked or published event, an identity, a cohort
 * update or an ad request.
 */
interface InspectionEvent
