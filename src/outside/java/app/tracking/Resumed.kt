package app.tracking

import io.reactivex.disposables.b_2

/**
 * State while resumed: resume timestamp, accumulated time and intervals, viewed percentage and the
 * engagement subscription.
 */
data class Resumed(
    val resumedTimeStamp: Long,
    val accumulatedTime: Long,
    val accumulatedIntervals: Long,
    override val percentageViewed: Float,
    val engagementDisposable: b_2
) : WebViewEventHandler()
