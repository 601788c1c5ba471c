/*
 * Keeps longs in a growable array whose first size slots are live. Mode 0 is a plain list that
 * keeps duplicates, while mode 1 skips values already present and acts as an insertion-ordered
 * set. add and addAll grow the array, remove shifts it, and get and contains read only within
 * size.
 */
package app.util

import app.text.StringHelpers
import kotlin.math.max

/**
 * Mode 1 may hold a null array until its first add, but mode-0 paths dereference elements directly
 * and expect it to be non-null.
 */
class LongList private constructor(var mode: Int, var elements: LongArray?) {
    var size = 0

    // Any mode other than 1 falls back to mode 0 with room for 32 elements.
    constructor(
        mode: Int,
        arr: Byte
    ) : this(
        if (mode == 1) mode else 0,
        if (mode == 1) {
            null
        } else {
            LongArray(32)
        }
    )

    /**
     * The argument is the initial capacity, not the length, so the list starts empty in mode 0.
     */
    constructor(
        size: Int
    ) : this(
        0,
        LongArray(size)
    )

    fun add(value: Long) {
        when (mode) {
            0 -> {
                val count = size
                val current = elements!!
                if (count == current.size) {
                    // The max with 1 keeps growth working from a zero-capacity array: LongList(0)
                    // grows to 1, then 2, then 4.
                    elements = current.copyOf(max(count * 2, 1))
                }
                elements!![size++] = value
            }
            else -> {
                if (contains(value)) {
                    return
                }
                var count = size
                var current = elements ?: LongArray(0)
                if (count >= current.size) {
                    // From an empty array the capacity goes 0, 1, 2, 4, 8: for example, size 2
                    // with capacity 2 gives max(3, 4) = 4.
                    current = current.copyOf(max(count + 1, current.size * 2))
                    elements = current
                }
                current[count] = value
                if (count >= size) {
                    count++
                    size = count
                }
            }
        }
    }

    fun addAll(values: LongArray) {
        // Mode 1 sends each value through add, so duplicates are dropped, including repeats inside
        // values itself.
        if (mode == 1) {
            for (value in values) {
                add(value)
            }
            return
        }
        val requiredSize = size + values.size
        val current = elements!!

        if (requiredSize > current.size) {
            // Example: with size 30 and capacity 32, adding 10 values needs 40 slots, so the
            // capacity becomes max(64, 40) = 64.
            elements = current.copyOf(max(current.size * 2, requiredSize))
        }

        System.arraycopy(
            values,
            0,
            elements,
            size,
            values.size
        )
        size = requiredSize
    }

    fun contains(value: Long): Boolean {
        val count = size
        for (i in 0..<count) {
            if (elements!![i] == value) {
                return true
            }
        }
        return false
    }

    fun get(index: Int): Long {
        if (index >= 0 && index < size) {
            return elements!![index]
        }
        throw IndexOutOfBoundsException(
            StringHelpers.buildIndexed(
                index,
                "Invalid index ",
                ", size is "
            ).append(size).toString()
        )
    }

    /**
     * Removes only the first match and shifts later items left by one; the old last slot keeps a
     * stale copy outside size.
     */
    fun remove(value: Long) {
        val count = size
        for (i in 0..<count) {
            if (value == elements!![i]) {
                val last = size - 1
                for (j in i..<last) {
                    val current = elements!!
                    val next = j + 1
                    current[j] = current[next]
                }
                size--
                break
            }
        }
    }
}
