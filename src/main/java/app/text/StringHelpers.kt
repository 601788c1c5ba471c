package app.text

object StringHelpers {
    /**
     * (3, "Invalid index ", ", size is ") gives "Invalid index 3, size is ".
     */
    @JvmStatic
    fun buildIndexed(value: Int, prefix: String, suffix: String?): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)
}
