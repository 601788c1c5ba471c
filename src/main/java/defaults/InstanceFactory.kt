package defaults

/** Makes the per-instance registry: instances by name. */
object InstanceFactory {
    fun create(): MutableMap<String, Any?> = java.util.concurrent.ConcurrentHashMap()
}
