/*
 * Maps DefaultAttributes to a structure of two elements: font at index 0 through RawFontSerializer
 * and color at index 1 as a plain string. It relies on internal serialization types, so visibility
 * errors are suppressed for the file. Every method addresses elements by these indexes, so
 * reordering them in one place means reordering them in all.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package paywall.configuration.ui

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

// Serializer for DefaultAttributes; every element is optional and nullable.

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object DefaultAttributesSerializer :
    GeneratedSerializer<DefaultAttributes> {

    /**
     * Marked optional so that input lacking font or color still decodes, leaving that property
     * null.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.dorlador.de.paywallsdk.presentation.configuration.ui.DefaultAttributes",
            this,
            2
        ).apply {
            addElement("font", true)
            addElement("color", true)
        }

    override fun serialize(encoder: Encoder, value: DefaultAttributes) {
        val out = encoder.beginStructure(descriptor)
        // Emitted when the format encodes defaults or the value is non-null. For example,
        // DefaultAttributes(color = s) with defaults off writes color alone.
        if (out.shouldEncodeElementDefault(descriptor, 0) || value.font != null) {
            out.encodeNullableSerializableElement(descriptor, 0, RawFontSerializer, value.font)
        }
        if (out.shouldEncodeElementDefault(descriptor, 1) || value.color != null) {
            out.encodeNullableSerializableElement(
                descriptor,
                1,
                String.serializer(),
                value.color
            )
        }
        out.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): DefaultAttributes {
        var font: RawFont? = null
        var color: String? = null
        val input = decoder.beginStructure(descriptor)
        var seen = 0
        // Consumes elements in input order until -1 signals the end. Unknown indexes throw
        // UnknownFieldException, and a key given twice keeps its last value.
        loop@ while (true) {
            when (val idx = input.decodeElementIndex(descriptor)) {
                0 -> {
                    font = input.decodeNullableSerializableElement(descriptor, 0, RawFontSerializer, font)
                    seen = seen or 1
                }
                1 -> {
                    color = input.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        String.serializer(),
                        color
                    )
                    seen = seen or 2
                }
                -1 -> break@loop
                else -> throw UnknownFieldException(idx)
            }
        }
        // Closed before construction so the decoder finishes the object first.
        input.endStructure(descriptor)
        return DefaultAttributes(font = font, color = color)
    }

    /**
     * Index order must match the descriptor, which reads its element descriptors from here.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        RawFontSerializer.nullable,
        String.serializer().nullable,
    )
}
