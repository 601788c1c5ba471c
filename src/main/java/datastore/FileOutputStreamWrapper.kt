package datastore

import java.io.FileOutputStream
import java.io.OutputStream

/** Forwards writes to [fos] but leaves it open when closed. */
class FileOutputStreamWrapper(val fos: FileOutputStream) : OutputStream() {
    /**
     * Closing does nothing, so fos stays open and whoever owns it must close it.
     */
    override fun close() {}

    override fun flush() {
        fos.flush()
    }

    public override fun write(b: ByteArray) {
        fos.write(b)
    }

    public override fun write(b: ByteArray, off: Int, len: Int) {
        fos.write(b, off, len)
    }

    public override fun write(b: Int) {
        fos.`write`(b)
    }
}
