/*
 * Answered by the hosting activity; BaseFragment returns null when it is absent.
 */
package com.zenlevia.common.baseModule

interface RegGateAppearance {
    fun shouldShowRegGate(): Boolean
}
