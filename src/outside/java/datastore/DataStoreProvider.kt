/*
 * Supplies lazily built storage objects for an AutomationDatabase, with kind choosing what is
 * built. Kind 0 resolves the configured file, claims its path in a shared registry and builds a
 * StorageSession around that file and its coordinator. Any other kind reads the owner's existing
 * session and returns its coordinator, so it depends on a kind 0 result already being stored in
 * owner.storage.
 */
package datastore

import callbacks.AliasLookupFunction
import java.io.File

class DataStoreProvider(val owner: AutomationDatabase, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val extendedConfig = owner.config
                // canonicalFile resolves relative parts and links, so two spellings of one path
                // give the same registry key.
                val mFile = (extendedConfig.fileProducer.invoke() as File).canonicalFile
                // The check and the add run under one lock, so two concurrent providers cannot
                // both find the path free. A second claim on a registered path throws instead.
                synchronized(StorageConfig.activeFilesLock) {
                    val absolutePath = mFile.absolutePath
                    if (StorageConfig.activeFiles.contains(absolutePath)) {
                        throw IllegalStateException(
                            ("There are multiple DataStores active for the same file: " + absolutePath + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).").toString(),
                        )
                    }
                    StorageConfig.activeFiles.add(absolutePath)
                }
                return StorageSession(
                    mFile,
                    extendedConfig.dataFormat,
                    extendedConfig.coordinatorProducer.invoke(mFile) as DataStoreImpl,
                    AliasLookupFunction(mFile, 5),
                )
            }

            else -> {
                val session = owner.storage.value as StorageSession
                return session.coordinator
            }
        }
    }
}
