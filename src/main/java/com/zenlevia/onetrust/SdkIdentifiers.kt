/*
 * Holds the consent group id whose status switches Firebase Analytics collection on or off.
 */
package com.zenlevia.onetrust

object SdkIdentifiers {
    const val targetingCookies = "C0004"
}
