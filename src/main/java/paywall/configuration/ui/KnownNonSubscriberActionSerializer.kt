/*
 * Converts KnownNonSubscriberAction to and from any kotlinx.serialization format as a structure
 * with one optional element, types. Encoding writes that element only when it is non-null or when
 * the format asks for default values. Decoding loops over element indices until the decoder
 * signals it is done, then builds the action from what it read, leaving types null when the
 * element is absent.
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

object KnownNonSubscriberActionSerializer : GeneratedSerializer<KnownNonSubscriberAction> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dorlador.de.paywallsdk.presentation.configuration.ui.KnownNonSubscriberAction", this, 1).apply {
        addElement("types", isOptional = true)
    }
    
    override fun serialize(encoder: Encoder, value: KnownNonSubscriberAction) {
        val output = encoder.beginStructure(descriptor)
        val local0 = value.types
        // A null types is skipped unless the format wants defaults written, so an action with
        // types = null can come out as an empty structure.
        if (output.shouldEncodeElementDefault(descriptor, 0) || local0 != null) {
            output.encodeNullableSerializableElement(descriptor, 0, ActionTypesSerializer, local0)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): KnownNonSubscriberAction {
        val input = decoder.beginStructure(descriptor)
        var local0: ActionTypes? = null
        
        var shouldContinue = true
        
        while (shouldContinue) {
            // Index 0 fills types, and any other index apart from DECODE_DONE makes decoding fail
            // with UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                DECODE_DONE -> shouldContinue = false
                0 -> local0 = input.decodeNullableSerializableElement(descriptor, 0, ActionTypesSerializer, local0)
                                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(descriptor)

        return KnownNonSubscriberAction(
            types = local0
        )
    }

    /**
     * The order must match the descriptor's element indices, and nullable matches the nullable
     * property.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
        ActionTypesSerializer.nullable
        )
    }
}
