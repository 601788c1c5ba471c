/*
 * Encodes and decodes MetaData as three required strings and serves as the nested serializer for
 * the metaData element of the Apple link payload. serialize writes location, currencyCode and
 * price at indexes 0 to 2. deserialize marks each element it reads in a bit mask and throws a
 * missing-field exception unless all three were seen.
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
object MetaDataSerializer : GeneratedSerializer<MetaData> {
    /**
     * The serial name and element list define how the nested object appears; names and order must
     * match the indexes used below.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dorlador.de.paywallsdk.data.request.LinkAppleReceiptRequest.Payload.MetaData", this, 3)
            .apply { addElement("location", false); addElement("currencyCode", false); addElement("price", false) }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), String.serializer())
    override fun serialize(encoder: Encoder, value: MetaData) {
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.location)
        output.encodeStringElement(descriptor, 1, value.currencyCode)
        output.encodeStringElement(descriptor, 2, value.price)
        output.endStructure(descriptor)
    }
    override fun deserialize(decoder: Decoder): MetaData {
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        // Bits 1, 2 and 4 track location, currencyCode and price. For input with only location and
        // price, seen is 5 and the check against 7 fails.
        var seen = 0; var location: String? = null; var currencyCode: String? = null; var price: String? = null
        var active = true
        while (active) {
            when (val idx = input.decodeElementIndex(descriptor)) {
                0 -> { location = input.decodeStringElement(descriptor, 0); seen = seen or 1 }
                1 -> { currencyCode = input.decodeStringElement(descriptor, 1); seen = seen or 2 }
                2 -> { price = input.decodeStringElement(descriptor, 2); seen = seen or 4 }
                CompositeDecoder.DECODE_DONE -> active = false
                else -> throw SerializationException("An unknown field for index $idx")
            }
        }
        // endStructure runs before the mask check, so the decoder has finished the object even
        // when a field turns out to be missing.
        input.endStructure(descriptor)
        // all three fields are required
        if ((seen and 7) != 7) throwMissingFieldException(seen, 7, descriptor)
        return MetaData(location!!, currencyCode!!, price!!)
    }
}
