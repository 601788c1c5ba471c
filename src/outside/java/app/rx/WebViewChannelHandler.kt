/*
 * Bundles many small one-method callbacks into one class, and the constructor's mode number in
 * kind picks which behavior each interface method carries out. Most of the logic is in
 * dispatchCall, which unpacks a positional argument list and runs one WebView action: encoding a
 * certificate, answering a geolocation prompt, sending a Message, hiding a custom view, granting
 * or denying a permission, mapping an SSL error code, or cancelling or continuing past an SSL
 * error. If the arguments unpack, the subscriber gets a list, with one element on success or three
 * describing the failure. onChannelReply handles the other direction by checking list replies for
 * an error triple. The remaining methods are small lookups and factories that also branch on kind,
 * and the only state is the immutable kind, so one instance can serve repeated calls.
 */
package app.rx

import android.net.http.SslError
import android.os.Message
import android.util.Log
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import androidx.lifecycle.b0_2
import app.bridge.JsBridge
import app.callbacks.DataException
import app.callbacks.SslErrorType
import app.channel.ChannelCallback
import app.channel.ChannelListener
import app.collections.ArrayUtils2
import app.dispatch.CastUtils
import app.events2.ComponentLookup
import app.events2.InstanceFactory
import app.extractor.ExtractorProvider
import app.extractor.MediaExtractor
import app.extractors.DefaultExtractor
import app.holder.AdEventHolder
import app.http.ResponseMapper
import app.optional.EmptyOptional
import app.params.ParameterHolder
import app.response.HeadersResponse
import app.stream.ConfigFactory
import app.stream.PollingConfig
import app.subscriptions.ContactSubscriptionHandler
import app.supplier.AirshipSupplier
import app.util.ValueConsumer
import app.util2.ErrorLogger
import app.util2.SdkUtils
import com.google.firebase.datatransport.TransportRegistrar
import com.urbanairship.UAirship
import io.reactivex.functions.o_2
import java.io.EOFException
import java.lang.reflect.Constructor
import java.security.cert.Certificate
import java.security.cert.CertificateEncodingException
import java.util.concurrent.ExecutorService

/**
 * Each instance does one job, and the caller must pass the kind that matches the method it will
 * call, because every method sends unlisted kinds to its else branch; for example, calling
 * dispatchCall on an instance built with kind 5 runs the SslErrorHandler.proceed branch.
 */
