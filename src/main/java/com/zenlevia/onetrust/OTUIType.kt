/*
 * Chooses which consent UI loadUI shows, matched by its int type.
 */
package com.zenlevia.onetrust

enum class OTUIType(val type: Int) {
    BANNER(0),
    PREFERENCE_CENTER(1)
}
