/*
 * Translates Logo to and from a five-element structure: name and url as strings, height and width
 * as doubles, and cornerRadius through the serializer stored at index 4 of Logo's companion
 * childSerializers array. All three methods rely on the index order set by the descriptor. Adding
 * or reordering a property therefore means updating the descriptor, both the encode and decode
 * branches, and the childSerializers array together. Null properties are omitted unless the format
 * asks for defaults, and missing elements decode as null.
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

object LogoSerializer : GeneratedSerializer<Logo> {

    /**
     * These element names are the keys the format reads and writes, and indices 0 to 4 come from
     * the order of these calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dorlador.de.paywallsdk.presentation.configuration.ui.Logo", this, 5).apply {
        addElement("name", isOptional = true)
        addElement("url", isOptional = true)
        addElement("height", isOptional = true)
        addElement("width", isOptional = true)
        addElement("cornerRadius", isOptional = true)
    }
    
    override fun serialize(encoder: Encoder, value: Logo) {
        val output = encoder.beginStructure(descriptor)
        // The array is read once per call, and only index 4 is taken from it, since the other
        // elements name their serializers directly.
        val childSerializers = Logo.childSerializers
        val local0 = value.name
        if (output.shouldEncodeElementDefault(descriptor, 0) || local0 != null) {
            output.encodeNullableSerializableElement(descriptor, 0, StringSerializer, local0)
        }
        val local1 = value.url
        if (output.shouldEncodeElementDefault(descriptor, 1) || local1 != null) {
            output.encodeNullableSerializableElement(descriptor, 1, StringSerializer, local1)
        }
        // A height of 0.0 is non-null and is therefore written, unlike a missing height.
        val local2 = value.height
        if (output.shouldEncodeElementDefault(descriptor, 2) || local2 != null) {
            output.encodeNullableSerializableElement(descriptor, 2, DoubleSerializer, local2)
        }
        val local3 = value.width
        if (output.shouldEncodeElementDefault(descriptor, 3) || local3 != null) {
            output.encodeNullableSerializableElement(descriptor, 3, DoubleSerializer, local3)
        }
        val local4 = value.cornerRadius
        if (output.shouldEncodeElementDefault(descriptor, 4) || local4 != null) {
            output.encodeNullableSerializableElement(descriptor, 4, childSerializers[4] as KSerializer<CornerRadius>, local4)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Logo {
        val input = decoder.beginStructure(descriptor)
        val childSerializers = Logo.childSerializers
        var local0: String? = null
        var local1: String? = null
        var local2: Double? = null
        var local3: Double? = null
        var local4: CornerRadius? = null
        
        var shouldContinue = true
        
        while (shouldContinue) {
            // Any index beyond 4 ends decoding with UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                DECODE_DONE -> shouldContinue = false
                0 -> local0 = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, local0)
                1 -> local1 = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer, local1)
                2 -> local2 = input.decodeNullableSerializableElement(descriptor, 2, DoubleSerializer, local2)
                3 -> local3 = input.decodeNullableSerializableElement(descriptor, 3, DoubleSerializer, local3)
                // Slot 4 of Logo.childSerializers must hold the CornerRadius serializer for this
                // unchecked cast to decode correctly.
                4 -> local4 = input.decodeNullableSerializableElement(descriptor, 4, childSerializers[4] as KSerializer<CornerRadius>, local4)
                                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(descriptor)

        // Elements never seen in the input keep their initial null, which matches the constructor
        // defaults.
        return Logo(
            name = local0, 
            url = local1, 
            height = local2, 
            width = local3, 
            cornerRadius = local4
        )
    }

    /**
     * Index order and nullability here must mirror the descriptor and the property types.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = Logo.childSerializers
        return arrayOf(
        StringSerializer.nullable,
        StringSerializer.nullable,
        DoubleSerializer.nullable,
        DoubleSerializer.nullable,
        (childSerializers[4] as KSerializer<CornerRadius>).nullable
        )
    }
}
