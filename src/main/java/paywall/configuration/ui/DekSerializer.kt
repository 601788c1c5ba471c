/*
 * Converts Dek to and from any kotlinx.serialization format through a five-element descriptor
 * whose names and order match the Dek properties. The descriptor, serialize, deserialize and
 * childSerializers all address elements by the same indices 0 to 4. Indices 2 and 3 take their
 * serializers from Dek.childSerializers. Encoding writes only non-null properties unless the
 * format asks for defaults, and decoding accepts keys in any order and leaves absent ones null.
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

object DekSerializer : GeneratedSerializer<Dek> {
    /**
     * Every element is added as optional, so a missing key is not an error when decoding, and
     * elementsCount must equal the number of addElement calls. Because generatedSerializer is this
     * object, the descriptor takes its element descriptors from childSerializers(), so both must
     * list elements in the same order.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.dorlador.de.paywallsdk.presentation.configuration.ui.Dek",
        generatedSerializer = this,
        elementsCount = 5
    ).apply {
        addElement("text", true)
        addElement("defaultAttributes", true)
        addElement("runs", true)
        addElement("cornerRadius", true)
        addElement("backgroundColor", true)
    }

    override fun serialize(encoder: Encoder, value: Dek) {
        val descriptor = descriptor
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        val serializers: Array<KSerializer<*>?> = Dek.childSerializers

        // Null is each property's default, so a null is skipped unless the format requests
        // defaults; for example, Dek(text = "Hi") with defaults off yields only the text element,
        // such as {"text":"Hi"} in JSON.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.text != null) {
            output.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.text)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.defaultAttributes != null) {
            output.encodeNullableSerializableElement(descriptor, 1, DefaultAttributesSerializer, value.defaultAttributes)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.runs != null) {
            // The unchecked casts hold only while Dek.childSerializers keeps the list serializer
            // at 2 and the CornerRadius serializer at 3.
            output.encodeNullableSerializableElement(descriptor, 2, serializers[2] as KSerializer<List<AttributedRunnable>>, value.runs)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.cornerRadius != null) {
            output.encodeNullableSerializableElement(descriptor, 3, serializers[3] as KSerializer<CornerRadius>, value.cornerRadius)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.backgroundColor != null) {
            output.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.backgroundColor)
        }
        // endStructure closes the structure opened by beginStructure and must come after every
        // element is written.
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Dek {
        val descriptor = descriptor
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        var buffer = 0
        val serializers: Array<KSerializer<*>?> = Dek.childSerializers
        var text: String? = null
        var defaultAttributes: DefaultAttributes? = null
        var runs: List<AttributedRunnable>? = null
        var cornerRadius: CornerRadius? = null
        var backgroundColor: String? = null
        var keepReading = true

        while (keepReading) {
            // decodeElementIndex yields indices in input order, not declaration order, and
            // DECODE_DONE ends the loop; any other unrecognised index throws
            // UnknownFieldException. Each variable starts null, so a key absent from the input
            // leaves its property null.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> keepReading = false
                0 -> {
                    // A repeated key is decoded again, with the value read so far passed as the
                    // previous value for formats that merge.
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
                    runs = input.decodeNullableSerializableElement(descriptor, 2, serializers[2] as KSerializer<List<AttributedRunnable>>, runs)
                    buffer = buffer or 0x4
                }
                3 -> {
                    cornerRadius = input.decodeNullableSerializableElement(descriptor, 3, serializers[3] as KSerializer<CornerRadius>, cornerRadius)
                    buffer = buffer or 0x8
                }
                4 -> {
                    backgroundColor = input.decodeNullableSerializableElement(descriptor, 4, StringSerializer, backgroundColor)
                    buffer = buffer or 0x10
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Dek is built only after endStructure, from whatever elements were read; no property is
        // required.
        return Dek(
            text = text,
            defaultAttributes = defaultAttributes,
            runs = runs,
            cornerRadius = cornerRadius,
            backgroundColor = backgroundColor
        )
    }

    /**
     * Returns the per-element serializers in descriptor order, each made nullable so the element
     * descriptors report the properties as nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers: Array<KSerializer<*>?> = Dek.childSerializers
        return arrayOf(
            StringSerializer.nullable,
            DefaultAttributesSerializer.nullable,
            (serializers[2] as KSerializer<List<AttributedRunnable>>).nullable,
            (serializers[3] as KSerializer<CornerRadius>).nullable,
            StringSerializer.nullable
        )
    }
}
