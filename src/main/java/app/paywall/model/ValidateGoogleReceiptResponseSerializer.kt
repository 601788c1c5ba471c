/*
 * Serializes ValidateGoogleReceiptResponse as three indexed elements: a required Int status, an
 * optional isAutoRenewal flag and an optional expirationDate. serialize always writes status and
 * skips the optionals at their defaults. deserialize records the arriving indices in a bit mask,
 * enforces status, puts false in place of a missing flag and builds the response positionally.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.paywall.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ValidateGoogleReceiptResponseSerializer : GeneratedSerializer<ValidateGoogleReceiptResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.dorlador.de.paywallsdk.data.model.ValidateGoogleReceiptResponse", this, 3
    ).apply {
        addElement("status", false)
        addElement("isAutoRenewal", true)
        addElement("expirationDate", true)
    }

    override fun serialize(encoder: Encoder, value: ValidateGoogleReceiptResponse) {
        val serialDesc: SerialDescriptor = descriptor
        val output = encoder.beginStructure(serialDesc)
        // The locals are read out of index order: local1 holds expirationDate (index 2) and local2
        // holds isAutoRenewal (index 1).
        val local0 = value.status
        val local1 = value.expirationDate
        val local2 = value.isAutoRenewal
        output.encodeIntElement(serialDesc, 0, local0)
        // isAutoRenewal defaults to false, so only other values are written
        if (output.shouldEncodeElementDefault(serialDesc, 1) || local2 != false) output.encodeNullableSerializableElement(serialDesc, 1,
                Boolean.serializer(), local2
        )
        // expirationDate is skipped only when null, whereas the flag above is skipped only when
        // false, so a null flag is still written as an explicit null.
        if (output.shouldEncodeElementDefault(serialDesc, 2) || local1 != null) output.encodeNullableSerializableElement(serialDesc, 2,
                Long.serializer(), local1
        )
        output.endStructure(serialDesc)
    }

    override fun deserialize(decoder: Decoder): ValidateGoogleReceiptResponse {
        val serialDesc: SerialDescriptor = descriptor
        val input = decoder.beginStructure(serialDesc)
        // The starting 0 never reaches the result, because a missing status bit throws before
        // construction.
        var local0 = 0
        var local1: Long? = null
        var local2: Boolean? = null
        var bitMask0 = 0
        var loop = true
        while (loop) {
            when (val index = input.decodeElementIndex(serialDesc)) {
                -1 -> loop = false
                0 -> {
                    local0 = input.decodeIntElement(serialDesc, 0)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    // An explicit null sets bit 1 and stays null, unlike an absent key, which
                    // becomes false below.
                    local2 = input.decodeNullableSerializableElement(serialDesc, 1, Boolean.serializer(), local2)
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    local1 = input.decodeNullableSerializableElement(serialDesc, 2, Long.serializer(), local1)
                    bitMask0 = bitMask0 or 4
                }
                else -> {
                    // Any index outside 0..2 ends decoding with UnknownFieldException.
                    throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(serialDesc)
        // status is required; an absent isAutoRenewal keeps its default, false. Arguments follow
        // element indices, not local names.
        if ((bitMask0 and 1) == 0) throwMissingFieldException(bitMask0, 1, descriptor)
        // Example: input with only status 3 gives mask 1, so the response gets 3, false and null;
        // input with only isAutoRenewal gives mask 2 and throws for status above.
        return ValidateGoogleReceiptResponse(local0, if ((bitMask0 and 2) == 0) false else local2, local1)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Order and nullability match the element indices: Int for status, then nullable Boolean
        // and nullable Long for the optional pair.
        return arrayOf<KSerializer<*>>(Int.serializer(), Boolean.serializer().nullable, Long.serializer().nullable)
    }
}
