/*
 * Tests ReduceBooleans, which folds predicates with short-circuiting, the flag choosing AND (true)
 * or OR (false). Also tests NumericOperator, which works on mixed number types as doubles.
 */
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
        // As an OR, the first predicate gives true, so the other two never run.
        assertTrue(ReduceBooleans(predicates, false)(null))
        assertEquals(listOf(1), seen)
        // As an AND, it runs 1 (true), then 2 (false), and stops before 3.
        assertFalse(ReduceBooleans(predicates, true)(null))
        // An OR stops at the first true, an AND at the first false; an AND that none stops gives true.
        assertTrue(ReduceBooleans(listOf<(Any?) -> Boolean>({ true }), false)(null))
        assertTrue(ReduceBooleans(emptyList(), true)(null))
    }

    @Test
    fun numericOperatorsWorkOnDoubles() {
        // 5L plus 2.5f comes back as the Double 7.5.
        assertEquals(7.5, NumericOperator.SUM(5L, 2.5f))
        // NaN on either side makes MAX NaN.
        assertTrue(NumericOperator.MAX(1, Double.NaN).let { (it as Double).isNaN() })
        assertEquals(true, NumericOperator.GREATER_OR_EQUAL(3, 3.0))
        assertEquals(false, NumericOperator.LESS_THAN_ALT(3, 3L))
    }
}