class WebViewChannelHandler(
    parseMode: Int
) : AirshipSupplier, ResponseMapper,
    ValueConsumer, ConfigFactory, InstanceFactory, o_2, JsBridge, ExtractorProvider, ChannelCallback, ChannelListener {
    // Selects which of the bundled callbacks this instance performs.
    @JvmField
    val kind = parseMode

    /**
     * The first argument is dropped, so an instance built this way acts the same as one built from
     * parseMode alone.
     */
    constructor(owner: Any?, parseMode: Int) : this(parseMode)

    /**
     * The body is never read, and the status code only matters for kind 6.
     */
    override fun mapResponse(
        statusCode: Int,
        headers: LinkedHashMap<String, String>,
        body: String
    ): Any? {
        return when (kind) {
            // Integer division by 100 takes the status class, so 301, 302 and 399 all give 3 and
            // return the redirect target, while 200 gives 2 and returns null; a 3xx reply with no
            // exact "Location" key in the map also gives null.
            6 -> if (statusCode / 100 == 3)
                headers["Location"]
            else null

            else -> HeadersResponse(headers)
        }
    }

    /**
     * The argument must be an ExecutorService or the cast throws; shutdown lets tasks already
     * submitted finish but refuses new ones.
     */
    override fun accept(t: Any?) {
        (t as ExecutorService).shutdown()
    }

    /**
     * Works as an error-recovery function: reaching end of stream becomes an empty result, and
     * every other throwable is rethrown unchanged. A non-Throwable argument fails the cast.
     */
    override fun apply(t: Any?): Any? {
        t as Throwable
        return if (t is EOFException) {
            EmptyOptional.EMPTY
        } else throw t
    }

    /**
     * The value and params arguments are ignored; only the enabled flag changes the result, and
     * both configs carry false as the second flag and 0L as the long.
     */
    override fun create(
        value: Int,
        enabled: Boolean,
        params: ParameterHolder
    ): PollingConfig {
        if (!enabled) {
            return PollingConfig(false, false, 0L)
        }
        return PollingConfig(true, false, 0L)
    }

    // Runs one host call and answers with a one-element list, or with [code, message, details] on failure.
    override fun dispatchCall(myRequests: Any?, subscriber: ContactSubscriptionHandler) {
        // The argument casts in each branch run before its try block, so a list of the wrong shape
        // or size throws to the caller and no reply is delivered.
        when (kind) {
            19 -> {
                val certificate: Certificate = (myRequests as List<Any?>)[0] as Certificate
                val reply = try {
                    // An encoding failure is wrapped in RuntimeException, so the outer catch
                    // reports it under the name RuntimeException, with the original exception
                    // shown in the cause text.
                    val encoded: ByteArray = try {
                        certificate.encoded
                    } catch (e: CertificateEncodingException) {
                        throw RuntimeException(e)
                    }
                    SdkUtils.singletonListOf(encoded)
                } catch (e: Throwable) {
                    // A DataException keeps its own code, reason and details; any other throwable
                    // becomes its simple class name, its toString text, and a string joining its
                    // cause and full stack trace. Every branch below builds its error reply this
                    // way.
                    if (e is DataException) {
                        ArrayUtils2.asList(
                            arrayOf(
                                e.code,
                                e.reason,
                                e.details
                            )
                        )
                    } else {
                        ArrayUtils2.asList(
                            arrayOf(
                                e.javaClass.simpleName,
                                e.toString(),
                                "Cause: ${e.cause}, Stacktrace: ${
                                    Log.getStackTraceString(
                                        e
                                    )
                                }"
                            )
                        )
                    }
                }
                subscriber.deliverResult(reply)
            }
            22 -> {
                val list3 = myRequests as List<Any?>
                // The four arguments sit at fixed positions: the callback, then the origin, then
                // the allow flag, then the retain flag. They are passed to invoke in that same
                // order.
                val myRequest = list3[0] as GeolocationPermissions.Callback
                val origin = list3[1] as String
                val allow = list3[2] as Boolean
                val retain = list3[3] as Boolean
                val reply = try {
                    myRequest.invoke(origin, allow, retain)
                    // The action returns nothing, so success is signalled by a one-element list
                    // holding null, which keeps the reply shape the same as in the other branches.
                    SdkUtils.singletonListOf(null)
                } catch (e: Throwable) {
                    if (e is DataException) {
                        ArrayUtils2.asList(
                            arrayOf(
                                e.code,
                                e.reason,
                                e.details
                            )
                        )
                    } else {
                        ArrayUtils2.asList(
                            arrayOf(
                                e.javaClass.simpleName,
                                e.toString(),
                                "Cause: ${e.cause}, Stacktrace: ${
                                    Log.getStackTraceString(
                                        e
                                    )
                                }"
                            )
                        )
                    }
                }
                subscriber.deliverResult(reply)
            }
            18 -> {
                val any = (myRequests as List<Any?>)[0] as Message
                val reply = try {
                    // Hands the Message to its own target Handler, so its effect depends entirely
                    // on how the caller built that Message.
                    any.sendToTarget()
                    SdkUtils.singletonListOf(null)
                } catch (e: Throwable) {
                    if (e is DataException) {
                        ArrayUtils2.asList(
                            arrayOf(
                                e.code,
                                e.reason,
                                e.details
                            )
                        )
                    } else {
                        ArrayUtils2.asList(
                            arrayOf(
                                e.javaClass.simpleName,
                                e.toString(),
                                "Cause: ${e.cause}, Stacktrace: ${
                                    Log.getStackTraceString(
                                        e
                                    )
                                }"
                            )
                        )
                    }
                }
                subscriber.deliverResult(reply)
            }
            20 -> {
                val myRequest2 = (myRequests as List<Any?>)[0] as WebChromeClient.CustomViewCallback
                val reply = try {
                    // Tells the WebView that the full-screen custom view has been dismissed.
                    myRequest2.onCustomViewHidden()
                    SdkUtils.singletonListOf(null)
                } catch (e: Throwable) {
                    if (e is DataException) {
                        ArrayUtils2.asList(
                            arrayOf(
                                e.code,
                                e.reason,
                                e.details
                            )
                        )
                    } else {
                        ArrayUtils2.asList(
                            arrayOf(
                                e.javaClass.simpleName,
                                e.toString(),
                                "Cause: ${e.cause}, Stacktrace: ${
                                    Log.getStackTraceString(
                                        e
                                    )
                                }"
                            )
                        )
                    }
                }
                subscriber.deliverResult(reply)
            }
            24 -> {
                val request =
                    (myRequests as List<Any?>)[0] as PermissionRequest
                // The second argument is a list of resource id strings and is turned into an array
                // because PermissionRequest.grant takes a String array; an empty list grants no
                // resources.
                val resources = myRequests[1] as List<String>
                val reply = try {
                    request.grant(resources.toTypedArray())
                    SdkUtils.singletonListOf(null)
                } catch (e: Throwable) {
                    if (e is DataException) {
                        ArrayUtils2.asList(
                            arrayOf(
                                e.code,
                                e.reason,
                                e.details
                            )
                        )
                    } else {
                        ArrayUtils2.asList(
                            arrayOf(
                                e.javaClass.simpleName,
                                e.toString(),
                                "Cause: ${e.cause}, Stacktrace: ${
                                    Log.getStackTraceString(
                                        e
                                    )
                                }"
                            )
                        )
                    }
                }
                subscriber.deliverResult(reply)
            }
            25 -> {
                val denyRequest =
                    (myRequests as List<Any?>)[0] as PermissionRequest
                val reply = try {
                    // Refuses every resource in the request.
                    denyRequest.deny()
                    SdkUtils.singletonListOf(null)
                } catch (e: Throwable) {
                    if (e is DataException) {
                        ArrayUtils2.asList(
                            arrayOf(
                                e.code,
                                e.reason,
                                e.details
                            )
                        )
                    } else {
                        ArrayUtils2.asList(
                            arrayOf(
                                e.javaClass.simpleName,
                                e.toString(),
                                "Cause: ${e.cause}, Stacktrace: ${
                                    Log.getStackTraceString(
                                        e
                                    )
                                }"
                            )
                        )
                    }
                }
                subscriber.deliverResult(reply)
            }
            26 -> {
                val list14 = myRequests as List<Any?>
                val sslPrimaryErrorType = list14[0] as SslError
                val reply = try {
                    val primaryError = sslPrimaryErrorType.primaryError
                    // The numbers follow the platform SslError constants from SSL_NOTYETVALID at 0
                    // through SSL_INVALID at 5; any other value, such as 6 or -1, becomes UNKNOWN,
                    // so this branch always produces a value instead of failing on an unexpected
                    // code.
                    val sslPrimaryErrorType2 = when (primaryError) {
                        0 -> SslErrorType.NOT_YET_VALID
                        1 -> SslErrorType.EXPIRED
                        2 -> SslErrorType.ID_MISMATCH
                        3 -> SslErrorType.UNTRUSTED
                        4 -> SslErrorType.DATE_INVALID
                        5 -> SslErrorType.INVALID
                        else -> SslErrorType.UNKNOWN
                    }
                    SdkUtils.singletonListOf(sslPrimaryErrorType2)
                } catch (e: Throwable) {
                    if (e is DataException) {
                        ArrayUtils2.asList(
                            arrayOf(
                                e.code,
                                e.reason,
                                e.details
                            )
                        )
                    } else {
                        ArrayUtils2.asList(
                            arrayOf(
                                e.javaClass.simpleName,
                                e.toString(),
                                "Cause: ${e.cause}, Stacktrace: ${
                                    Log.getStackTraceString(
                                        e
                                    )
                                }"
                            )
                        )
                    }
                }
                subscriber.deliverResult(reply)
            }
            27 -> {
                val handler =
                    (myRequests as List<Any?>)[0] as SslErrorHandler
                val reply = try {
                    // Stops the page load that hit the SSL error.
                    handler.cancel()
                    SdkUtils.singletonListOf(null)
                } catch (e: Throwable) {
                    if (e is DataException) {
                        ArrayUtils2.asList(
                            arrayOf(
                                e.code,
                                e.reason,
                                e.details
                            )
                        )
                    } else {
                        ArrayUtils2.asList(
                            arrayOf(
                                e.javaClass.simpleName,
                                e.toString(),
                                "Cause: ${e.cause}, Stacktrace: ${
                                    Log.getStackTraceString(
                                        e
                                    )
                                }"
                            )
                        )
                    }
                }
                subscriber.deliverResult(reply)
            }
            else -> {
                // This branch serves every kind not matched above, not just one value. It
                // continues loading despite the SSL error, so the decision to trust the page rests
                // entirely with whoever chose this kind and sent the request.
                val sSLErrorHandler =
                    (myRequests as List<Any?>)[0] as SslErrorHandler
                val reply = try {
                    sSLErrorHandler.proceed()
                    SdkUtils.singletonListOf(null)
                } catch (e: Throwable) {
                    if (e is DataException) {
                        ArrayUtils2.asList(
                            arrayOf(
                                e.code,
                                e.reason,
                                e.details
                            )
                        )
                    } else {
                        ArrayUtils2.asList(
                            arrayOf(
                                e.javaClass.simpleName,
                                e.toString(),
                                "Cause: ${e.cause}, Stacktrace: ${
                                    Log.getStackTraceString(
                                        e
                                    )
                                }"
                            )
                        )
                    }
                }
                subscriber.deliverResult(reply)
            }
        }
    }

    /**
     * Replies to outgoing channel messages arrive here. A list with more than one element is read
     * as an error triple of code, message and details and logged; a list of zero or one elements,
     * such as a list holding only null, counts as success and is ignored.
     */
    override fun onChannelReply(message: Any?) {
        when (kind) {
            21 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        val error = DataException(
                            message[0] as String,
                            message[1] as String,
                            message[2] as String?
                        )
                        ErrorLogger.report(error)
                    }
                } else {
                    // Any reply that is not a list, including null, means the other side never
                    // answered, and it is reported as a channel error naming the channel. The
                    // three branches differ only in that name.
                    CastUtils.channelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.DownloadListener.onDownloadStart'.",
                        ""
                    )
                }
            }
            23 -> {
                if (message is List<*>) {
                    if (message.size > 1) {
                        val error2 = DataException(
                            message[0] as String,
                            message[1] as String,
                            message[2] as String?
                        )
                        ErrorLogger.report(error2)
                    }
                } else {
                    CastUtils.channelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage'.",
                        ""
                    )
                }
            }
            else -> {
                // Covers every kind other than 21 and 23.
                if (message is List<*>) {
                    if (message.size > 1) {
                        val dataException = DataException(
                            message[0] as String,
                            message[1] as String,
                            message[2] as String?
                        )
                        ErrorLogger.report(dataException)
                    }
                } else {
                    CastUtils.channelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onHideCustomView'.",
                        ""
                    )
                }
            }
        }
    }

    /**
     * Kind 9 routes the lookup to c, kind 10 to b, and every other kind to a; the ComponentLookup
     * is passed through unchanged.
     */
    override fun createTransport(input: ComponentLookup): Any? {
        when (kind) {
            9 -> return TransportRegistrar.c(input)
            10 -> return TransportRegistrar.b(input)
            else -> return TransportRegistrar.a(input)
        }
    }

    fun findExtractorConstructor(): Constructor<*>? = when (kind) {
        // The static isAvailable method is called through reflection with a null receiver.
        // Comparing against Boolean.TRUE counts a null or non-Boolean result as unavailable, and
        // in that case the method returns null instead of a constructor. If the class is not on
        // the classpath, Class.forName throws to the caller.
        14 -> if (java.lang.Boolean.TRUE == Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                .getMethod("isAvailable").invoke(null)
        ) {
            val n = Class.forName("androidx.media3.decoder.flac.FlacExtractor")
            // asSubclass checks that the loaded class is a MediaExtractor before the constructor
            // taking one int is looked up.
            n.asSubclass(MediaExtractor::class.java)
                .getConstructor(Integer.TYPE)
        } else null
        else -> {
            // Every kind other than 14 looks up the no-argument constructor. This path has no
            // availability check, so a missing class or constructor throws instead of returning
            // null.
            val aClass = Class.forName("androidx.media3.decoder.midi.MidiExtractor")
            aClass.asSubclass(MediaExtractor::class.java).getConstructor()
        }
    }

    override fun get(): Any? {
        when (kind) {
            // Every branch reads from UAirship.i() at call time, so nothing is cached here. Kinds
            // 0 and 3 return the same value.
            0, 3 -> {
                val desc = UAirship.i().u
                return desc
            }
            1 -> return UAirship.i().k
            // The result is built from the component itself together with a value read from it, so
            // both come from the same read.
            4 -> {
                val airStart = UAirship.i().j
                val str = airStart.m
                return b0_2(airStart, str)
            }
            else -> {
                // Every kind not listed above falls here, and AdEventHolder receives both the
                // component and one of its fields.
                val async = UAirship.i()
                val config = async.t
                val config2 = config.i
                return AdEventHolder(config, config2)
            }
        }
    }

    /**
     * Returns the same single extractor, built with argument 0, whatever the kind; a new array and
     * extractor are created on each call.
     */
    public override fun createExtractors(): Array<MediaExtractor> {
        return arrayOf<MediaExtractor>(DefaultExtractor(0))
    }
}
