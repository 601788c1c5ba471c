/*
 * Captures a resumed viewing state: resume timestamp, accumulated time and intervals, viewed
 * percentage and engagement subscription.
 */
package app.tracking

import io.reactivex.disposables.Disposable

data class Resumed(
    val resumedTimeStamp: Long,
    val accumulatedTime: Long,
    val accumulatedIntervals: Long,
    override val percentageViewed: Float,
    val engagementDisposable: Disposable
) : WebViewEventHandler()
