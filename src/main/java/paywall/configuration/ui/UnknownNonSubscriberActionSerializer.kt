/*
 * Serializes UnknownNonSubscriberAction as a one-element structure whose only element, types, goes
 * through ActionTypesSerializer. serialize writes types when it is non-null or when the format
 * requests defaults. deserialize reads indices from the decoder until it reports the end, then
 * returns the action with whatever types value it read, or null.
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object UnknownNonSubscriberActionSerializer :
    GeneratedSerializer<UnknownNonSubscriberAction> {
    /**
     * The element count of 1 must match the single addElement call and the index 0 used in both
     * methods.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.dorlador.de.paywallsdk.presentation.configuration.ui.UnknownNonSubscriberAction",
        this,
        1
    ).apply {
        // Optional, so an empty structure decodes to UnknownNonSubscriberAction(types = null).
        addElement("types", true)
    }

    /**
     * Serializes the given [value] using the given [encoder].
     */
    override fun serialize(encoder: Encoder, value: UnknownNonSubscriberAction) {
        val output = encoder.beginStructure(descriptor)
        // With types null and defaults not requested, nothing is written between beginStructure
        // and endStructure.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.types != null) output.encodeNullableSerializableElement(
            descriptor,
            0,
            paywall.configuration.ui.ActionTypesSerializer,
            value.types
        )
        output.endStructure(descriptor)
    }

    /**
     * Decodes a value from the given [decoder].
     */
    override fun deserialize(decoder: Decoder): UnknownNonSubscriberAction {
        val input = decoder.beginStructure(descriptor)
        var iter = true
        var types: paywall.configuration.ui.ActionTypes? = null

        // Any index other than 0 or the -1 end marker throws UnknownFieldException.
        while (iter) {
            val elementIndex = input.decodeElementIndex(descriptor)
            when (elementIndex) {
                0 -> {
                    types =
                        input.decodeNullableSerializableElement(
                            descriptor,
                            0,
                            paywall.configuration.ui.ActionTypesSerializer,
                            types
                        )
                }
                -1 -> iter = false
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        // endStructure must follow the loop so the decoder can finish the structure before the
        // action is built.
        input.endStructure(descriptor)
        return UnknownNonSubscriberAction(types = types)
    }

    /**
     * Serializers for the properties, each made nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        paywall.configuration.ui.ActionTypesSerializer.nullable
    )
}
