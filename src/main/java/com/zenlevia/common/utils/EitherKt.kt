package com.zenlevia.common.utils

/**
 * Composition function
 */
fun <A, B, C> ((A) -> B).c(f: (B) -> C): (A) -> C = { f(this(it)) }

/**
 * Flatmap for [Either]
 *
 * This acts like [map] except the middleware function returns an [Either] giving full
 * control to determine if this method resolves in a [Either.Left] or a [Either.Right]
 *
 */
inline fun <T, L, R> Either<L, R>.flatMap(fn: (R) -> Either<L, T>): Either<L, T> =
    when (this) {
        is Either.Left -> Either.Left(this.a)
        is Either.Right -> fn(this.b)
    }

/**
 *
 * Allows transformation of the inner value.
 *
 * If we get a [Either.Left] result, after calling [map] we will still have a [Either.Left] but
 * the inner value will have the same value as the original [Either.Left].
 */
inline fun <T, L, R> Either<L, R>.map(noinline fn: (R) -> T): Either<L, T> =
    this.flatMap(fn.c(::right))

/**
 * Inline with no lambda, so value is evaluated even when this is a Right.
 */
inline fun <L, R> Either<L, R>.getOrElse(value: R): R =
    when (this) {
        is Either.Left -> value
        is Either.Right -> this.b
    }

/**
 * Runs fn only for a Left and always returns the same instance for chaining.
 */
inline fun <L, R> Either<L, R>.onFailure(fn: (L) -> Unit): Either<L, R> =
    fold(
        {fn(it)},
        {this}
    ).let { this }

/**
 * Runs fn only for a Right and always returns the same instance for chaining.
 */
inline fun <L, R> Either<L, R>.onSuccess(fn: (R) -> Unit): Either<L, R> =
    fold(
        {this},
        {fn(it)}
    ).let { this }
