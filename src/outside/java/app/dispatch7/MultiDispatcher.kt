/*
 * One class stands behind many callback and factory interfaces, and the integer kind fixed at
 * construction picks what most of its methods do. Response parsing turns successful HTTP bodies
 * into a number-check result, a user and password pair or a message list, and returns null on
 * other status codes. Key parsing checks a serialized key record's type URL, version, sizes and
 * output prefix, then builds AEAD parameter and key objects. The other methods build injected
 * objects, encode event payloads, copy window insets into padding and forward listener events.
 * Methods that never read kind behave the same for every instance.
 */
package app.dispatch7

import aead.AeadVariants
import aead.AesEaxParams
import aead.AesGcmParams
import aead.AesGcmSivParams
import aead.ChaChaKeys
import aead.HashTypeMapper
import aead.XChaChaKeys
import android.view.View
import app.background2.Encoders
import app.background2.ServiceFactory
import app.events2.DependencyKey
import app.events2.DependencyResolver
import app.events2.InstanceFactory
import app.inbox.MessageStore
import app.inbox.Paywall
import app.sync.KindedWrapper
import app.sync.VersionReporter
import app.sync.VersionTag
import app.util2.SharedUtils2
import billing.BillingLogger
import bytes.ByteValues
import callbacks.FailureListener
import callbacks.ResultCallback
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.crypto.tink.internal.e_2
import com.google.crypto.tink.internal.q_2
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.urbanairship.UAirship
import com.urbanairship.android.layout.ui.ModalActivity
import config.CallbackConfig
import containers.ContainerParser
import events.EventPayload
import expression.ExpressionCompiler
import http.ResponseBodyParser
import insets.InsetsListener
import insets.WindowInsetsHolder
import io.reactivex.functions.Function
import json.JsonItem
import json.JsonItemList
import json.JsonItemMap
import json.JsonParseException
import keyformat.AesCtrHmacAeadKeyProto
import keyformat.AesEaxKeyProto
import keyformat.AesGcmKeyProto
import keyformat.AesGcmSivKeyProto
import keyformat.ExperienceLoadCallback
import keyformat.PrefixTypeProto
import keyformat.XChaCha20Poly1305KeyProto
import keys.ParsedKey
import listeners.ListenerNotification
import listeners.ListenerSource
import listeners.StateListener
import media.ParserFactory
import media.StreamParser
import msisdn.InvalidMsisdn
import msisdn.ValidMsisdn
import providers.ValueProvider
import ranges.RangeMatcher
import results.FailureResult
import spacing.InsetValues
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.LinkedHashMap
import java.util.stream.IntStream

/**
 * Each instance is bound to one kind for life. A method's when block sends any kind it does not
 * list to its else branch, so an unexpected kind gets that method's default behaviour and raises
 * no error.
 */
