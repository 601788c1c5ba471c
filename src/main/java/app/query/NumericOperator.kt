/*
 * Defines binary numeric operations that widen both operands to Double before working on them.
 * MAX, MIN, PRODUCT and SUM return a Double, and every other constant returns a Boolean
 * comparison, all through one abstract invoke typed as Any.
 */
package app.query

internal enum class NumericOperator {
    /**
     * Conversion happens before maxOf, so MAX(3, 7.5) gives 7.5 and MAX(7, 2) gives 7.0, not an
     * Int.
     */
    MAX {
        override operator fun invoke(accumulator: Number, value: Number) =
            maxOf(accumulator.toDouble(), value.toDouble())
    },
    MIN {
        override operator fun invoke(accumulator: Number, value: Number) =
            minOf(accumulator.toDouble(), value.toDouble())
    },
    /**
     * Multiplying as Double avoids Long overflow, but Long operands above 2^53 can lose precision.
     */
    PRODUCT {
        override operator fun invoke(accumulator: Number, value: Number) =
            accumulator.toDouble() * value.toDouble()
    },
    SUM {
        override operator fun invoke(accumulator: Number, value: Number) =
            accumulator.toDouble() + value.toDouble()
    },
    GREATER_THAN {
        override operator fun invoke(left: Number, right: Number) =
            left.toDouble() > right.toDouble()
    },
    GREATER_OR_EQUAL {
        override operator fun invoke(left: Number, right: Number) =
            left.toDouble() >= right.toDouble()
    },
    GREATER_OR_EQUAL_ALT {
        override operator fun invoke(left: Number, right: Number) =
            left.toDouble() >= right.toDouble()
    },
    GREATER_THAN_ALT {
        override operator fun invoke(left: Number, right: Number) =
            left.toDouble() > right.toDouble()
    },
    LESS_THAN {
        override operator fun invoke(left: Number, right: Number) =
            left.toDouble() < right.toDouble()
    },
    LESS_OR_EQUAL {
        override operator fun invoke(left: Number, right: Number) =
            left.toDouble() <= right.toDouble()
    },
    LESS_OR_EQUAL_ALT {
        override operator fun invoke(left: Number, right: Number) =
            left.toDouble() <= right.toDouble()
    },
    LESS_THAN_ALT {
        override operator fun invoke(left: Number, right: Number) =
            left.toDouble() < right.toDouble()
    };

    /**
     * Returns Any because constants yield either Double or Boolean, so callers must cast according
     * to the constant they hold.
     */
    abstract operator fun invoke(scope: Number, subject: Number): Any
}
