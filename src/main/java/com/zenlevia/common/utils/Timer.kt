/*
 * Counts down a given number of seconds with one-second ticks, keeps the remaining milliseconds,
 * and tells the TimerInteraction when the countdown ends.
 */
package com.zenlevia.common.utils

import android.os.CountDownTimer
import com.zenlevia.common.interactor.TimerInteraction

internal class Timer(private val timerInteraction: TimerInteraction) {
    private var countDownTimer: CountDownTimer? = null
    private var timeInMilliSeconds: Long = 0

    fun startTimer(timeInSeconds: Long) {
        // For example, 30 seconds becomes a 30000 ms countdown that ticks 30 times.
        timeInMilliSeconds = timeInSeconds * THOUSAND_MILLISECONDS
        countDownTimer = object : CountDownTimer(timeInMilliSeconds, THOUSAND_MILLISECONDS) {
            override fun onFinish() {
                // The remaining time is reset to zero before finishTimer is called.
                stopTimer()
                timerInteraction.finishTimer()
            }

            override fun onTick(timeInterval: Long) {
                timeInMilliSeconds = timeInterval
            }
        }
        countDownTimer?.start()
    }

    fun stopTimer() {
        countDownTimer?.let {
            timeInMilliSeconds = 0
            countDownTimer?.cancel()
        }
    }

    companion object {
        private const val THOUSAND_MILLISECONDS = 1000L
    }
}
