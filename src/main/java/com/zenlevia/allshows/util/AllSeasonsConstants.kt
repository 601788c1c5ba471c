/*
 * Constants for the all-seasons screens; the deep-link patterns match those written inline in the
 * navigation graph.
 */
package com.zenlevia.allshows.util

const val TWO_THIRD = 0.66f

const val ALL_SEASONS_AD_SLOT_POSITION = 5

const val ALL_SHOW_DESIGNER_DEEPLINK = "https://www.vogue.com/{fashion-shows}/{designer}/{slug-path-param}"

const val ALL_SHOW_SEASON_DEEPLINK= "https://www.vogue.com/{fashion-shows}/{slug-path-param}"