class MultiDispatcher(@JvmField val kind: Int) :
    ParserFactory,
    InstanceFactory,
    ResponseBodyParser,
    ValueProvider,
    ResultCallback,
    Continuation<Any?, Any?>,
    FailureListener,
    Function<Any?, Any?>,
    InsetsListener,
    RangeMatcher,
    e_2,
    ListenerNotification {

    /**
     * Ignores kind and returns what the UAirship singleton's accessor chain yields at call time;
     * nothing is cached here.
     */
    override fun get(): Any {
        return UAirship.i().q.c()
    }

    @Throws(JsonParseException::class)
    override fun parseResponse(statusCode: Int, v2HeadersMap: LinkedHashMap<*, *>, responseBody: String): Any? {
        // The body is parsed only for a success status, so a failed request returns null without
        // reading the body, whatever the kind.
        return when (kind) {
            4 -> if (SharedUtils2.isHttpSuccess(statusCode)) {
                val response = JsonItem.parseString(responseBody).optMap()
                // The valid flag picks the result. True leads on to reading msisdn, which must
                // then be present too. False returns the shared InvalidMsisdn instance without
                // reading msisdn, so that field may be absent. A missing valid field throws
                // JsonParseException.
                if (requireField<Boolean>(response, "valid")) {
                    val msisdn = requireField<String>(response, "msisdn")

                    ValidMsisdn(msisdn)
                } else {
                    InvalidMsisdn.instance
                }
            } else {
                null
            }
            28 -> if (SharedUtils2.isHttpSuccess(statusCode)) {
                // Kind 28 requires an object at the top level here, while kind 4 above uses optMap
                // for the same step.
                val json = JsonItem.parseString(responseBody).requireMap()

                // Both fields are read before the Paywall is built, so a missing user_id throws
                // before password is looked up, and the exception message names the missing key.
                val userId = requireField<String>(json, "user_id")
                val password = requireField<String>(json, "password")

                Paywall(userId, password)
            } else {
                null
            }
            else -> if (SharedUtils2.isHttpSuccess(statusCode)) {
                // Any kind other than 4 and 28 ends up here: the messages entry of the top-level
                // object is taken and must be a list.
                JsonItem.parseString(responseBody).optMap().opt("messages").requireList()
            } else {
                null
            }
        }
    }

    // Reads a required field of the map and converts it to the requested type.
    @Throws(JsonParseException::class)
    private inline fun <reified T> requireField(map: JsonItemMap, key: String): T {
        // Only a missing key throws here. A key that is present but holds another JSON type is not
        // rejected; the typed getter below gets it along with the fallback shown, such as false, 0
        // or 0.0.
        val field = map.get(key) ?: throw JsonParseException("Missing required field: '$key'", 0)
        // T is reified, so the branch follows the type written at the call site; for example
        // requireField<Boolean>(map, "valid") takes the Boolean branch. A type that is not listed,
        // such as List<String>, throws JsonParseException naming both the type and the key.
        return when (T::class) {
            String::class -> field.optString() as T
            CharSequence::class -> field.optString() as T
            Boolean::class -> field.getBoolean(false) as T
            Long::class -> field.getLong(0L) as T
            // Unsigned types reuse the bits of the signed value: a stored -1 read as ULong gives
            // 18446744073709551615, and read as UInt (below) gives 4294967295.
            ULong::class -> field.getLong(0L).toULong() as T
            Double::class -> field.getDouble(0.0) as T
            Float::class -> field.getFloat(0.0f) as T
            Int::class -> field.getInt(0) as T
            UInt::class -> field.getInt(0).toUInt() as T
            JsonItemList::class -> field.getList() as T
            JsonItemMap::class -> field.optMap() as T
            JsonItem::class -> field as T
            else -> throw JsonParseException("Invalid type '${T::class.simpleName}' for field '$key'", 0)
        }
    }

    /**
     * Failures sent to this listener are dropped for every kind.
     */
    override fun onFailure(e: Exception) {}

    /**
     * The task's result and exception are not inspected, so the continuation gives the same
     * constant whether the task succeeded or failed.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            10 -> 403
            else -> -1
        }
    }

    /**
     * Kind 12 turns an EventPayload into bytes; every other kind treats its input as a Throwable
     * and wraps it in a FailureResult. Both casts are unchecked, so an input of the wrong type
     * throws ClassCastException.
     */
    override fun apply(input: Any?): Any {
        return when (kind) {
            12 -> {
                val payload = input as EventPayload
                val infoEncoder = Encoders.encoder

                // A new stream is made on each call, so the returned array holds only this
                // payload's encoding.
                val baos = ByteArrayOutputStream()
                try {
                    infoEncoder.encodeTo(baos, payload)
                } catch (e: IOException) { }

                baos.toByteArray()
            }
            else -> {
                val throwable = input as Throwable
                FailureResult(throwable)
            }
        }
    }

    /**
     * Kind 3 hands the resolver to the Firebase installations registrar. Every other kind builds a
     * VersionReporter from all VersionTag entries the resolver provides plus the shared
     * KindedWrapper.
     */
    override fun create(container: DependencyResolver): Any {
        return when (kind) {
            3 -> {
                FirebaseInstallationsRegistrar.a(container)
            }
            else -> {
                val versions = container.setOf(DependencyKey.of(VersionTag::class.java))
                // Double-checked creation. The read outside the lock skips locking once the shared
                // instance exists. The second read inside the lock stops two threads that both saw
                // null from each creating and publishing its own wrapper.
                var registrar = KindedWrapper.instance
                if (registrar == null) {
                    synchronized(KindedWrapper::class.java) {
                        registrar = KindedWrapper.instance
                        if (registrar == null) {
                            registrar = KindedWrapper(0, 0.toByte())
                            KindedWrapper.instance = registrar
                        }
                    }
                }
                VersionReporter(versions, registrar)
            }
        }
    }

    /**
     * Ignores kind. Each call returns a new one-element array holding a new ContainerParser, so no
     * parser instance is reused across calls.
     */
    override fun createParsers(): Array<StreamParser> {
        return arrayOf<StreamParser>(ContainerParser())
    }

    /**
     * Ignores kind. It takes the insets for type mask 519 and applies them as the view's padding.
     * setPadding replaces the view's padding rather than adding to it, so padding set earlier on
     * the view is lost each time insets arrive.
     */
    override fun onApplyInsets(v: View, insets: WindowInsetsHolder): WindowInsetsHolder {
        val insetBaseDimensions = ModalActivity.T
        val insetsWithType: InsetValues = insets.impl.getInsets(519)
        v.setPadding(insetsWithType.left, insetsWithType.top, insetsWithType.right, insetsWithType.bottom)
        return WindowInsetsHolder.CONSUMED
    }

    /**
     * Returns false for every argument, so no range is ever reported as a match.
     */
    override fun matches(sourceStart: Int, sourceEnd: Int, dest: Int, destStart: Int, destEnd: Int): Boolean {
        return false
    }

    /**
     * Kinds 22 to 25 map to start, end, cancel and pause; any other kind calls onResume. The
     * completed flag is never read, and onPause and onResume receive no source.
     */
    override fun notifyListener(listener: StateListener, source: ListenerSource, completed: Boolean) {
        when (kind) {
            23 -> listener.onEnd(source)
            24 -> listener.onCancel(source)
            25 -> listener.onPause()
            22 -> listener.onStart(source)
            else -> listener.onResume()
        }
    }

    @Throws(GeneralSecurityException::class)
    override fun d(serialized: q_2): ParsedKey {
        when (kind) {
            // Kind 16: AES-CTR with HMAC. It checks, in order, the version, AES key length, HMAC
            // key length and tag size, then the hash type and prefix.
            16 -> {
                require((serialized.K as String) == "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey") {
                    "Wrong type URL in call to AesCtrHmacAeadProtoSerialization.parseKey"
                }
                try {
                    val proto = AesCtrHmacAeadKeyProto.parseFrom(
                            (serialized.M as ByteString),
                            ExtensionRegistryLite.a()
                        )
                    // The version must be exactly 0, and any other version is rejected before any
                    // key bytes are examined. The same check opens every branch below.
                    if (proto.version() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }

                    val builder = BillingLogger()
                    // Every builder field is cleared and the variant set to no-prefix before
                    // validation begins. As a result, buildParameters sees only the values
                    // assigned after each check passes.
                    var prefixType: AeadVariants = AeadVariants.AES_CTR_HMAC_NO_PREFIX
                    builder.hashType = null
                    builder.tagSizeBytes = null
                    builder.hmacKeySizeBytes = null
                    builder.keySizeBytes = null
                    builder.variant = prefixType

                    val aesKeySize = proto.aesCtrKey().keyValue().size()
                    // The AES key length must be 16, 24 or 32 bytes. A 20-byte key, for example,
                    // throws InvalidAlgorithmParameterException with 20 in the message.
                    if ((aesKeySize != 16) && (aesKeySize != 24) && (aesKeySize != 32)) {
                        throw InvalidAlgorithmParameterException(
                            "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported".format(
                                aesKeySize
                            )
                        )
                    }
                    builder.keySizeBytes = Integer.valueOf(aesKeySize)

                    val hmacKeySize = proto.hmacKey().keyValue().size()
                    // The HMAC key has only a lower bound: 16 bytes or more passes and 15 throws.
                    if (hmacKeySize < 16) {
                        throw InvalidAlgorithmParameterException(
                            "Invalid key size in bytes %d; HMAC key must be at least 16 bytes".format(
                                hmacKeySize
                            )
                        )
                    }
                    builder.hmacKeySizeBytes = Integer.valueOf(hmacKeySize)

                    val tagSize = proto.hmacKey().params().tagSize()
                    // The tag size has a minimum of 10 bytes. No upper bound is checked here, so
                    // any larger value goes on to buildParameters.
                    if (tagSize < 10) {
                        throw GeneralSecurityException("Invalid tag size in bytes %d; must be at least 10 bytes".format(
                            tagSize
                        ))
                    }
                    builder.tagSizeBytes = Integer.valueOf(tagSize)

                    val hashType = HashTypeMapper.fromProto(
                        proto
                            .hmacKey()
                            .params().hash()
                    )
                    builder.hashType = hashType

                    val outputPrefix = serialized.O as PrefixTypeProto
                    // The switch uses the enum's ordinal, while the error message reports its
                    // number. Ordinal 1 maps to the tink variant, ordinals 2 and 4 both map to the
                    // crunchy variant and ordinal 3 maps to no prefix. Ordinal 0 or any higher
                    // ordinal throws. The same mapping is repeated in every branch.
                    prefixType = when (outputPrefix.ordinal) {
                        1 -> AeadVariants.AES_CTR_HMAC_TINK
                        2 -> AeadVariants.AES_CTR_HMAC_CRUNCHY
                        3 -> AeadVariants.AES_CTR_HMAC_NO_PREFIX
                        4 -> AeadVariants.AES_CTR_HMAC_CRUNCHY
                        else -> throw GeneralSecurityException(
                            "Unable to parse OutputPrefixType: " + outputPrefix.number()
                        )
                    }
                    builder.variant = prefixType
                    // The parameters are finished first so the key builder can pair them with the
                    // key material. The AES bytes and the HMAC bytes each go into their own
                    // CallbackConfig.
                    val params = builder.buildParameters()
                    val builder2 = ServiceFactory(6)
                    builder2.primary = null
                    builder2.secondary = null
                    builder2.tertiary = null
                    builder2.params = params
                    var mBytes = proto.aesCtrKey().keyValue().f()

                    builder2.primary = CallbackConfig(ByteValues.copyOf(mBytes), 20)
                    mBytes = proto.hmacKey().keyValue().f()
                    builder2.secondary = CallbackConfig(ByteValues.copyOf(mBytes), 20)
                    // A null from P passes through as a null id requirement; a value that is not
                    // an Int throws ClassCastException.
                    val idReq = (serialized.P as Int?)
                    builder2.tertiary = idReq
                    return builder2.build()

                } catch (e: InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing AesCtrHmacAeadKey failed")
                }
            }
            // Kind 17: AES-EAX. It accepts the same three AES key lengths as kind 16 and then
            // checks the IV size.
            17 -> {
                require((serialized.K as String) == "type.googleapis.com/google.crypto.tink.AesEaxKey") {
                    "Wrong type URL in call to AesEaxParameters.parseParameters"
                }
                try {
                    val proto = AesEaxKeyProto.parseFrom(
                        (serialized.M as ByteString),
                        ExtensionRegistryLite.a()
                    )
                    if (proto.version() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    var prefixType = AeadVariants.AES_EAX_NO_PREFIX
                    val aesKeySize = proto.keyValue().size()
                    if (aesKeySize != 16 && aesKeySize != 24 && aesKeySize != 32) {
                        throw InvalidAlgorithmParameterException(
                            "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported".format(
                                aesKeySize
                            )
                        )
                    }

                    val ivSize = proto.params().ivSize()
                    // The IV must be 12 or 16 bytes. The tag size is not read from the proto; it
                    // is fixed at 16 in the parameters built below.
                    if (ivSize != 12 && ivSize != 16) {
                        throw GeneralSecurityException(
                            "Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes".format(
                                ivSize
                            )
                        )
                    }
                    val outputPrefix = serialized.O as PrefixTypeProto
                    prefixType = when (outputPrefix.ordinal) {
                        1 -> AeadVariants.AES_EAX_TINK
                        2 -> AeadVariants.AES_EAX_CRUNCHY
                        3 -> AeadVariants.AES_EAX_NO_PREFIX
                        4 -> AeadVariants.AES_EAX_CRUNCHY
                        else -> throw GeneralSecurityException(
                            "Unable to parse OutputPrefixType: " + outputPrefix.number()
                        )
                    }
                    val params = AesEaxParams(
                        aesKeySize,
                        ivSize,
                        16,
                        prefixType
                    )
                    // This builder fills its fields in the same order as the AES-CTR branch:
                    // parameters, then key bytes, then the id requirement.
                    val builder = MessageStore(22, false)
                    builder.primary = null
                    builder.secondary = null
                    builder.params = params
                    builder.primary = CallbackConfig(ByteValues.copyOf(
                        proto.keyValue().f()
                    ), 20)
                    val idReq = (serialized.P as Int?)
                    builder.secondary = idReq
                    return builder.buildAesEaxKey()
                } catch (e: InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing AesEaxcKey failed")
                }
            }
            // Kind 18: AES-GCM. It checks the same three key lengths but reads no IV or tag size
            // from the proto.
            18 -> {
                require((serialized.K as String) == "type.googleapis.com/google.crypto.tink.AesGcmKey") {
                    "Wrong type URL in call to AesGcmParameters.parseParameters"
                }
                try {
                    val proto = AesGcmKeyProto.parseFrom(
                        (serialized.M as ByteString),
                        ExtensionRegistryLite.a()
                    )
                    if (proto.version() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    var prefixType = AeadVariants.AES_GCM_NO_PREFIX
                    val aesKeySize = proto.keyValue().size()
                    if (aesKeySize != 16 && aesKeySize != 24 && aesKeySize != 32) {
                        throw InvalidAlgorithmParameterException("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported".format(aesKeySize))
                    }

                    val outputPrefix = serialized.O as PrefixTypeProto
                    prefixType = when (outputPrefix.ordinal) {
                        1 -> AeadVariants.AES_GCM_TINK
                        2 -> AeadVariants.AES_GCM_CRUNCHY
                        3 -> AeadVariants.AES_GCM_NO_PREFIX
                        4 -> AeadVariants.AES_GCM_CRUNCHY
                        else -> throw GeneralSecurityException(
                            "Unable to parse OutputPrefixType: " + outputPrefix.number()
                        )
                    }
                    // The IV size of 12 and tag size of 16 are fixed, so only the key length and
                    // prefix vary between keys parsed here.
                    val aesGcmParameters = AesGcmParams(
                            aesKeySize,
                            12,
                            16,
                            prefixType
                        )
                    val builder = ExpressionCompiler(21)
                    builder.primary = null
                    builder.secondary = null
                    builder.params = aesGcmParameters
                    val mBytes = proto.keyValue().f()
                    builder.primary = CallbackConfig(ByteValues.copyOf(mBytes), 20)
                    builder.secondary = (serialized.P as Int?)
                    return builder.buildAesGcmKey()
                } catch (e: InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing AesGcmKey failed")
                }
            }
            // Kind 19: AES-GCM-SIV. Its parameters carry only the key size and the variant.
            19 -> {
                require((serialized.K as String) == "type.googleapis.com/google.crypto.tink.AesGcmSivKey") {
                    "Wrong type URL in call to AesGcmSivParameters.parseParameters"
                }
                try {
                    val proto = AesGcmSivKeyProto.parseFrom(
                        (serialized.M as ByteString),
                        ExtensionRegistryLite.a()
                    )
                    if (proto.version() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    var prefixType = AeadVariants.AES_GCM_SIV_NO_PREFIX
                    val aesKeySize = proto.keyValue().size()
                    // The allowed lengths here are only 16 and 32, so a 24-byte key that the GCM
                    // branch accepts throws in this branch.
                    if (aesKeySize != 16 && aesKeySize != 32) {
                        throw InvalidAlgorithmParameterException("Invalid key size %d; only 16-byte and 32-byte AES keys are supported".format(aesKeySize))
                    }
                    val outputPrefix = serialized.O as PrefixTypeProto
                    prefixType = when (outputPrefix.ordinal) {
                        1 -> AeadVariants.AES_GCM_SIV_TINK
                        2 -> AeadVariants.AES_GCM_SIV_CRUNCHY
                        3 -> AeadVariants.AES_GCM_SIV_NO_PREFIX
                        4 -> AeadVariants.AES_GCM_SIV_CRUNCHY
                        else -> throw GeneralSecurityException(
                            "Unable to parse OutputPrefixType: " + outputPrefix.number()
                        )
                    }

                    val params = AesGcmSivParams(aesKeySize, prefixType)
                    val builder = MessageStore(23, false)
                    builder.primary = null
                    builder.secondary = null
                    builder.params = params
                    builder.primary = CallbackConfig(ByteValues.copyOf(
                        proto
                            .keyValue()
                            .f()
                    ), 20)
                    builder.secondary = (serialized.P as Int?)
                    return builder.buildAesGcmSivKey()
                } catch (e: InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing AesGcmSivKey failed")
                }
            }
            // Kind 20: ChaCha20Poly1305. The key length is not checked here; only the version and
            // prefix are validated before ChaChaKeys.create receives the key bytes.
            20 -> {
                require((serialized.K as String) == "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key") {
                    "Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters"
                }
                try {
                    val chaChaPolyKey = ExperienceLoadCallback.parseFrom(
                        (serialized.M as ByteString),
                        ExtensionRegistryLite.a()
                    )
                    if (chaChaPolyKey.version() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }

                    val outputPrefix = serialized.O as PrefixTypeProto
                    val prefixType = when (outputPrefix.ordinal) {
                        1 -> AeadVariants.CHACHA20_POLY1305_TINK
                        2 -> AeadVariants.CHACHA20_POLY1305_CRUNCHY
                        3 -> AeadVariants.CHACHA20_POLY1305_NO_PREFIX
                        4 -> AeadVariants.CHACHA20_POLY1305_CRUNCHY
                        else -> throw GeneralSecurityException(
                            "Unable to parse OutputPrefixType: " + outputPrefix.number()
                        )
                    }
                    return ChaChaKeys.create(
                        prefixType,
                        CallbackConfig(ByteValues.copyOf(
                            chaChaPolyKey
                                .keyValue()
                                .f()
                        ), 20),
                        (serialized.P as Int?)
                    )
                } catch (e: InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing ChaCha20Poly1305Key failed")
                }
            }
        }

        // Reached for every kind not handled above, not only for XChaCha keys, so a call of that
        // kind with another key type's URL fails this require.
        require((serialized.K as String) == "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key") {
            "Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters"
        }
        try {
            val xChaChaPolyKey = XChaCha20Poly1305KeyProto.parseFrom(
                (serialized.M as ByteString),
                ExtensionRegistryLite.a()
            )
            if (xChaChaPolyKey.version() != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }

            val outputPrefix = serialized.O as PrefixTypeProto
            // Same ordinal mapping as the other branches: ordinals 2 and 4 both give the crunchy
            // variant.
            val prefixType = when (outputPrefix.ordinal) {
                1 -> AeadVariants.XCHACHA20_POLY1305_TINK
                2 -> AeadVariants.XCHACHA20_POLY1305_CRUNCHY
                3 -> AeadVariants.XCHACHA20_POLY1305_NO_PREFIX
                4 -> AeadVariants.XCHACHA20_POLY1305_CRUNCHY
                else -> throw GeneralSecurityException(
                    "Unable to parse OutputPrefixType: " + outputPrefix.number()
                )
            }

            return XChaChaKeys.create(
                prefixType,
                CallbackConfig(ByteValues.copyOf(
                    xChaChaPolyKey
                        .keyValue()
                        .f()
                ), 20),
                (serialized.P as Int?)
            )
        } catch (e: InvalidProtocolBufferException) {
            throw GeneralSecurityException("Parsing XChaCha20Poly1305Key failed")
        }

    }

    companion object {
        /**
         * Exposed to Java as a static method on the class. It streams the sequence's Unicode code
         * points, so a surrogate pair counts as one element: a string holding one character
         * outside the Basic Multilingual Plane yields one int, not two.
         */
        @JvmStatic
        fun codePoints(sequence: CharSequence): IntStream {
            return sequence.codePoints()
        }
    }

}
