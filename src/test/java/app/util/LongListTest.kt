/*
 * Checks that a LongList built with (1, 0) drops repeats in add and addAll, keeping
 * first-insertion order: 5, 5, 7, 5 leaves [5, 7].
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Test

class LongListTest {

    @Test
    fun uniqueListKeepsEachValueOnce() {
        val list = LongList(1, 0)
        list.add(5)
        list.add(5)
        list.addAll(longArrayOf(7, 5))
        assertEquals(2, list.size)
        assertEquals(5L, list.get(0))
        assertEquals(7L, list.get(1))
    }
}
