/*
 * Encodes and decodes RawFont as three elements: name and trait as strings at indexes 0 and 1, and
 * lineHeight as a Double at index 2. The descriptor fixes these names and indexes, and serialize,
 * deserialize and childSerializers all rely on the same numbering. Internal serialization types
 * are used, so visibility errors are suppressed for the file.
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

// Serializer for RawFont; every element is optional and nullable.

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object RawFontSerializer : GeneratedSerializer<RawFont> {
    /**
     * All three are optional, so an empty object decodes to RawFont() with every property null.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.dorlador.de.paywallsdk.presentation.configuration.ui.RawFont",
            this,
            3
        ).apply {
            addElement("name", true)
            addElement("trait", true)
            addElement("lineHeight", true)
        }

    override fun serialize(encoder: Encoder, value: RawFont) {
        val out = encoder.beginStructure(descriptor)
        // Each element is written only if the format encodes defaults or the value is non-null.
        // For example, RawFont(lineHeight = 1.2) with defaults off yields only lineHeight.
        if (out.shouldEncodeElementDefault(descriptor, 0) || value.name != null) {
            out.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.name)
        }
        if (out.shouldEncodeElementDefault(descriptor, 1) || value.trait != null) {
            out.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.trait)
        }
        if (out.shouldEncodeElementDefault(descriptor, 2) || value.lineHeight != null) {
            out.encodeNullableSerializableElement(descriptor, 2, Double.serializer(), value.lineHeight)
        }
        out.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): RawFont {
        var name: String? = null
        var trait: String? = null
        var lineHeight: Double? = null
        val input = decoder.beginStructure(descriptor)
        var seen = 0
        // Reads until decodeElementIndex returns -1 and accepts elements in any order. An index
        // above 2 throws UnknownFieldException, and a repeated key keeps the last value.
        loop@ while (true) {
            when (val idx = input.decodeElementIndex(descriptor)) {
                0 -> {
                    name = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), name)
                    seen = seen or 1
                }
                1 -> {
                    trait = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), trait)
                    seen = seen or 2
                }
                2 -> {
                    lineHeight = input.decodeNullableSerializableElement(descriptor, 2, Double.serializer(), lineHeight)
                    seen = seen or 4
                }
                -1 -> break@loop
                else -> throw UnknownFieldException(idx)
            }
        }
        // Ends the structure before building RawFont so the decoder closes the object first.
        input.endStructure(descriptor)
        return RawFont(name = name, trait = trait, lineHeight = lineHeight)
    }

    /**
     * Nullable serializers in index order. The descriptor draws its element descriptors from them,
     * so the count and order must match.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer().nullable,
        Double.serializer().nullable
    )
}
