/*
 * Defines a shared numeric font weight between medium and semibold.
 */
package com.zenlevia.themelibrary.util

const val FONT_WEIGHT_550 = 550
