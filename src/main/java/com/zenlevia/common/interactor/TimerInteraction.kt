/*
 * Callback contract whose single method is called to finish a timer.
 */
package com.zenlevia.common.interactor

interface TimerInteraction {
    fun finishTimer()
}
