/*
 * Handles RunAttributes as three elements: font through FontAttributesSerializer at index 0, link
 * through LinkSerializer at index 1 and color as a string at index 2. AttributedRunnableSerializer
 * delegates its attributes element here. The indexes set in the descriptor are shared by
 * serialize, deserialize and childSerializers. Internal serialization types require the suppressed
 * visibility checks.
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

// Serializer for RunAttributes; every element is optional and nullable.

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object RunAttributesSerializer :
    GeneratedSerializer<RunAttributes> {

    /**
     * Each element is optional, so a missing font, link or color leaves that property null.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.dorlador.de.paywallsdk.presentation.configuration.ui.RunAttributes",
            this,
            3
        ).apply {
            addElement("font", true)
            addElement("link", true)
            addElement("color", true)
        }

    override fun serialize(encoder: Encoder, value: RunAttributes) {
        val out = encoder.beginStructure(descriptor)
        // Written when the format asks for defaults or the value is non-null. For example,
        // RunAttributes(link = l) with defaults off emits only link.
        if (out.shouldEncodeElementDefault(descriptor, 0) || value.font != null) {
            out.encodeNullableSerializableElement(descriptor, 0, FontAttributesSerializer, value.font)
        }
        if (out.shouldEncodeElementDefault(descriptor, 1) || value.link != null) {
            out.encodeNullableSerializableElement(descriptor, 1, LinkSerializer, value.link)
        }
        if (out.shouldEncodeElementDefault(descriptor, 2) || value.color != null) {
            out.encodeNullableSerializableElement(
                descriptor,
                2,
                String.serializer(),
                value.color
            )
        }
        out.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): RunAttributes {
        var font: FontAttributes? = null
        var link: Link? = null
        var color: String? = null
        val input = decoder.beginStructure(descriptor)
        var seen = 0
        // Loops over decoded indexes until -1. Indexes outside 0 to 2 throw UnknownFieldException,
        // and a key that appears twice keeps the later value.
        loop@ while (true) {
            when (val idx = input.decodeElementIndex(descriptor)) {
                0 -> {
                    font = input.decodeNullableSerializableElement(descriptor, 0, FontAttributesSerializer, font)
                    seen = seen or 1
                }
                1 -> {
                    link = input.decodeNullableSerializableElement(descriptor, 1, LinkSerializer, link)
                    seen = seen or 2
                }
                2 -> {
                    color = input.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        String.serializer(),
                        color
                    )
                    seen = seen or 4
                }
                -1 -> break@loop
                else -> throw UnknownFieldException(idx)
            }
        }
        // Must come after the loop so the decoder closes the object before RunAttributes is built.
        input.endStructure(descriptor)
        return RunAttributes(font = font, link = link, color = color)
    }

    /**
     * Entries follow descriptor index order, and the descriptor takes its element descriptors from
     * this array. Adding an element therefore means adding it here at the same index.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        FontAttributesSerializer.nullable,
        LinkSerializer.nullable,
        String.serializer().nullable,
    )
}
