/*
 * Serializes ValidateAppleReceiptResponse as six indexed elements, status required and the rest
 * optional, using internal kotlinx.serialization types made visible by the file-level suppression.
 * serialize writes status through the companion's stored serializer and skips null optionals.
 * deserialize gathers values and a presence bit mask and hands both to the response constructor,
 * which performs the missing-field check.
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

@OptIn(InternalSerializationApi::class)
object ValidateAppleReceiptResponseSerializer : GeneratedSerializer<ValidateAppleReceiptResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.dorlador.de.paywallsdk.data.model.ValidateAppleReceiptResponse", this, 6
    ).apply {
        // This index order is shared with serialize, deserialize, childSerializers and the bit
        // positions the constructor tests.
        addElement("status", false)
        addElement("pid", true)
        addElement("lastPurchaseDate", true)
        addElement("expirationDate", true)
        addElement("isLapsed", true)
        addElement("inFreeTrial", true)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: ValidateAppleReceiptResponse) {
        val serialDesc: SerialDescriptor = descriptor
        val output = encoder.beginStructure(serialDesc)
        val local0 = ValidateAppleReceiptResponse.childSerializers
        // status is non-null, so it is always written with the non-nullable element call; the cast
        // turns the companion's KSerializer<*>? entry into the typed serializer this call takes.
        output.encodeSerializableElement(serialDesc, 0, local0[0] as KSerializer<AppleReceiptStatus>, value.status)
        // Optional values are written only when non-null, or when the format asks for defaults, as
        // Json does with encodeDefaults on.
        if (output.shouldEncodeElementDefault(serialDesc, 1) || value.pid != null) output.encodeNullableSerializableElement(serialDesc,
                1, String.serializer(), value.pid
        )
        if (output.shouldEncodeElementDefault(serialDesc, 2) || value.lastPurchaseDate != null
        ) output.encodeNullableSerializableElement(serialDesc, 2, Long.serializer(), value.lastPurchaseDate)
        if (output.shouldEncodeElementDefault(serialDesc, 3) || value.expirationDate != null) output.encodeNullableSerializableElement(serialDesc,
                3, Long.serializer(), value.expirationDate
        )
        if (output.shouldEncodeElementDefault(serialDesc, 4) || value.isLapsed != null) output.encodeNullableSerializableElement(serialDesc,
                4, Boolean.serializer(), value.isLapsed
        )
        if (output.shouldEncodeElementDefault(serialDesc, 5) || value.inFreeTrial != null) output.encodeNullableSerializableElement(serialDesc,
                5, Boolean.serializer(), value.inFreeTrial
        )
        output.endStructure(serialDesc)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): ValidateAppleReceiptResponse {
        val serialDesc: SerialDescriptor = descriptor
        val input = decoder.beginStructure(serialDesc)
        val local0 = ValidateAppleReceiptResponse.childSerializers
        var local1: AppleReceiptStatus? = null
        var local2: String? = null
        var local3: Long? = null
        var local4: Long? = null
        var local5: Boolean? = null
        var local6: Boolean? = null
        var bitMask0 = 0
        var loop = true
        while (loop) {
            // Loops until decodeElementIndex returns -1. Each index stores its value and sets bit
            // 1 shl index, and a repeated key replaces the earlier value.
            when (val index = input.decodeElementIndex(serialDesc)) {
                -1 -> loop = false
                0 -> {
                    local1 = input.decodeSerializableElement(serialDesc, 0, local0[0] as KSerializer<AppleReceiptStatus>, local1)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    local2 = input.decodeNullableSerializableElement(serialDesc, 1, String.serializer(), local2)
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    local3 = input.decodeNullableSerializableElement(serialDesc, 2, Long.serializer(), local3)
                    bitMask0 = bitMask0 or 4
                }
                3 -> {
                    local4 = input.decodeNullableSerializableElement(serialDesc, 3, Long.serializer(), local4)
                    bitMask0 = bitMask0 or 8
                }
                4 -> {
                    local5 = input.decodeNullableSerializableElement(serialDesc, 4, Boolean.serializer(), local5)
                    bitMask0 = bitMask0 or 16
                }
                5 -> {
                    local6 = input.decodeNullableSerializableElement(serialDesc, 5, Boolean.serializer(), local6)
                    bitMask0 = bitMask0 or 32
                }
                else -> {
                    // Any index outside 0..5 ends decoding with UnknownFieldException.
                    throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(serialDesc)
        // No missing-field check happens here, because the constructor's init throws when bit 0 is
        // clear. Example: input with only pid gives mask 2, and construction fails for status;
        // input with status and expirationDate gives mask 9 and leaves the other four fields null.
        return ValidateAppleReceiptResponse(
            bitMask0 = bitMask0,
            status = local1,
            pid = local2,
            lastPurchaseDate = local3,
            expirationDate = local4,
            isLapsed = local5,
            inFreeTrial = local6,
        )
    }

    /**
     * Reuses the companion's status serializer and lists the rest in index order, with nullable
     * wrappers matching the optional String, Long and Boolean fields.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val local0 = ValidateAppleReceiptResponse.childSerializers
        return arrayOf<KSerializer<*>>(
            local0[0]!!, String.serializer().nullable,
            Long.serializer().nullable, Long.serializer().nullable,
            Boolean.serializer().nullable, Boolean.serializer().nullable
        )
    }
}
