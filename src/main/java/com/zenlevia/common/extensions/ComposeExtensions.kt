/*
 * True at each adSlotPosition-th index, so index 4 with slot 5 is true; zero slot throws
 * ArithmeticException.
 */
package com.zenlevia.common.extensions

fun Int.isAdSlotPosition(adSlotPosition: Int) = (this + 1) % adSlotPosition == 0
