/*
 * Reads the total size in bytes of the device's data directory filesystem through StatFs.
 */
package te

import android.os.Environment
import android.os.StatFs

object TotalStorageProvider : () -> Any {
    override fun invoke(): Any {
        return StatFs(Environment.getDataDirectory().path).totalBytes
    }
}
