/*
 * Encodes and decodes KnownLapsedSubscriberInformation as four optional, nullable elements at
 * indices 0–3: logo, hed, valueProps and dek. Three of them use their own serializers directly.
 * valueProps uses the list serializer kept at index 2 of the class's fieldSerializers array, so
 * serialize, deserialize and childSerializers all read that shared slot. deserialize collects one
 * bit per element it sees and gives the mask to the seen0 constructor.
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

object KnownLapsedSubscriberInformationSerializer : GeneratedSerializer<KnownLapsedSubscriberInformation> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dorlador.de.paywallsdk.presentation.configuration.ui.KnownLapsedSubscriberInformation", this, 4).apply {
            addElement("logo", isOptional = true)
            addElement("hed", isOptional = true)
            addElement("valueProps", isOptional = true)
            addElement("dek", isOptional = true)
        }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: KnownLapsedSubscriberInformation): Unit {
        var output = encoder.beginStructure(descriptor)
        // Only index 2 is read. The cast to a List<ValueProp> serializer is unchecked, so that
        // slot must go on holding a list-of-ValueProp serializer.
        val field2 = KnownLapsedSubscriberInformation.fieldSerializers
        // A null field is omitted unless output.shouldEncodeElementDefault is true. Indices follow the
        // addElement order above.
        if ((output.shouldEncodeElementDefault(descriptor, 0)) || (value.logo != null)) output.encodeNullableSerializableElement(descriptor, 0, LogoSerializer, value.logo)
        if ((output.shouldEncodeElementDefault(descriptor, 1)) || (value.hed != null)) output.encodeNullableSerializableElement(descriptor, 1, HedSerializer, value.hed)
        if ((output.shouldEncodeElementDefault(descriptor, 2)) || (value.valueProps != null)) output.encodeNullableSerializableElement(descriptor, 2, field2[2] as KSerializer<List<ValueProp>>, value.valueProps)
        if ((output.shouldEncodeElementDefault(descriptor, 3)) || (value.dek != null)) output.encodeNullableSerializableElement(descriptor, 3, DekSerializer, value.dek)
        output.endStructure(descriptor)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): KnownLapsedSubscriberInformation {
        val input = decoder.beginStructure(descriptor)
        val field2 = KnownLapsedSubscriberInformation.fieldSerializers
        var logo: Logo? = null
        var hed: Hed? = null
        var valueProps: List<ValueProp>? = null
        var dek: Dek? = null
        var done = true
        var bitMask0 = 0
        // Example: input with hed and valueProps yields indices 1 and 2, so bitMask0 = 2 or 4 = 6,
        // and logo and dek stay null. A valueProps given as an empty list sets bit 2 and keeps the
        // empty list, unlike an explicit null.
        while (done) {
            // decodeElementIndex returns -1 when no elements remain; any index other than 0–3 or
            // -1 throws UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                0 -> { logo = input.decodeNullableSerializableElement(descriptor, 0, LogoSerializer, logo); bitMask0 = bitMask0 or (1 shl 0) }
                1 -> { hed = input.decodeNullableSerializableElement(descriptor, 1, HedSerializer, hed); bitMask0 = bitMask0 or (1 shl 1) }
                2 -> { valueProps = input.decodeNullableSerializableElement(descriptor, 2, field2[2] as KSerializer<List<ValueProp>?>, valueProps); bitMask0 = bitMask0 or (1 shl 2) }
                3 -> { dek = input.decodeNullableSerializableElement(descriptor, 3, DekSerializer, dek); bitMask0 = bitMask0 or (1 shl 3) }
                -1 -> done = false
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return KnownLapsedSubscriberInformation(bitMask0, logo, hed, valueProps, dek)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val field2 = KnownLapsedSubscriberInformation.fieldSerializers
        // Each entry is made nullable and listed in descriptor order, since the descriptor takes
        // its element descriptors from this array.
        return arrayOf(LogoSerializer.nullable, HedSerializer.nullable, (field2[2] as KSerializer<List<ValueProp>>).nullable, DekSerializer.nullable)
    }
}
