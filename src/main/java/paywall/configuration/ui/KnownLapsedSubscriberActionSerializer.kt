/*
 * Encodes and decodes KnownLapsedSubscriberAction as a structure with one optional, nullable
 * element, types, at index 0; ActionTypesSerializer handles its content. deserialize reads indices
 * until -1, sets bit 0 when types appears, and passes the mask to the class's seen0 constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package paywall.configuration.ui

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object KnownLapsedSubscriberActionSerializer : GeneratedSerializer<KnownLapsedSubscriberAction> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dorlador.de.paywallsdk.presentation.configuration.ui.KnownLapsedSubscriberAction", this, 1).apply {
            addElement("types", isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: KnownLapsedSubscriberAction): Unit {
        var output = encoder.beginStructure(descriptor)
        // types is written only when it is non-null or output.shouldEncodeElementDefault is true.
        if ((output.shouldEncodeElementDefault(descriptor, 0)) || (value.types != null)) output.encodeNullableSerializableElement(descriptor, 0, ActionTypesSerializer, value.types)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): KnownLapsedSubscriberAction {
        val input = decoder.beginStructure(descriptor)
        var types: ActionTypes? = null
        var done = true
        var bitMask0 = 0
        while (done) {
            when (val index = input.decodeElementIndex(descriptor)) {
                // An input that contains types yields bitMask0 = 1 and keeps the decoded value; an
                // empty structure leaves bitMask0 = 0 and types null.
                0 -> { types = input.decodeNullableSerializableElement(descriptor, 0, ActionTypesSerializer, types); bitMask0 = bitMask0 or (1 shl 0) }
                -1 -> done = false
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return KnownLapsedSubscriberAction(bitMask0, types)
    }

    /**
     * ActionTypesSerializer is made nullable because types may be decoded as an explicit null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ActionTypesSerializer.nullable)
}
