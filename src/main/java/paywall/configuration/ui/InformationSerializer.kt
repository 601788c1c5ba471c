/*
 * Encodes and decodes Information as a structure of four optional, nullable elements, with indices
 * 0–3 set by the addElement order. serialize writes each block through its own serializer and
 * skips nulls unless the format asks for defaults. deserialize loops over element indices, records
 * each index it sees as a bit, and hands that mask to the Information seen0 constructor.
 * childSerializers must list the same serializers in the same order, because the descriptor, built
 * with this object, takes its element descriptors from it.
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

object InformationSerializer : GeneratedSerializer<Information> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dorlador.de.paywallsdk.presentation.configuration.ui.Information", this, 4).apply {
            addElement("knownLapsedSubscriber", isOptional = true)
            addElement("knownNonSubscriber", isOptional = true)
            addElement("unknownLapsedSubscriber", isOptional = true)
            addElement("unknownNonSubscriber", isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: Information): Unit {
        var output = encoder.beginStructure(descriptor)
        // A null field is skipped unless output.shouldEncodeElementDefault is true; in that case it is written
        // as an explicit null.
        if ((output.shouldEncodeElementDefault(descriptor, 0)) || (value.knownLapsedSubscriber != null)) output.encodeNullableSerializableElement(descriptor, 0, KnownLapsedSubscriberInformationSerializer, value.knownLapsedSubscriber)
        if ((output.shouldEncodeElementDefault(descriptor, 1)) || (value.knownNonSubscriber != null)) output.encodeNullableSerializableElement(descriptor, 1, KnownNonSubscriberInformationSerializer, value.knownNonSubscriber)
        if ((output.shouldEncodeElementDefault(descriptor, 2)) || (value.unknownLapsedSubscriber != null)) output.encodeNullableSerializableElement(descriptor, 2, UnknownLapsedSubscriberInformationSerializer, value.unknownLapsedSubscriber)
        if ((output.shouldEncodeElementDefault(descriptor, 3)) || (value.unknownNonSubscriber != null)) output.encodeNullableSerializableElement(descriptor, 3, UnknownNonSubscriberInformationSerializer, value.unknownNonSubscriber)
        output.endStructure(descriptor)
    }

    /**
     * Example: input holding only knownNonSubscriber and unknownNonSubscriber yields indices 1 and
     * 3, so bitMask0 = 2 or 8 = 10, and the constructor keeps those two fields while the others
     * stay null.
     */
    override fun deserialize(decoder: Decoder): Information {
        val input = decoder.beginStructure(descriptor)
        var knownLapsedSubscriber: KnownLapsedSubscriberInformation? = null
        var knownNonSubscriber: KnownNonSubscriberInformation? = null
        var unknownLapsedSubscriber: UnknownLapsedSubscriberInformation? = null
        var unknownNonSubscriber: UnknownNonSubscriberInformation? = null
        // done stays true while elements remain; the -1 branch, which marks the end of the
        // structure, sets it false and ends the loop.
        var done = true
        var bitMask0 = 0
        while (done) {
            when (val index = input.decodeElementIndex(descriptor)) {
                // The current value is passed in as the previous value. Or-ing the bit is
                // idempotent, so a repeated key leaves the mask as it was.
                0 -> { knownLapsedSubscriber = input.decodeNullableSerializableElement(descriptor, 0, KnownLapsedSubscriberInformationSerializer, knownLapsedSubscriber); bitMask0 = bitMask0 or (1 shl 0) }
                1 -> { knownNonSubscriber = input.decodeNullableSerializableElement(descriptor, 1, KnownNonSubscriberInformationSerializer, knownNonSubscriber); bitMask0 = bitMask0 or (1 shl 1) }
                2 -> { unknownLapsedSubscriber = input.decodeNullableSerializableElement(descriptor, 2, UnknownLapsedSubscriberInformationSerializer, unknownLapsedSubscriber); bitMask0 = bitMask0 or (1 shl 2) }
                3 -> { unknownNonSubscriber = input.decodeNullableSerializableElement(descriptor, 3, UnknownNonSubscriberInformationSerializer, unknownNonSubscriber); bitMask0 = bitMask0 or (1 shl 3) }
                -1 -> done = false
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure has to run after the loop and before the result is built, so the decoder
        // leaves the structure it entered in beginStructure.
        input.endStructure(descriptor)
        return Information(bitMask0, knownLapsedSubscriber, knownNonSubscriber, unknownLapsedSubscriber, unknownNonSubscriber)
    }

    /**
     * Each block serializer is wrapped with nullable because any element may be null, and the
     * order must match the descriptor indices.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(KnownLapsedSubscriberInformationSerializer.nullable, KnownNonSubscriberInformationSerializer.nullable, UnknownLapsedSubscriberInformationSerializer.nullable, UnknownNonSubscriberInformationSerializer.nullable)
}
