/*
 * Encodes and decodes the Apple receipt validation payload as two required strings, receipt at
 * index 0 and appClientId at index 1. deserialize reads elements in any order, notes each one in a
 * bit mask, and throws a missing-field exception unless both were seen before the payload is
 * built.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package paywall.data.request

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ValidateAppleReceiptPayloadSerializer : GeneratedSerializer<ValidateAppleReceiptPayload> {
    /**
     * false marks both elements as non-optional, and the count 2 must match the addElement calls.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dorlador.de.paywallsdk.data.request.ValidateAppleReceiptRequest.Payload", this, 2)
            .apply { addElement("receipt", false); addElement("appClientId", false) }
    /**
     * Both child serializers are String, matching the encodeStringElement and decodeStringElement
     * calls below.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer())
    override fun serialize(encoder: Encoder, value: ValidateAppleReceiptPayload) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.receipt)
        output.encodeStringElement(descriptor, 1, value.appClientId)
        output.endStructure(descriptor)
    }
    override fun deserialize(decoder: Decoder): ValidateAppleReceiptPayload {
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        // seen gets bit 1 for receipt and bit 2 for appClientId. With only appClientId decoded it
        // is 2, and 2 and 3 is 2, not 3, so decoding fails.
        var seen = 0; var receipt: String? = null; var appClientId: String? = null
        var active = true
        while (active) {
            when (val idx = input.decodeElementIndex(descriptor)) {
                0 -> { receipt = input.decodeStringElement(descriptor, 0); seen = seen or 1 }
                1 -> { appClientId = input.decodeStringElement(descriptor, 1); seen = seen or 2 }
                CompositeDecoder.DECODE_DONE -> active = false
                else -> throw SerializationException("An unknown field for index $idx")
            }
        }
        input.endStructure(descriptor)
        // both fields are required
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
        // The !! conversions cannot fail here since the mask check above requires both
        // assignments.
        return ValidateAppleReceiptPayload(receipt!!, appClientId!!)
    }
}
