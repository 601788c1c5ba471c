/*
 * Converts FontAttributes to and from kotlinx.serialization formats using a three-element
 * descriptor of two strings and a double, all optional. serialize writes only non-null elements
 * unless the format asks for defaults. deserialize reads elements in whatever order the input
 * gives them, leaving missing ones null. Indices 0 to 2 mean name, trait and lineHeight throughout
 * the descriptor, both methods and childSerializers.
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
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object FontAttributesSerializer : GeneratedSerializer<FontAttributes> {
    /**
     * Optional elements let input omit any key, and childSerializers() supplies the element
     * descriptors, so its order must match these addElement calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.dorlador.de.paywallsdk.presentation.configuration.ui.FontAttributes",
        generatedSerializer = this,
        elementsCount = 3
    ).apply {
        addElement("name", true)
        addElement("trait", true)
        addElement("lineHeight", true)
    }

    override fun serialize(encoder: Encoder, value: FontAttributes) {
        val descriptor = descriptor
        val output: CompositeEncoder = encoder.beginStructure(descriptor)

        // A null property is treated as the default and skipped unless the format encodes
        // defaults; for example, FontAttributes(lineHeight = 1.2) with defaults off writes just
        // lineHeight.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.name != null) {
            output.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.name)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.trait != null) {
            output.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.trait)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.lineHeight != null) {
            output.encodeNullableSerializableElement(descriptor, 2, DoubleSerializer, value.lineHeight)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): FontAttributes {
        val descriptor = descriptor
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        var buffer = 0
        var name: String? = null
        var trait: String? = null
        var lineHeight: Double? = null
        var keepReading = true

        while (keepReading) {
            // Indices arrive in input order and DECODE_DONE stops the loop; any index other than 0
            // to 2 throws UnknownFieldException. For input holding only trait, name and lineHeight
            // stay null.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> keepReading = false
                0 -> {
                    name = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, name)
                    buffer = buffer or 0x1
                }
                1 -> {
                    trait = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer, trait)
                    buffer = buffer or 0x2
                }
                2 -> {
                    lineHeight = input.decodeNullableSerializableElement(descriptor, 2, DoubleSerializer, lineHeight)
                    buffer = buffer or 0x4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure must follow the last element read, before the object is built.
        input.endStructure(descriptor)
        return FontAttributes(
            name = name,
            trait = trait,
            lineHeight = lineHeight
        )
    }

    /**
     * Same order as the descriptor, each nullable because every property is nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer.nullable,
        StringSerializer.nullable,
        DoubleSerializer.nullable
    )
}
