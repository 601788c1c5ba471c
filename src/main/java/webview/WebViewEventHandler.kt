package webview

/** Holds the long value an event carries. */
class WebViewEventHandler(@JvmField val longValue: Long)
