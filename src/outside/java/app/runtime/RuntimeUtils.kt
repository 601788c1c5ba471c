/*
 * Bundles many unrelated interface implementations in one class whose createCrypto and get()
 * results are switched on kind, fixed at construction; the Host constructor argument is dropped.
 * The instance methods supply crypto primitives, a subtitle factory that reports no supported
 * format, GIF byte writing, media sources backed by a ByteBuffer, a stream loader and wrapping of
 * registered components. The companion object holds stateless helpers for HTTP responses and
 * header names, JSON values, a message fragment, settings intents, log levels and view outlines.
 * No member keeps any state besides kind, so the methods can be called in any order.
 */
package app.runtime

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewOutlineProvider
import app.components.RegisteredComponent
import app.context.ContextUtil
import app.crypto.CryptoEngineFactory
import app.decode.ByteBufferDataSource
import app.decode.MediaSourceInitializer
import app.encode.EncodingSupport
import app.factory.NamedComponentFactory
import app.gif.AnimatedGif
import app.gif.FrameLoader
import app.http.HttpResponse
import app.inject.Provider2
import app.io.BufferFiles
import app.janus.callbacks.CoroutineLauncher
import app.janus.callbacks.TaskDispatchers
import app.json.JsonException
import app.json.JsonValue
import app.load.LoadOptions
import app.load.ResourceWriter
import app.loader.Loader
import app.loader.LoaderFactory
import app.loader.LoaderRegistry
import app.loader.StreamLoader
import app.loader.UrlModel
import app.logging.LogLevel
import app.media.ItemSize
import app.provider.CurrentTimeMillisFunction
import app.registrar.RegistrarProcessor
import app.resource.ResourceHandle
import app.rules.RuleType
import app.settings.SettingsLogMessages
import app.subtitle.CueParser
import app.subtitle.CueParserFactory
import app.supply.ValueProvider
import app.support.Host
import app.util2.BundleHelper
import app.widget.RoundedOutlineProvider
import app.work.ExecutorHolder
import com.google.firebase.components.ComponentRegistrar
import com.urbanairship.UALog
import com.urbanairship.UAirship
import com.urbanairship.messagecenter.ui.MessageCenterMessageFragment
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.Locale
import java.util.concurrent.Executors
import javax.crypto.KeyAgreement

public class RuntimeUtils(@JvmField public val kind: Int) : RegistrarProcessor, LoaderFactory, MediaSourceInitializer, ResourceWriter, ValueProvider, CueParserFactory, EncodingSupport, Provider2, CryptoEngineFactory {

    public constructor(host: Host?, kind: Int) : this(kind)

    @Throws(NoSuchAlgorithmException::class)
    override fun createCrypto(algorithm: String, provider: Provider?): Any {
        return when (kind) {
            // Kind 27 yields a KeyAgreement and every other kind a MessageDigest; a null provider
            // uses the default lookup.
            27 -> if (provider == null) KeyAgreement.getInstance(algorithm) else KeyAgreement.getInstance(algorithm, provider)
            else -> if (provider == null) MessageDigest.getInstance(algorithm) else MessageDigest.getInstance(algorithm, provider)
        }
    }

    /**
     * Always false, consistent with createSubtitleParser throwing for every format.
     */
    override fun supportsFormat(format: ItemSize): Boolean {
        return false
    }

    /**
     * Returns 1 for every format without inspecting it.
     */
    override fun getFormatSupport(format: ItemSize): Int {
        return 1
    }

    /**
     * Throws for every format, so callers have to check supportsFormat before asking for a parser.
     */
    override fun createSubtitleParser(format: ItemSize): CueParser {
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
    }

    override fun getDecoderPriority(options: LoadOptions): Int {
        return 1
    }

