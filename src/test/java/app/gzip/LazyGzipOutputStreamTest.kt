/*
 * Checks that LazyGzipOutputStream keeps bytes written after an early flush: the output, closed by
 * use, must gunzip back to the whole text.
 */
package app.gzip

import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import org.junit.Assert.assertEquals
import org.junit.Test

class LazyGzipOutputStreamTest {

    @Test
    fun bytesWrittenAfterAnEarlyFlushAreKept() {
        val out = ByteArrayOutputStream()
        LazyGzipOutputStream(out).use { gzip ->
            gzip.write('{'.code)
            gzip.flush()
            "\"a\":1}".forEach { gzip.write(it.code) }
        }
        assertEquals("{\"a\":1}", GZIPInputStream(out.toByteArray().inputStream()).readBytes().decodeToString())
    }
}
