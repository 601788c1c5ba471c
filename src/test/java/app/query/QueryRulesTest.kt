package app.query

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class QueryRulesTest {

    @Test
    fun reduceStopsAtTheFirstPredicateGivingTheFlag() {
        val seen = mutableListOf<Int>()
        val predicates = listOf<(Any?) -> Boolean>(
            { seen += 1; true },
            { seen += 2; false },
            { seen += 3; true },
        )
        assertFalse(ReduceBooleans(predicates, false)(null))
        assertEquals(listOf(1, 2), seen)
        assertTrue(ReduceBooleans(predicates, true)(null))
        // No predicate gives the flag: the result is its negation, also for an empty list.
        assertTrue(ReduceBooleans(listOf<(Any?) -> Boolean>({ true }), false)(null))
        assertFalse(ReduceBooleans(emptyList(), true)(null))
    }

    @Test
    fun numericOperatorsWorkOnDoubles() {
        assertEquals(7.5, NumericOperator.SUM(5L, 2.5f))
        assertTrue(NumericOperator.MAX(1, Double.NaN).let { (it as Double).isNaN() })
        assertEquals(true, NumericOperator.GREATER_OR_EQUAL(3, 3.0))
        assertEquals(false, NumericOperator.LESS_THAN_ALT(3, 3L))
    }
}
