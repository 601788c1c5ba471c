/*
 * Encodes a Link as a two-element structure of nullable strings and decodes it back. serialize
 * writes url at index 0 and color at index 1, each only when it is non-null or when the format
 * writes defaults. deserialize collects elements by index until DECODE_DONE and passes them to the
 * constructor, so any element not present stays null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package paywall.configuration.ui

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object LinkSerializer : GeneratedSerializer<Link> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dorlador.de.paywallsdk.presentation.configuration.ui.Link", this, 2).apply {
        addElement("url", isOptional = true)
        addElement("color", isOptional = true)
    }
    
    override fun serialize(encoder: Encoder, value: Link) {
        val output = encoder.beginStructure(descriptor)
        val local0 = value.url
        // For example, Link(url = "a", color = null), encoded without default encoding, yields
        // only the url element.
        if (output.shouldEncodeElementDefault(descriptor, 0) || local0 != null) {
            output.encodeNullableSerializableElement(descriptor, 0, StringSerializer, local0)
        }
        val local1 = value.color
        if (output.shouldEncodeElementDefault(descriptor, 1) || local1 != null) {
            output.encodeNullableSerializableElement(descriptor, 1, StringSerializer, local1)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Link {
        val input = decoder.beginStructure(descriptor)
        var local0: String? = null
        var local1: String? = null
        
        var shouldContinue = true
        
        while (shouldContinue) {
            // Decoding input that has only color gives Link(url = null, color = that value), and
            // an index outside 0 and 1 throws UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                DECODE_DONE -> shouldContinue = false
                0 -> local0 = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, local0)
                1 -> local1 = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer, local1)
                                else -> throw UnknownFieldException(index)
            }
        }

        // endStructure is called only after the loop ends, so the whole structure is consumed
        // before the Link is built.
        input.endStructure(descriptor)

        return Link(
            url = local0, 
            color = local1
        )
    }

    /**
     * Both entries follow descriptor order and are nullable, since either property may be null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
        StringSerializer.nullable,
        StringSerializer.nullable
        )
    }
}