    /**
     * data must be a ResourceHandle holding an AnimatedGif whose frame loader is a FrameLoader; a
     * ClassCastException escapes because only IOException is caught.
     */
    override fun writeGifData(data: Any, file: File, options: LoadOptions): Boolean {
        val gif = (data as ResourceHandle).get() as AnimatedGif
        try {
            // The decoder's raw bytes are written unchanged through a read-only view, which has
            // its own position, so the shared buffer's position is not moved by the write.
            BufferFiles.writeToFile((gif.state.frameLoader as FrameLoader).decoder.rawData.asReadOnlyBuffer(), file)
            return true
        } catch (e: IOException) {
            // A write failure is logged only if the GifEncoder tag is loggable at that level, and
            // is reported as false rather than thrown.
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            return false
        }
    }

    // The object supplied depends on the kind this instance was created with.
    override fun get(): Any {
        return when (kind) {
            24 -> CurrentTimeMillisFunction.INSTANCE
            // Each call creates a new job and a scope over that job combined with the background
            // dispatcher.
            23 -> {
                val dispatcher = TaskDispatchers.BACKGROUND
                val job = CoroutineLauncher.createJob()
                CoroutineLauncher.createScope(ContextUtil.combine(dispatcher, job))
            }
            // Each call creates a separate single-thread executor. Any other kind yields Boolean
            // false.
            3 -> ExecutorHolder(Executors.newSingleThreadExecutor(), 0)
            else -> false
        }
    }

    override fun setRetrieverSource(retriever: MediaMetadataRetriever, source: Any) {
        // The source must be a ByteBuffer, or the cast throws ClassCastException.
        val buffer = source as ByteBuffer
        retriever.setDataSource(ByteBufferDataSource(buffer, 0))
    }

    @Throws(IOException::class)
    override fun setExtractorSource(extractor: MediaExtractor, source: Any) {
        val buffer = source as ByteBuffer
        extractor.setDataSource(ByteBufferDataSource(buffer, 0))
    }

    override fun createFetcher(registry: LoaderRegistry): Loader {
        // Builds a UrlModel-to-InputStream loader from the registry and wraps it in a
        // StreamLoader.
        return StreamLoader(registry.build(UrlModel::class.java, InputStream::class.java), 1)
    }

    // Gives every named component a factory that wraps the original one.
    public fun wrapComponents(registrar: ComponentRegistrar): List<RegisteredComponent> {
        // The output keeps the input order and size. Components with a null name pass through
        // unchanged. Named ones are rebuilt with every field copied except the factory, which
        // becomes a NamedComponentFactory holding the name and the original component.
        val list = ArrayList<RegisteredComponent>()
        @Suppress("UNCHECKED_CAST")
        for (original in registrar.components as List<RegisteredComponent>) {
            var component = original
            val name = component.name
            if (name != null) {
                val factory = NamedComponentFactory(20, name, component)
                component = RegisteredComponent(name, component.interfaces, component.dependencies, component.instantiation, component.type, factory, component.events)
            }
            list.add(component)
        }
        return list
    }

