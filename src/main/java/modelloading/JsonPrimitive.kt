package modelloading

/** Makes a loader, asking [ProfileInstallerCore] for the loaders it builds on. */
interface JsonPrimitive {
    fun createAdapter(factory: ProfileInstallerCore): JsonString
}
