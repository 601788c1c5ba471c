/*
 * Converts TextAttributes to and from kotlinx.serialization formats with a four-element
 * descriptor: runs, defaultAttributes, text and uppercased. The first three are nullable and
 * follow the skip-if-null rule. uppercased is a plain Boolean written with the primitive element
 * calls and treated as false when absent. The runs serializer is taken from slot 0 of
 * TextAttributes.serializers in serialize, deserialize and childSerializers alike.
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
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object TextAttributesSerializer : GeneratedSerializer<TextAttributes> {
    /**
     * Element order here fixes the indices used by both methods and by childSerializers(), which
     * supplies the element descriptors; all four elements are optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.dorlador.de.paywallsdk.presentation.configuration.ui.TextAttributes",
        generatedSerializer = this,
        elementsCount = 4
    ).apply {
        addElement("runs", true)
        addElement("defaultAttributes", true)
        addElement("text", true)
        addElement("uppercased", true)
    }

    override fun serialize(encoder: Encoder, value: TextAttributes) {
        val descriptor = descriptor
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // Slot 0 must hold a List<AttributedRunnable> serializer for the unchecked casts in this
        // object to hold.
        val serializers: Array<KSerializer<*>?> = TextAttributes.serializers

        if (output.shouldEncodeElementDefault(descriptor, 0) || value.runs != null) {
            output.encodeNullableSerializableElement(descriptor, 0, serializers[0] as KSerializer<List<AttributedRunnable>>, value.runs)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.defaultAttributes != null) {
            output.encodeNullableSerializableElement(descriptor, 1, DefaultAttributesSerializer, value.defaultAttributes)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.text != null) {
            output.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.text)
        }
        // false is the value skipped here: with defaults off, uppercased = false writes nothing
        // and uppercased = true writes element 3, so an omitted key round-trips as false.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.uppercased) {
            output.encodeBooleanElement(descriptor, 3, value.uppercased)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): TextAttributes {
        val descriptor = descriptor
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        var buffer = 0
        val serializers: Array<KSerializer<*>?> = TextAttributes.serializers
        var runs: List<AttributedRunnable>? = null
        var defaultAttributes: DefaultAttributes? = null
        var text: String? = null
        // Starts at false so input without an uppercased key decodes to false, matching the
        // encoding rule that omits false.
        var uppercased = false
        var keepReading = true

        while (keepReading) {
            // Keys may arrive in any order; DECODE_DONE ends the loop and any index outside 0 to 3
            // throws UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> keepReading = false
                0 -> {
                    runs = input.decodeNullableSerializableElement(descriptor, 0, serializers[0] as KSerializer<List<AttributedRunnable>>, runs)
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
                    text = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer, text)
                    buffer = buffer or 0x4
                }
                3 -> {
                    // Read as a non-nullable Boolean, unlike the other three elements.
                    uppercased = input.decodeBooleanElement(descriptor, 3)
                    buffer = buffer or 0x8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Built after endStructure; for example, input containing only text yields null runs and
        // defaultAttributes and uppercased false.
        return TextAttributes(
            runs = runs,
            defaultAttributes = defaultAttributes,
            text = text,
            uppercased = uppercased
        )
    }

    /**
     * Order matches the descriptor; BooleanSerializer is left non-nullable so element 3's
     * descriptor is not nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers: Array<KSerializer<*>?> = TextAttributes.serializers
        return arrayOf(
            (serializers[0] as KSerializer<List<AttributedRunnable>>).nullable,
            DefaultAttributesSerializer.nullable,
            StringSerializer.nullable,
            BooleanSerializer
        )
    }
}
