/*
 * Encodes and decodes the entitlement payload as a two-string structure with
 * kotlinx.serialization. serialize writes packageName and then origin by index. deserialize
 * accepts the elements in any order the decoder reports, marks each one in a bit mask, and rejects
 * the result unless both were seen.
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
object GetEntitlementPayloadSerializer : GeneratedSerializer<GetEntitlementPayload> {
    /**
     * Names, indexes and the count 2 must stay in step with serialize and deserialize; false marks
     * each element as non-optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dorlador.de.paywallsdk.data.request.GetEntitlementRequest.Payload", this, 2)
            .apply { addElement("packageName", false); addElement("origin", false) }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer())
    override fun serialize(encoder: Encoder, value: GetEntitlementPayload) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.packageName)
        output.encodeStringElement(descriptor, 1, value.origin)
        output.endStructure(descriptor)
    }
    override fun deserialize(decoder: Decoder): GetEntitlementPayload {
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        // seen holds bit 1 for packageName and bit 2 for origin. With only packageName present it
        // ends as 1, and 1 and 3 is 1, not 3, so decoding fails.
        var seen = 0; var packageName: String? = null; var origin: String? = null
        var active = true
        while (active) {
            when (val idx = input.decodeElementIndex(descriptor)) {
                0 -> { packageName = input.decodeStringElement(descriptor, 0); seen = seen or 1 }
                1 -> { origin = input.decodeStringElement(descriptor, 1); seen = seen or 2 }
                // The decoder returns DECODE_DONE when the structure has no more elements, which
                // ends the loop.
                CompositeDecoder.DECODE_DONE -> active = false
                else -> throw SerializationException("An unknown field for index $idx")
            }
        }
        input.endStructure(descriptor)
        // both fields are required
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
        // Both !! succeed here because the mask check above passes only once each variable has
        // been assigned.
        return GetEntitlementPayload(packageName!!, origin!!)
    }
}
