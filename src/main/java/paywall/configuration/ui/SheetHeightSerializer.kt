/*
 * Converts SheetHeight to and from kotlinx.serialization formats with a four-element descriptor of
 * optional nullable doubles. Every element uses DoubleSerializer, so no external serializer table
 * is involved. serialize omits null sizes unless the format encodes defaults, and deserialize
 * fills each size from its key in any order, leaving missing sizes null. Indices 0 to 3 mean
 * small, medium, large and xlarge everywhere in the object.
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

object SheetHeightSerializer : GeneratedSerializer<SheetHeight> {
    /**
     * Marking all four elements optional lets input supply any subset of sizes. elementsCount must
     * match the four addElement calls, and childSerializers() must follow the same order.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.dorlador.de.paywallsdk.presentation.configuration.ui.SheetHeight",
        generatedSerializer = this,
        elementsCount = 4
    ).apply {
        addElement("small", true)
        addElement("medium", true)
        addElement("large", true)
        addElement("xlarge", true)
    }

    override fun serialize(encoder: Encoder, value: SheetHeight) {
        val descriptor = descriptor
        val output: CompositeEncoder = encoder.beginStructure(descriptor)

        // With defaults off, SheetHeight(medium = 0.5) writes only element 1, for example
        // {"medium":0.5} in JSON; a non-null 0.0 is still written because only null is skipped.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.small != null) {
            output.encodeNullableSerializableElement(descriptor, 0, DoubleSerializer, value.small)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.medium != null) {
            output.encodeNullableSerializableElement(descriptor, 1, DoubleSerializer, value.medium)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.large != null) {
            output.encodeNullableSerializableElement(descriptor, 2, DoubleSerializer, value.large)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.xlarge != null) {
            output.encodeNullableSerializableElement(descriptor, 3, DoubleSerializer, value.xlarge)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SheetHeight {
        val descriptor = descriptor
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        var buffer = 0
        var small: Double? = null
        var medium: Double? = null
        var large: Double? = null
        var xlarge: Double? = null
        var keepReading = true

        while (keepReading) {
            // DECODE_DONE ends the loop and any index outside 0 to 3 throws UnknownFieldException;
            // for example, input {"large":0.9} runs case 2 once and returns SheetHeight(large =
            // 0.9).
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> keepReading = false
                0 -> {
                    // If the same size appears twice, it is decoded again and the later read
                    // becomes the value.
                    small = input.decodeNullableSerializableElement(descriptor, 0, DoubleSerializer, small)
                    buffer = buffer or 0x1
                }
                1 -> {
                    medium = input.decodeNullableSerializableElement(descriptor, 1, DoubleSerializer, medium)
                    buffer = buffer or 0x2
                }
                2 -> {
                    large = input.decodeNullableSerializableElement(descriptor, 2, DoubleSerializer, large)
                    buffer = buffer or 0x4
                }
                3 -> {
                    xlarge = input.decodeNullableSerializableElement(descriptor, 3, DoubleSerializer, xlarge)
                    buffer = buffer or 0x8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure must follow the last element read and precede building the result.
        input.endStructure(descriptor)
        return SheetHeight(
            small = small,
            medium = medium,
            large = large,
            xlarge = xlarge
        )
    }

    /**
     * One nullable DoubleSerializer per element, in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        DoubleSerializer.nullable,
        DoubleSerializer.nullable,
        DoubleSerializer.nullable,
        DoubleSerializer.nullable
    )
}
