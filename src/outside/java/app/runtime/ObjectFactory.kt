/*
 * Implements several factory and callback interfaces in one class. Several of the callbacks are
 * empty, and the rest delegate straight to platform APIs: Bitmap allocation and recycling, the
 * wall clock, media sources read from a ParcelFileDescriptor, and JCA key pair generators and
 * SHA-256 digests. The kind fixed at construction only affects get(), which picks the object to
 * supply from it. The companion object holds static helpers that don't use any instance: one
 * marshals an item list and a duration into parcel bytes, and one renames an events database
 * together with its -wal and -shm files.
 */
package app.runtime

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Parcel
import android.os.ParcelFileDescriptor
import app.bitmap.BitmapCache
import app.collect.ItemList
import app.crypto.CryptoEngineFactory
import app.decode.DecodeListener
import app.decode.MediaSourceInitializer
import app.decode.ToBundleFunction
import app.digest.DigestHolder
import app.engine.Engine
import app.inject.Provider2
import app.ogg.StreamSeeker
import app.pool.PoolFactory
import app.reflect.ClassRef
import app.seek.InputSource
import app.seek.SeekTable
import app.seek.UnseekableTable
import app.serial.AdapterFactories
import app.supply.ValueProvider
import app.sync2.StateAdapterFactory
import app.time.TimeSource
import com.welredor.android.common.moshi.CRDTStateAdapter
import com.welredor.android.common.moshi.DateAdapter
import com.welredor.android.common.moshi.PlatformAdapter
import com.welredor.android.common.moshi.QueryStateAdapter
import com.welredor.android.common.moshi.QueryStatesAdapter
import java.io.File
import java.io.IOException
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider

public open class ObjectFactory(@JvmField public val kind: Int) : BitmapCache, PoolFactory, DecodeListener, MediaSourceInitializer, TimeSource, StreamSeeker, ValueProvider, Provider2, CryptoEngineFactory {

    /**
     * The owner argument is discarded; only kind is kept.
     */
    public constructor(owner: Any?, kind: Int) : this(kind)

    override fun onReset() {
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun createCrypto(algorithm: String, provider: Provider?): Any {
        // A null provider uses the default provider lookup of KeyPairGenerator.getInstance,
        // otherwise only the given provider is asked; NoSuchAlgorithmException propagates to the
        // caller.
        if (provider == null) {
            return KeyPairGenerator.getInstance(algorithm)
        }
        return KeyPairGenerator.getInstance(algorithm, provider)
    }

    /**
     * A missing SHA-256 implementation is rethrown as an unchecked RuntimeException, so callers
     * don't have to handle NoSuchAlgorithmException.
     */
    override fun createSha256Digest(): Any {
        try {
            return DigestHolder(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Behaves exactly like createBitmap below: each call allocates a new bitmap.
     */
    override fun createBlankBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * After recycle() the bitmap's pixels are released, and it must not be drawn or read again.
     */
    override fun recycleBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }

    override fun onCacheSize(level: Int) {
    }

    override fun now(): Long {
        // Wall-clock milliseconds, so values can jump backwards or forwards if the device clock
        // changes.
        return System.currentTimeMillis()
    }

    /**
     * A new UnseekableTable is built on every call from the same fixed constant.
     */
    override fun getMinimumTimestamp(): SeekTable {
        // Duration is left unset.
        return UnseekableTable(-9223372036854775807L)
    }

    /**
     * Returns -1 for every input without reading from it.
     */
    override fun getUnknownDuration(input: InputSource): Long {
        return -1L
    }

    override fun onTimestamp(time: Long) {
    }

    override fun onBitmapReady(pool: BitmapCache, bitmap: Bitmap) {
    }

    override fun onBoundsObtained() {
    }

    /**
     * The source must be a ParcelFileDescriptor, or the cast throws ClassCastException; the
     * descriptor is not closed here.
     */
    override fun setRetrieverSource(retriever: MediaMetadataRetriever, source: Any) {
        retriever.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
    }

    @Throws(IOException::class)
    override fun setExtractorSource(extractor: MediaExtractor, source: Any) {
        // Same cast rule as setRetrieverSource; IOException from setDataSource propagates.
        extractor.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
    }

    // The object supplied depends on the kind this factory was created with.
    override fun get(): Any {
        return when (kind) {
            // Kind 25 creates a new b_2 of Long on each call and sets its J field to 1000 with
            // lazySet before returning it.
            25 -> {
                val initial: Long = 1000L
                val subject = io.reactivex.subjects.b_2<Long>()
                subject.J.lazySet(initial)
                subject
            }
            // Kind 24 passes the three AdapterFactories entries to a, then the five adapters to b,
            // then a new StateAdapterFactory to a, and returns M_2 built from that object.
            24 -> {
                val builder = com.squareup.moshi.J_2(0)
                builder.a(AdapterFactories.PRIMARY)
                builder.a(AdapterFactories.TERTIARY)
                builder.a(AdapterFactories.SECONDARY)
                builder.b(DateAdapter.a)
                builder.b(PlatformAdapter.a)
                builder.b(CRDTStateAdapter.a)
                builder.b(QueryStateAdapter.a)
                builder.b(QueryStatesAdapter.a)
                builder.a(StateAdapterFactory())
                com.squareup.moshi.M_2(builder)
            }
            // Kind 23 gives the string "configs", kind 26 the static e_2.c, and every other kind a
            // new Engine on each call.
            23 -> "configs"
            26 -> io.reactivex.schedulers.e_2.c
            else -> Engine()
        }
    }

    public companion object {

        // Writes the items as bundles under "c" and the duration under "d" into a parcel.
        @JvmStatic
        public fun marshalItems(duration: Long, items: ItemList): ByteArray {
            // Each item is converted by ToBundleFunction(19) and cast to Bundle, so a result that
            // isn't a Bundle throws ClassCastException.
            val toBundle = ToBundleFunction(19)
            val list = ArrayList<Bundle>(items.size)
            for (item in items) {
                list.add(toBundle.apply(item) as Bundle)
            }
            val bundle = Bundle()
            bundle.putParcelableArrayList("c", list)
            bundle.putLong("d", duration)
            // The parcel comes from the pool and is recycled only after marshall() has returned
            // its bytes as a new array.
            val parcel = Parcel.obtain()
            parcel.writeBundle(bundle)
            val bytes = parcel.marshall()
            parcel.recycle()
            return bytes
        }

        // Only checks that its arguments are present.
        @JvmStatic
        public fun requireKClass(factory: ObjectFactory, kClass: ClassRef) {
        }

        @JvmStatic
        public fun renameSnowplowDatabase(context: Context, name: String) {
            val databasePath = context.getDatabasePath("snowplowEvents.sqlite")
            val walPath = context.getDatabasePath("snowplowEvents.sqlite-wal")
            val shmPath = context.getDatabasePath("snowplowEvents.sqlite-shm")
            val parentFile = databasePath.parentFile
            val file = File(parentFile, name)
            // The -wal and -shm target names are derived from name with
            // ExperienceDispatcher.withSuffix, in the same directory as the database.
            val walFile = File(parentFile, ExperienceDispatcher.withSuffix(name, "-wal"))
            val shmFile = File(parentFile, ExperienceDispatcher.withSuffix(name, "-shm"))
            // The renames run in order and && stops at the first failure: if the main file can't
            // be renamed nothing else moves, the -shm file moves only after both earlier renames
            // succeed, and a failed -shm rename is ignored.
            if (databasePath.renameTo(file) && walPath.renameTo(walFile)) {
                shmPath.renameTo(shmFile)
            }
        }
    }
}
