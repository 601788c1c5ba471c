/*
 * Encodes and decodes the Google receipt validation payload that GoogleReceiptPayloadMapper
 * builds: eight elements, mostly strings, with purchaseTime as a Long and autoRenewing as a
 * Boolean. serialize writes each element with the typed call for its index. deserialize collects
 * whatever elements the decoder reports, along with a bit mask of which were seen. Unlike the
 * other serializers here, it runs no mask check itself; instead it passes the mask and the
 * possibly-null values to a ValidateGoogleReceiptPayload constructor that takes the mask first.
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

@OptIn(InternalSerializationApi::class)
object ValidateGoogleReceiptPayloadSerializer : GeneratedSerializer<ValidateGoogleReceiptPayload> {
    /**
     * The order of addElement calls fixes indexes 0 to 7; the Long at 2 and the Boolean at 5 must
     * line up with childSerializers and the typed encode and decode calls.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dorlador.de.paywallsdk.data.request.ValidateGoogleReceiptRequest.Payload", this, 8)
            .apply { addElement("orderId", false); addElement("productId", false); addElement("purchaseTime", false); addElement("purchaseState", false); addElement("purchaseToken", false); addElement("autoRenewing", false); addElement("packageName", false); addElement("appClientId", false) }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), Long.serializer(), String.serializer(), String.serializer(), Boolean.serializer(), String.serializer(), String.serializer())
    override fun serialize(encoder: Encoder, value: ValidateGoogleReceiptPayload) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.orderId)
        output.encodeStringElement(descriptor, 1, value.productId)
        output.encodeLongElement(descriptor, 2, value.purchaseTime)
        output.encodeStringElement(descriptor, 3, value.purchaseState)
        output.encodeStringElement(descriptor, 4, value.purchaseToken)
        output.encodeBooleanElement(descriptor, 5, value.autoRenewing)
        output.encodeStringElement(descriptor, 6, value.packageName)
        output.encodeStringElement(descriptor, 7, value.appClientId)
        output.endStructure(descriptor)
    }
    override fun deserialize(decoder: Decoder): ValidateGoogleReceiptPayload {
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        // purchaseTime starts at 0 and autoRenewing at false, so those two are never null when
        // absent, while the six strings stay null unless decoded.
        var seen = 0; var orderId: String? = null; var productId: String? = null; var purchaseTime: Long = 0L; var purchaseState: String? = null; var purchaseToken: String? = null; var autoRenewing = false; var packageName: String? = null; var appClientId: String? = null
        var active = true
        while (active) {
            when (val idx = input.decodeElementIndex(descriptor)) {
                // Bits run 1, 2, 4 up to 128 for indexes 0 to 7, so a complete payload gives 255.
                // One without autoRenewing gives 255 minus 32, or 223.
                0 -> { orderId = input.decodeStringElement(descriptor, 0); seen = seen or 1 }
                1 -> { productId = input.decodeStringElement(descriptor, 1); seen = seen or 2 }
                2 -> { purchaseTime = input.decodeLongElement(descriptor, 2); seen = seen or 4 }
                3 -> { purchaseState = input.decodeStringElement(descriptor, 3); seen = seen or 8 }
                4 -> { purchaseToken = input.decodeStringElement(descriptor, 4); seen = seen or 16 }
                5 -> { autoRenewing = input.decodeBooleanElement(descriptor, 5); seen = seen or 32 }
                6 -> { packageName = input.decodeStringElement(descriptor, 6); seen = seen or 64 }
                7 -> { appClientId = input.decodeStringElement(descriptor, 7); seen = seen or 128 }
                CompositeDecoder.DECODE_DONE -> active = false
                else -> throw SerializationException("An unknown field for index $idx")
            }
        }
        input.endStructure(descriptor)
        // seen goes in as the first argument, which lets that constructor see which of the eight
        // elements the input actually held.
        return ValidateGoogleReceiptPayload(seen, orderId, productId, purchaseTime, purchaseState, purchaseToken, autoRenewing, packageName, appClientId)
    }
}
