package app.events

/**
 * The output order differs from the parameters: user and session first, then query states, then
 * max events paired with the aggregation setting.
 */
class QueryStateCombiner() :
    (Pair<*, *>, UserIdAndSessionId, Int, AggregationSetting) -> Triple<UserIdAndSessionId, Pair<*, *>, Pair<Int, AggregationSetting>> {

    /**
     * Combines the components into a triple of the user and session, the query states and the aggregation settings
     */
    override fun invoke(
        userIdToQueryStates: Pair<*, *>,
        userIdAndSessionId: UserIdAndSessionId,
        maxEvents: Int,
        isAggregationEnabled: AggregationSetting
    ): Triple<UserIdAndSessionId, Pair<*, *>, Pair<Int, AggregationSetting>> = Triple(
        userIdAndSessionId,
        userIdToQueryStates,
        Pair(maxEvents, isAggregationEnabled)
    )
}
