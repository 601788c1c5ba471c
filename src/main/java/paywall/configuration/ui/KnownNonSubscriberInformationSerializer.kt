/*
 * Maps KnownNonSubscriberInformation to a four-element structure (logo, hed, valueProps, dek) and
 * back. The element indices fixed by the descriptor tie serialize, deserialize and
 * childSerializers together: each method handles index n with the same serializer. For index 2,
 * all three methods read that serializer from the data class's companion childSerializers array
 * instead of naming it directly. Every element is optional and nullable, so null values are left
 * out unless the format writes defaults, and absent elements decode to null.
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

object KnownNonSubscriberInformationSerializer : GeneratedSerializer<KnownNonSubscriberInformation> {

    /**
     * The count 4 must equal the number of addElement calls below, whose order assigns indices 0
     * to 3.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dorlador.de.paywallsdk.presentation.configuration.ui.KnownNonSubscriberInformation", this, 4).apply {
        addElement("logo", isOptional = true)
        addElement("hed", isOptional = true)
        addElement("valueProps", isOptional = true)
        addElement("dek", isOptional = true)
    }
    
    override fun serialize(encoder: Encoder, value: KnownNonSubscriberInformation) {
        val output = encoder.beginStructure(descriptor)
        // Slot 2 must hold the List<ValueProp> serializer, because a null there would make the
        // cast below throw.
        val childSerializers = KnownNonSubscriberInformation.childSerializers
        val local0 = value.logo
        if (output.shouldEncodeElementDefault(descriptor, 0) || local0 != null) {
            output.encodeNullableSerializableElement(descriptor, 0, LogoSerializer, local0)
        }
        val local1 = value.hed
        if (output.shouldEncodeElementDefault(descriptor, 1) || local1 != null) {
            output.encodeNullableSerializableElement(descriptor, 1, HedSerializer, local1)
        }
        val local2 = value.valueProps
        if (output.shouldEncodeElementDefault(descriptor, 2) || local2 != null) {
            // An empty list is non-null and is therefore written as an empty list, while a null
            // valueProps is dropped unless defaults are encoded.
            output.encodeNullableSerializableElement(descriptor, 2, childSerializers[2] as KSerializer<List<ValueProp>>, local2)
        }
        val local3 = value.dek
        if (output.shouldEncodeElementDefault(descriptor, 3) || local3 != null) {
            output.encodeNullableSerializableElement(descriptor, 3, DekSerializer, local3)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): KnownNonSubscriberInformation {
        val input = decoder.beginStructure(descriptor)
        val childSerializers = KnownNonSubscriberInformation.childSerializers
        var local0: Logo? = null
        var local1: Hed? = null
        var local2: List<ValueProp>? = null
        var local3: Dek? = null
        
        var shouldContinue = true
        
        while (shouldContinue) {
            // Elements arrive in whatever order the format yields them. Each recognised index
            // overwrites its local, and any unmatched index throws UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                DECODE_DONE -> shouldContinue = false
                0 -> local0 = input.decodeNullableSerializableElement(descriptor, 0, LogoSerializer, local0)
                1 -> local1 = input.decodeNullableSerializableElement(descriptor, 1, HedSerializer, local1)
                // The value decoded so far is passed back as the previous value, which the format
                // may use when the same element appears twice.
                2 -> local2 = input.decodeNullableSerializableElement(descriptor, 2, childSerializers[2] as KSerializer<List<ValueProp>>, local2)
                3 -> local3 = input.decodeNullableSerializableElement(descriptor, 3, DekSerializer, local3)
                                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(descriptor)

        return KnownNonSubscriberInformation(
            logo = local0, 
            hed = local1, 
            valueProps = local2, 
            dek = local3
        )
    }

    /**
     * Each entry is wrapped in nullable to match the nullable properties, and the entries follow
     * descriptor index order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = KnownNonSubscriberInformation.childSerializers
        return arrayOf(
        LogoSerializer.nullable,
        HedSerializer.nullable,
        (childSerializers[2] as KSerializer<List<ValueProp>>).nullable,
        DekSerializer.nullable
        )
    }
}
