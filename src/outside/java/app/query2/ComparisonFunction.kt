package app.query2

/**
 * Folds two query payloads with one of the [QueryOps] folders.
 */
class ComparisonFunction(val caseIndex: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Both arguments must be query payloads. Each is wrapped in a ValueState so the folder
        // receives holders, and no key list is passed. Any caseIndex above 1 folds with MAX.
        val result = when (this.caseIndex) {
            0 -> QueryOps.finalizeResult(
                QueryOps.SUM,
                // Wrap payloads in ValueState before folding
                ValueState(p1 as QueryPayload),
                ValueState(p2 as QueryPayload),
                null
            )

            1 -> QueryOps.finalizeResult(
                QueryOps.MIN,
                ValueState(p1 as QueryPayload),
                ValueState(p2 as QueryPayload),
                null
            )

            else -> QueryOps.finalizeResult(
                QueryOps.MAX,
                ValueState(p1 as QueryPayload),
                ValueState(p2 as QueryPayload),
                null
            )
        }
        return result
    }

    companion object {
        /** Folds with [QueryOps.SUM] */
        val ORDER_A = ComparisonFunction(0)
        /** Folds with [QueryOps.MIN] */
        val ORDER_B = ComparisonFunction(1)
        /** Folds with [QueryOps.MAX] */
        val ORDER_C = ComparisonFunction(2)
    }
}
