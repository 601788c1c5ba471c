/*
 * Encodes and decodes the Apple receipt link payload as four elements: three strings and a nested
 * MetaData handled by MetaDataSerializer. serialize writes the elements in index order.
 * deserialize reads them in whatever order the decoder gives, sets one bit per element in a mask,
 * and fails unless all four bits are set before it builds the payload.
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
object LinkAppleReceiptPayloadSerializer : GeneratedSerializer<LinkAppleReceiptPayload> {
    /**
     * The element order here fixes the indexes 0 to 3 used below, and the count 4 must match the
     * number of addElement calls.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dorlador.de.paywallsdk.data.request.LinkAppleReceiptRequest.Payload", this, 4)
            .apply { addElement("receiptData", false); addElement("offerId", false); addElement("packageName", false); addElement("metaData", false) }
    /**
     * The fourth entry is MetaDataSerializer, the same serializer used for index 3 in serialize
     * and deserialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), String.serializer(), MetaDataSerializer)
    override fun serialize(encoder: Encoder, value: LinkAppleReceiptPayload) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.receiptData)
        output.encodeStringElement(descriptor, 1, value.offerId)
        output.encodeStringElement(descriptor, 2, value.packageName)
        output.encodeSerializableElement(descriptor, 3, MetaDataSerializer, value.metaData)
        output.endStructure(descriptor)
    }
    override fun deserialize(decoder: Decoder): LinkAppleReceiptPayload {
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        // seen uses bits 1, 2, 4 and 8 for indexes 0 to 3, so a complete payload gives 15. Without
        // metaData it ends at 7, and 7 and 15 is 7, so decoding fails.
        var seen = 0; var receiptData: String? = null; var offerId: String? = null; var packageName: String? = null; var metaData: MetaData? = null
        var active = true
        while (active) {
            when (val idx = input.decodeElementIndex(descriptor)) {
                0 -> { receiptData = input.decodeStringElement(descriptor, 0); seen = seen or 1 }
                1 -> { offerId = input.decodeStringElement(descriptor, 1); seen = seen or 2 }
                2 -> { packageName = input.decodeStringElement(descriptor, 2); seen = seen or 4 }
                // The current metaData, null on first sight, is passed as the previous value to
                // decodeSerializableElement.
                3 -> { metaData = input.decodeSerializableElement(descriptor, 3, MetaDataSerializer, metaData); seen = seen or 8 }
                CompositeDecoder.DECODE_DONE -> active = false
                else -> throw SerializationException("An unknown field for index $idx")
            }
        }
        input.endStructure(descriptor)
        // all four fields are required
        if ((seen and 15) != 15) throwMissingFieldException(seen, 15, descriptor)
        return LinkAppleReceiptPayload(receiptData!!, offerId!!, packageName!!, metaData!!)
    }
}
