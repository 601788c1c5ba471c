package app.tracking

/**
 * Engagement state of a tracked view; every state reports how much of the view was seen.
 */
abstract class WebViewEventHandler {
    abstract val percentageViewed: Float
}
