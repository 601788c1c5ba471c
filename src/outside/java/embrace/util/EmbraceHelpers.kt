/*
 * Holds small helpers for storage setup, fixed lookups from an integer code to a name, hash
 * combining and string building. storageDirName, normalizeIndex and indexToLetter accept only
 * their listed codes and throw for any other. varianceToString and kindToString fall back to the
 * text "null". The builders start from a prefix and return either the finished string or the
 * builder for further appends.
 */
package embrace.util

import Pc.JsonValue
import Vg.JsonBoolean
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.b0_2
import androidx.recyclerview.widget.RecyclerView
import app.logging3.EvaluationScope
import app.util2.UrlParams
import j8.TrackerLogger
import kotlin.jvm.internal.q_2
import kotlin.jvm.internal.z_2
import qe.BeaconScanner
import rh.ArgumentExpression

public fun createStorage(i: Int, context: Context?, logger: EvaluationScope): JsonBoolean =
    UrlParams.lazy(BeaconScanner(context, i, 0, logger))

public fun storageDirName(i: Int): String = when (i) {
    1 -> "embrace_payloads"
    2 -> "embrace_cache"
    3 -> "embrace_native"
    4 -> "embrace_envelopes"
    else -> throw NullPointerException()
}

/**
 * Returns codes 1 to 4 unchanged and throws for any other, so it acts as a range check.
 */
public fun normalizeIndex(i: Int): Int = when (i) {
    1 -> 1
    2 -> 2
    3 -> 3
    4 -> 4
    else -> throw NullPointerException()
}

/**
 * Code n maps to the nth lowercase letter, from 1 for a through 16 for p.
 */
public fun indexToLetter(i: Int): String = when (i) {
    1 -> "a"
    2 -> "b"
    3 -> "c"
    4 -> "d"
    5 -> "e"
    6 -> "f"
    7 -> "g"
    8 -> "h"
    9 -> "i"
    10 -> "j"
    11 -> "k"
    12 -> "l"
    13 -> "m"
    14 -> "n"
    15 -> "o"
    16 -> "p"
    else -> throw NullPointerException()
}

/**
 * Example: hash 3, multiplier 31 and flag true give (1231 + 3) * 31 = 38254, since true hashes to
 * 1231.
 */
public fun hashCombine(hash: Int, multiplier: Int, flag: Boolean): Int =
    (flag.hashCode() + hash) * multiplier

/**
 * An empty map hashes to 0, so the result is then hash * multiplier.
 */
public fun mapHashCombine(map: Map<*, *>, hash: Int, multiplier: Int): Int =
    (map.hashCode() + hash) * multiplier

public fun singleStringBundle(key: String?, value: String?): Bundle = Bundle().apply {
    putString(key, value)
}

public fun createViewModelFactory(
    owner: TrackerLogger,
    logger: TrackerLogger?,
    first: String?,
    second: String?
): b0_2 = b0_2(logger, first, second, 10)

public fun classCastFor(value: Any): ClassCastException = ClassCastException()

/**
 * Advances the iterator by one and throws NullPointerException if that element is null; the
 * exception is returned, not thrown.
 */
public fun classCastForNext(iterator: Iterator<*>): ClassCastException {
    // The next element must not be null
    iterator.next()!!
    return ClassCastException()
}

/**
 * The suffix comes before the char, so joinWithChar(',', "a", "b") gives "ab,", and a null suffix
 * adds the text null.
 */
public fun joinWithChar(c: Char, prefix: String, suffix: String?): String =
    StringBuilder(prefix).append(suffix).append(c).toString()

/**
 * Changes the caller's builder in place, so its earlier contents are part of the result.
 */
public fun appendViewText(view: RecyclerView, builder: StringBuilder): String {
    builder.append(view.B())
    return builder.toString()
}

public fun appendToString(prefix: String, value: JsonValue?): String =
    StringBuilder(prefix).append(value).toString()

public fun appendBuilder(prefix: String, builder: StringBuilder?): String =
    StringBuilder(prefix).append(builder as Any?).toString()

/**
 * Example: first 1, second 2, prefix "id", middle "-" and suffix "." give "id1-2.".
 */
public fun buildIdentifier(first: Int, second: Int, prefix: String, middle: String?, suffix: String?): StringBuilder =
    StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)

public fun buildIndexed(value: Int, prefix: String, suffix: String?): StringBuilder =
    StringBuilder(prefix).append(value).append(suffix)

public fun buildTimed(prefix: String, suffix: String?, value: Long): StringBuilder =
    StringBuilder(prefix).append(value).append(suffix)

public fun reflectProperty(
    ownerClass: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
    factory: z_2
): ArgumentExpression = factory.g(q_2(ownerClass, name, signature, flags))

/**
 * A null value returns quietly.
 */
public fun throwIfNotNull(value: Any?) {
    if (value != null) throw ClassCastException()
}

/**
 * An out-of-range code gives the four-letter text null, not a null reference.
 */
public fun varianceToString(i: Int): String = when (i) {
    1 -> "INVARIANT"
    2 -> "IN_VARIANCE"
    3 -> "OUT_VARIANCE"
    else -> "null"
}

public fun kindToString(i: Int): String = when (i) {
    1 -> "INTERNAL"
    2 -> "SERVER"
    3 -> "CLIENT"
    4 -> "PRODUCER"
    5 -> "CONSUMER"
    else -> "null"
}
