/*
 * Converts ValueProp to and from kotlinx.serialization structures with two optional, nullable
 * fields, icon and info, each handled by its own serializer. serialize writes each field under its
 * descriptor index. deserialize accepts the keys in any order and sets one bit per index it sees,
 * then passes that mask and the values to a ValueProp constructor. childSerializers lists the
 * nullable field serializers in the same index order.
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

object ValuePropSerializer : GeneratedSerializer<ValueProp> {
    /**
     * The element count of 2 passed here must equal the number of addElement calls below.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dorlador.de.paywallsdk.presentation.configuration.ui.ValueProp", this, 2).apply {
            // icon is element 0 and info is element 1; these indices are also their bit positions
            // in seen0.
            addElement("icon", isOptional = true)
            addElement("info", isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: ValueProp): Unit {
        var output = encoder.beginStructure(descriptor)
        // Each null field is left out unless output.shouldEncodeElementDefault is true.
        if ((output.shouldEncodeElementDefault(descriptor, 0)) || (value.icon != null)) output.encodeNullableSerializableElement(descriptor, 0, IconSerializer, value.icon)
        if ((output.shouldEncodeElementDefault(descriptor, 1)) || (value.info != null)) output.encodeNullableSerializableElement(descriptor, 1, InfoSerializer, value.info)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ValueProp {
        val input = decoder.beginStructure(descriptor)
        var icon: Icon? = null
        var info: Info? = null
        var done = true
        // bitMask0 starts at 0, so the bit for any key missing from the input stays clear.
        var bitMask0 = 0
        while (done) {
            // The loop ends on -1. Any index above 1 throws UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                // If the icon key appears twice, the value read first is passed back in as the
                // previous value.
                0 -> { icon = input.decodeNullableSerializableElement(descriptor, 0, IconSerializer, icon); bitMask0 = bitMask0 or (1 shl 0) }
                1 -> { info = input.decodeNullableSerializableElement(descriptor, 1, InfoSerializer, info); bitMask0 = bitMask0 or (1 shl 1) }
                -1 -> done = false
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // For example, when only info is present bitMask0 = 2, so icon stays null.
        return ValueProp(bitMask0, icon, info)
    }

    /**
     * Entry 0 is icon and entry 1 is info, matching the descriptor. Both entries are nullable
     * because either key may hold null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(IconSerializer.nullable, InfoSerializer.nullable)
}
