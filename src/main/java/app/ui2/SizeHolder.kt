package app.ui2

/**
 * Holds the last measured size (an android.util.Size), or null before the first measure.
 */
class SizeHolder(var size: Any? = null)
