package com.zenlevia.common.utils

/**
 * Represents a value with two possibilities: a value of type [L] or a value of type [R].
 *
 * A common use case for [Either] is representing explicit success or error paths where by convention
 * [Left] represents an error or failure path and [Right] represents a successful result path.
 */
sealed class Either<out L, out R> {

    // Used for successful return type
    data class Right<out R>(val b: R) : Either<Nothing, R>()

    // Used for error return type
    data class Left<out L>(val a: L) : Either<L, Nothing>()

    /**
     * Type arguments are erased, so these checks only test Right or Left.
     */
    val isRight get() = this is Right<R>
    val isLeft get() = this is Left<L>

    /**
     * Member helpers, so they need an instance; the top-level map refers to right through ::right.
     */
    fun <L> left(a: L) = Left(a)
    fun <R> right(b: R) = Right(b)

    /**
     * Result is typed Any, so callers must cast if they use the value.
     */
    inline fun fold(fnL: (L) -> Any, fnR: (R) -> Any): Any =
        when (this) {
            is Left -> fnL(a)
            is Right -> fnR(b)
        }


}
