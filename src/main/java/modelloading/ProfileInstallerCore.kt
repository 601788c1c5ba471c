package modelloading

/** Finds the loader for a model class and a data class. */
interface ProfileInstallerCore {
    fun build(modelClass: Class<*>, dataClass: Class<*>): JsonString
}
