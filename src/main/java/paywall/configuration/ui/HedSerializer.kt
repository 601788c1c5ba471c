/*
 * Converts Hed to and from kotlinx.serialization formats through a five-element descriptor: text,
 * defaultAttributes, runs, backgroundColor and cornerRadius. serialize, deserialize and
 * childSerializers all index elements 0 to 4 in that order. The runs and cornerRadius serializers
 * come from Hed.serializers rather than being named here. Null properties are left out on encoding
 * unless the format asks for defaults, and decoding tolerates missing keys and any key order.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package paywall.configuration.ui

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import paywall.configuration.style.CornerRadius

/**
 * Serializes Hed under the Hed serial name. Indices 3 (backgroundColor) and 4
 * (cornerRadius) are swapped relative to Dek, so the two serializers cannot share index code.
 */
object HedSerializer : GeneratedSerializer<Hed> {
    /**
     * All five elements are optional, and elementsCount must match the addElement calls. The
     * descriptor takes its element descriptors from childSerializers(), so any reordering here
     * must be mirrored there and in both the when and if chains.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.dorlador.de.paywallsdk.presentation.configuration.ui.Hed",
        generatedSerializer = this,
        elementsCount = 5
    ).apply {
        addElement("text", true)
        addElement("defaultAttributes", true)
        addElement("runs", true)
        addElement("backgroundColor", true)
        addElement("cornerRadius", true)
    }

    override fun serialize(encoder: Encoder, value: Hed) {
        val descriptor = descriptor
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // Slots 2 and 4 of Hed.serializers must hold the runs and cornerRadius
        // serializers. The casts below depend on that.
        val serializers: Array<KSerializer<*>?> = Hed.serializers

        // Each element is written only when non-null or when the format encodes defaults; for
        // example, Hed(text = "Title", cornerRadius = r) with defaults off writes elements 0 and 4
        // only.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.text != null) {
            output.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.text)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.defaultAttributes != null) {
            output.encodeNullableSerializableElement(descriptor, 1, DefaultAttributesSerializer, value.defaultAttributes)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.runs != null) {
            output.encodeNullableSerializableElement(descriptor, 2, serializers[2] as KSerializer<List<AttributedRunnable>>, value.runs)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.backgroundColor != null) {
            // backgroundColor sits at index 3 here, so its plain StringSerializer is used directly
            // instead of a slot from Hed.serializers.
            output.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.backgroundColor)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.cornerRadius != null) {
            output.encodeNullableSerializableElement(descriptor, 4, serializers[4] as KSerializer<CornerRadius>, value.cornerRadius)
        }
        // Closes the structure opened by beginStructure after every element has been considered.
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Hed {
        val descriptor = descriptor
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        var buffer = 0
        val serializers: Array<KSerializer<*>?> = Hed.serializers
        var text: String? = null
        var defaultAttributes: DefaultAttributes? = null
        var runs: List<AttributedRunnable>? = null
        var backgroundColor: String? = null
        var cornerRadius: CornerRadius? = null
        var keepReading = true

        while (keepReading) {
            // Input order decides the index sequence; DECODE_DONE ends reading and any index
            // outside 0 to 4 throws UnknownFieldException. Every local starts null, so absent keys
            // yield null properties.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> keepReading = false
                0 -> {
                    text = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, text)
                    buffer = buffer or 0x1
                }
                1 -> {
                    defaultAttributes = input.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        DefaultAttributesSerializer,
                        defaultAttributes
                    )
                    buffer = buffer or 0x2
                }
                2 -> {
                    // A repeated runs key is decoded again, with the list read so far passed as
                    // the previous value for formats that merge collections.
                    runs = input.decodeNullableSerializableElement(descriptor, 2, serializers[2] as KSerializer<List<AttributedRunnable>>, runs)
                    buffer = buffer or 0x4
                }
                3 -> {
                    backgroundColor = input.decodeNullableSerializableElement(descriptor, 3, StringSerializer, backgroundColor)
                    buffer = buffer or 0x8
                }
                4 -> {
                    // Uses the same slot 4 as serialize, so a cornerRadius written by this object
                    // is read back with the same serializer.
                    cornerRadius = input.decodeNullableSerializableElement(descriptor, 4, serializers[4] as KSerializer<CornerRadius>, cornerRadius)
                    buffer = buffer or 0x10
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Built after endStructure from whatever was read, with no property required.
        return Hed(
            text = text,
            defaultAttributes = defaultAttributes,
            runs = runs,
            backgroundColor = backgroundColor,
            cornerRadius = cornerRadius
        )
    }

    /**
     * Element serializers in descriptor order, each wrapped as nullable, with the same slot-2 and
     * slot-4 casts as serialize and deserialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers: Array<KSerializer<*>?> = Hed.serializers
        return arrayOf(
            StringSerializer.nullable,
            DefaultAttributesSerializer.nullable,
            (serializers[2] as KSerializer<List<AttributedRunnable>>).nullable,
            StringSerializer.nullable,
            (serializers[4] as KSerializer<CornerRadius>).nullable
        )
    }
}
