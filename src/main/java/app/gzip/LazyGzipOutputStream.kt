/*
 * Decides from the first two bytes written whether output passes straight through or gets
 * gzip-compressed. write holds back those bytes; the third write, or an earlier flush or close,
 * calls startStream, which picks impl, replays the held bytes into it and sets headerWritten.
 * Later calls all go to impl, which reuses the target if it is already a BufferedOutputStream.
 */
package app.gzip

import java.io.BufferedOutputStream
import java.io.FilterOutputStream
import java.io.OutputStream
import java.util.zip.GZIPOutputStream

class LazyGzipOutputStream(private val outputStream: OutputStream) : OutputStream() {
    /**
     * Once true, startStream does nothing and impl stays fixed.
     */
    private var headerWritten = false

    val headerBytes = mutableListOf<Byte>()
    lateinit var impl : FilterOutputStream

    // Compresses the output unless the first two bytes already carry the gzip magic number.
    private fun startStream() {
        if (headerWritten)
            return
        impl = when {
            // If nothing was written, output is not compressed; a single held byte cannot match
            // the magic number, so it is compressed.
            headerBytes.isEmpty() || headerBytes.size >= 2 && headerBytes[0] == 0x1f.toByte() && headerBytes[1] == 0x8b.toByte() -> {
                if (this.outputStream is BufferedOutputStream) {
                    this.outputStream
                } else {
                    BufferedOutputStream(this.outputStream)
                }
            }
            else -> {
                GZIPOutputStream(if (this.outputStream is BufferedOutputStream) {
                    this.outputStream
                } else {
                    BufferedOutputStream(this.outputStream)
                })
            }
        }
        headerBytes.forEach { impl.write(it.toInt()) }
        headerWritten = true
    }

    override fun write(i: Int) {
        // Until startStream runs, impl is uninitialized, so no byte may reach it before this
        // branch falls through.
        if (!headerWritten && headerBytes.size < 2) {
            headerBytes.add(i.toByte())
            return
        } else {
            startStream()
            impl.write(i)
        }
    }

    override fun close() {
        startStream()
        impl.close()
    }

    override fun flush() {
        startStream()
        impl.flush()
    }
}