    public companion object {

        @JvmStatic
        public fun resetBody(response: HttpResponse?): HttpResponse? {
            var result = response
            // A null response, or one without a body, is returned as the same object; otherwise a
            // rebuilt response with a null body is returned.
            if (result?.body != null) {
                val builder = result.newBuilder()
                builder.body = null
                result = builder.build()
            }
            return result
        }

        @JvmStatic
        @Throws(JsonException::class)
        public fun findRuleType(json: JsonValue): RuleType {
            try {
                // Compares the JSON string with each entry's value in declaration order and takes
                // the first match; no match becomes a JsonException carrying the input.
                return RuleType.entries.first { it.value == json.stringValue() }
            } catch (e: NoSuchElementException) {
                throw JsonException("Invalid rule type $json", e)
            }
        }

        // Hop-by-hop headers are not end-to-end.
        @JvmStatic
        public fun isEndToEndHeader(name: String?): Boolean {
            // Case-insensitive comparison against eight hop-by-hop names. For example "keep-alive"
            // gives false and "Content-Type" gives true; null matches none of them, so it also
            // gives true.
            return !"Connection".equals(name, ignoreCase = true) && !"Keep-Alive".equals(name, ignoreCase = true) &&
                !"Proxy-Authenticate".equals(name, ignoreCase = true) && !"Proxy-Authorization".equals(name, ignoreCase = true) &&
                !"TE".equals(name, ignoreCase = true) && !"Trailers".equals(name, ignoreCase = true) &&
                !"Transfer-Encoding".equals(name, ignoreCase = true) && !"Upgrade".equals(name, ignoreCase = true)
        }

        @JvmStatic
        public fun parseJsonValue(str: String?): JsonValue? {
            // Null input gives null, but unparseable text is logged and gives JsonValue.NULL, so
            // callers can tell missing input from bad input.
            if (str == null) {
                return null
            }
            try {
                return JsonValue.parse(str)
            } catch (e: JsonException) {
                UALog.e(e, "Unable to parse json value: $str")
                return JsonValue.NULL
            }
        }

        @JvmStatic
        public fun jsonToString(json: JsonValue?): String? {
            // Mirrors parseJsonValue: null stays null.
            if (json == null) {
                return null
            }
            return json.toJsonString(false)
        }

        @JvmStatic
        public fun createMessageFragment(messageId: String): MessageCenterMessageFragment {
            val showNavIcon = true
            val fragment = MessageCenterMessageFragment(0)
            // The arguments bundle carries the id under "message_id" and show_nav_icon set to
            // true.
            val bundle = BundleHelper.stringBundle("message_id", messageId)
            bundle.putBoolean("show_nav_icon", showNavIcon)
            fragment.arguments = bundle
            return fragment
        }

        // Opens the app's details settings, falling back to the general application settings.
        @JvmStatic
        public fun openAppSettings(context: Context): Boolean {
            // First tries the details screen for this app's package. If no activity handles it,
            // the general application settings screen is tried with the same category, flags and
            // data. Returns false only when both lookups fail, after logging each failure.
            try {
                context.startActivity(
                    Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                        .addCategory("android.intent.category.DEFAULT").addFlags(268435456)
                        .setData(Uri.parse("package:" + UAirship.getPackageName()))
                )
                return true
            } catch (e: ActivityNotFoundException) {
                UALog.i(e, SettingsLogMessages.DETAILS_FAILED)
                try {
                    context.startActivity(
                        Intent("android.settings.APPLICATION_SETTINGS")
                            .addCategory("android.intent.category.DEFAULT").addFlags(268435456)
                            .setData(Uri.parse("package:" + UAirship.getPackageName()))
                    )
                    return true
                } catch (e2: ActivityNotFoundException) {
                    UALog.i(e2, SettingsLogMessages.SETTINGS_FAILED)
                    return false
                }
            }
        }

        @JvmStatic
        public fun parseLevel(str: String): LogLevel {
            // Locale.ROOT keeps the uppercasing independent of the device locale, so "debug"
            // always becomes "DEBUG". An unknown name makes valueOf throw
            // IllegalArgumentException.
            val upper = str.uppercase(Locale.ROOT)
            return LogLevel.valueOf(upper)
        }

        @JvmStatic
        public fun applyOutlineCorners(view: View, radii: FloatArray?) {
            // Null radii turn clipping off and restore the bounds outline.
            if (radii == null) {
                view.clipToOutline = false
                view.outlineProvider = ViewOutlineProvider.BOUNDS
                return
            }
            // The radii array is handed to RoundedOutlineProvider as given, without copying.
            view.clipToOutline = true
            view.outlineProvider = RoundedOutlineProvider(radii)
        }

        @JvmStatic
        public fun applyOutlineRadius(view: View, radius: Float) {
            // A radius of 0 maps to null, so the view is not clipped; any other value fills all
            // eight entries, so 4f gives eight entries of 4f.
            val radii: FloatArray? = if (radius == 0.0f) null else FloatArray(8) { radius }
            applyOutlineCorners(view, radii)
        }
    }
}
