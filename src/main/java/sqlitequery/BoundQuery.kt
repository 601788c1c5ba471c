package sqlitequery

/**
 * SQL text with its arguments by 1-based index: bindingTypes[i] says which array holds argument i
 * (1 long, 2 double, 3 string, 4 blob, 5 null).
 */
class BoundQuery(@JvmField val sql: String, capacity: Int) {
    @JvmField val bindingTypes = IntArray(capacity + 1)
    @JvmField val longBindings = LongArray(capacity + 1)
    @JvmField val doubleBindings = DoubleArray(capacity + 1)
    @JvmField val stringBindings = arrayOfNulls<String>(capacity + 1)
    @JvmField val blobBindings = arrayOfNulls<ByteArray>(capacity + 1)
}
