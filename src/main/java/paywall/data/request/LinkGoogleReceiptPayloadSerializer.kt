/*
 * Encodes and decodes the Google receipt link payload as three required strings. serialize writes
 * subscriptionId, offerId and packageName at indexes 0, 1 and 2. deserialize takes them in any
 * order, records each in a bit mask, and throws a missing-field exception unless all three were
 * seen.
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
object LinkGoogleReceiptPayloadSerializer : GeneratedSerializer<LinkGoogleReceiptPayload> {
    /**
     * The addElement order sets the indexes that serialize and deserialize rely on; reordering it
     * without changing both would pair values with the wrong names.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dorlador.de.paywallsdk.data.request.LinkGoogleReceiptRequest.Payload", this, 3)
            .apply { addElement("subscriptionId", false); addElement("offerId", false); addElement("packageName", false) }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), String.serializer())
    override fun serialize(encoder: Encoder, value: LinkGoogleReceiptPayload) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.subscriptionId)
        output.encodeStringElement(descriptor, 1, value.offerId)
        output.encodeStringElement(descriptor, 2, value.packageName)
        output.endStructure(descriptor)
    }
    override fun deserialize(decoder: Decoder): LinkGoogleReceiptPayload {
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        // seen gets 1, 2 and 4 for indexes 0, 1 and 2, so 7 means complete. With offerId absent it
        // is 5, and 5 and 7 is 5, so decoding fails.
        var seen = 0; var subscriptionId: String? = null; var offerId: String? = null; var packageName: String? = null
        var active = true
        while (active) {
            when (val idx = input.decodeElementIndex(descriptor)) {
                0 -> { subscriptionId = input.decodeStringElement(descriptor, 0); seen = seen or 1 }
                1 -> { offerId = input.decodeStringElement(descriptor, 1); seen = seen or 2 }
                2 -> { packageName = input.decodeStringElement(descriptor, 2); seen = seen or 4 }
                // DECODE_DONE ends the loop; an index outside 0 to 2 throws instead.
                CompositeDecoder.DECODE_DONE -> active = false
                else -> throw SerializationException("An unknown field for index $idx")
            }
        }
        input.endStructure(descriptor)
        // all three fields are required
        if ((seen and 7) != 7) throwMissingFieldException(seen, 7, descriptor)
        // The !! conversions hold because reaching here needs all three mask bits, and each bit is
        // set only after its variable is assigned.
        return LinkGoogleReceiptPayload(subscriptionId!!, offerId!!, packageName!!)
    }
}
