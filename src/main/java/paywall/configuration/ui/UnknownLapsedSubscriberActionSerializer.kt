/*
 * Reads and writes UnknownLapsedSubscriberAction by hand, delegating its single element, types, to
 * ActionTypesSerializer. The descriptor, serialize and deserialize all use index 0 for that
 * element. Serializing omits it when null unless defaults are requested, and deserializing loops
 * until the decoder signals the end before building the object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package paywall.configuration.ui

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object UnknownLapsedSubscriberActionSerializer : GeneratedSerializer<UnknownLapsedSubscriberAction> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dorlador.de.paywallsdk.presentation.configuration.ui.UnknownLapsedSubscriberAction", this, 1)
            .also {
                // Marked optional, so input without types decodes with types left null.
                it.addElement("types", true)
            }

    /**
     * Wrapped as nullable so a literal null for types is accepted.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ActionTypesSerializer.nullable)

    override fun serialize(encoder: Encoder, value: UnknownLapsedSubscriberAction) {
        val localDescriptor = descriptor
        val localOutput = encoder.beginStructure(localDescriptor)
        val localSerialDesc = descriptor
        val action = value
        // Skipped when types is null and the encoder does not ask for defaults, so such an action
        // encodes as an empty structure.
        if (localOutput.shouldEncodeElementDefault(localSerialDesc, 0) || action.types != null) localOutput.encodeNullableSerializableElement(localSerialDesc, 0, ActionTypesSerializer, action.types)
        localOutput.endStructure(localDescriptor)
    }

    override fun deserialize(decoder: Decoder): UnknownLapsedSubscriberAction {
        val localDescriptor = descriptor
        val localInput = decoder.beginStructure(localDescriptor)
        var types: ActionTypes? = null
        var loop = true
        while (loop) {
            // A -1 result ends the loop, and any index other than 0 throws UnknownFieldException.
            val index = localInput.decodeElementIndex(localDescriptor)
            when (index) {
                -1 -> loop = false
                0 -> {
                    types = localInput.decodeNullableSerializableElement(localDescriptor, 0, ActionTypesSerializer, types)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        localInput.endStructure(localDescriptor)
        return UnknownLapsedSubscriberAction(types)
    }
}
