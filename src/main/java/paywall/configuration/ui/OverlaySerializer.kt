/*
 * Turns Overlay into a six-element structure and back. The colors and text are strings,
 * borderWidth is a double, cornerRadius goes through the serializer at index 3 of Overlay's
 * companion childSerializers, and defaultAttributes goes through DefaultAttributesSerializer.
 * serialize, deserialize and childSerializers all address elements by the indices the descriptor
 * assigns in addElement order, so the three must change together. Each property is nullable: nulls
 * are left out unless the format writes defaults, and elements absent from the input come back as
 * null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package paywall.configuration.ui

import paywall.configuration.style.CornerRadius
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object OverlaySerializer : GeneratedSerializer<Overlay> {

    /**
     * There are six elements, indexed from 0 for backgroundColor through 5 for text, and the count
     * argument must match them.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dorlador.de.paywallsdk.presentation.configuration.ui.Overlay", this, 6).apply {
        addElement("backgroundColor", isOptional = true)
        addElement("borderColor", isOptional = true)
        addElement("borderWidth", isOptional = true)
        addElement("cornerRadius", isOptional = true)
        addElement("defaultAttributes", isOptional = true)
        addElement("text", isOptional = true)
    }
    
    override fun serialize(encoder: Encoder, value: Overlay) {
        val output = encoder.beginStructure(descriptor)
        // Only slot 3 is read from this array, as the CornerRadius serializer.
        val childSerializers = Overlay.childSerializers
        val local0 = value.backgroundColor
        // With backgroundColor = null and defaults not encoded, the element is skipped entirely
        // rather than written as null.
        if (output.shouldEncodeElementDefault(descriptor, 0) || local0 != null) {
            output.encodeNullableSerializableElement(descriptor, 0, StringSerializer, local0)
        }
        val local1 = value.borderColor
        if (output.shouldEncodeElementDefault(descriptor, 1) || local1 != null) {
            output.encodeNullableSerializableElement(descriptor, 1, StringSerializer, local1)
        }
        val local2 = value.borderWidth
        if (output.shouldEncodeElementDefault(descriptor, 2) || local2 != null) {
            output.encodeNullableSerializableElement(descriptor, 2, DoubleSerializer, local2)
        }
        val local3 = value.cornerRadius
        if (output.shouldEncodeElementDefault(descriptor, 3) || local3 != null) {
            output.encodeNullableSerializableElement(descriptor, 3, childSerializers[3] as KSerializer<CornerRadius>, local3)
        }
        val local4 = value.defaultAttributes
        if (output.shouldEncodeElementDefault(descriptor, 4) || local4 != null) {
            // defaultAttributes nests a whole structure produced by DefaultAttributesSerializer
            // inside this one.
            output.encodeNullableSerializableElement(descriptor, 4, DefaultAttributesSerializer, local4)
        }
        val local5 = value.text
        if (output.shouldEncodeElementDefault(descriptor, 5) || local5 != null) {
            output.encodeNullableSerializableElement(descriptor, 5, StringSerializer, local5)
        }
        output.endStructure(descriptor)
    }

    /**
     * Indices outside 0 to 5 throw UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): Overlay {
        val input = decoder.beginStructure(descriptor)
        val childSerializers = Overlay.childSerializers
        var local0: String? = null
        var local1: String? = null
        var local2: Double? = null
        var local3: CornerRadius? = null
        var local4: DefaultAttributes? = null
        var local5: String? = null
        
        var shouldContinue = true
        
        while (shouldContinue) {
            // For input holding only text and borderWidth, indices 5 and 2 are decoded and the
            // other four locals stay null.
            when (val index = input.decodeElementIndex(descriptor)) {
                DECODE_DONE -> shouldContinue = false
                0 -> local0 = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, local0)
                1 -> local1 = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer, local1)
                2 -> local2 = input.decodeNullableSerializableElement(descriptor, 2, DoubleSerializer, local2)
                // This depends on slot 3 of Overlay.childSerializers being the CornerRadius
                // serializer, and a null slot makes the cast throw.
                3 -> local3 = input.decodeNullableSerializableElement(descriptor, 3, childSerializers[3] as KSerializer<CornerRadius>, local3)
                4 -> local4 = input.decodeNullableSerializableElement(descriptor, 4, DefaultAttributesSerializer, local4)
                5 -> local5 = input.decodeNullableSerializableElement(descriptor, 5, StringSerializer, local5)
                                else -> throw UnknownFieldException(index)
            }
        }

        // Closing the structure after DECODE_DONE lets the decoder finish the structure before
        // Overlay is built.
        input.endStructure(descriptor)

        return Overlay(
            backgroundColor = local0, 
            borderColor = local1, 
            borderWidth = local2, 
            cornerRadius = local3, 
            defaultAttributes = local4, 
            text = local5
        )
    }

    /**
     * The entries mirror the descriptor order and wrap each serializer as nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = Overlay.childSerializers
        return arrayOf(
        StringSerializer.nullable,
        StringSerializer.nullable,
        DoubleSerializer.nullable,
        (childSerializers[3] as KSerializer<CornerRadius>).nullable,
        DefaultAttributesSerializer.nullable,
        StringSerializer.nullable
        )
    }
}
