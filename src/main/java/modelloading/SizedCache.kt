package modelloading

/** A cache of at most [maxSize] entries; the least recently used goes first. */
class SizedCache(val maxSize: Long) : LinkedHashMap<Any?, Any?>(16, 0.75f, true) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any?, Any?>?): Boolean = size > maxSize
}
