/*
 * Reads and writes ActionTypes by hand as a structure of four elements, using internal
 * kotlinx.serialization types, which is why invisible-member errors are suppressed for the file.
 * The descriptor fixes the element names and their indexes 0 to 3. Serialize, deserialize and
 * childSerializers all address elements by those same indexes, so the four places must stay in
 * step. Each element is handled by ActionAttributesSerializer, and an element that is missing or
 * null comes back as null.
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

// Serializer for ActionTypes; every element is optional and nullable.

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ActionTypesSerializer : GeneratedSerializer<ActionTypes> {
    /**
     * Built once with this serializer as its owner. Passing true marks every element optional, so
     * input may leave any of them out without a missing-field error, and that property then stays
     * null.
     */
    override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor(
                            "com.dorlador.de.paywallsdk.presentation.configuration.ui.ActionTypes",
                            this,
                            4
                    )
                    .apply {
                        addElement("primary", true)
                        addElement("secondary", true)
                        addElement("tertiary", true)
                        addElement("close", true)
                    }

    override fun serialize(encoder: Encoder, value: ActionTypes) {
        val out = encoder.beginStructure(descriptor)
        // An element is written when the format asks for defaults or the value is non-null. For
        // example, with a format that skips defaults, ActionTypes(close = x) encodes only close.
        if (out.shouldEncodeElementDefault(descriptor, 0) || value.primary != null) {
            out.encodeNullableSerializableElement(descriptor, 0, ActionAttributesSerializer, value.primary)
        }
        if (out.shouldEncodeElementDefault(descriptor, 1) || value.secondary != null) {
            out.encodeNullableSerializableElement(descriptor, 1, ActionAttributesSerializer, value.secondary)
        }
        if (out.shouldEncodeElementDefault(descriptor, 2) || value.tertiary != null) {
            out.encodeNullableSerializableElement(descriptor, 2, ActionAttributesSerializer, value.tertiary)
        }
        if (out.shouldEncodeElementDefault(descriptor, 3) || value.close != null) {
            out.encodeNullableSerializableElement(descriptor, 3, ActionAttributesSerializer, value.close)
        }
        out.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ActionTypes {
        val input = decoder.beginStructure(descriptor)
        var primary: ActionAttributes? = null
        var secondary: ActionAttributes? = null
        var tertiary: ActionAttributes? = null
        var close: ActionAttributes? = null
        var seen = 0
        // Reads elements in whatever order the input gives them until decodeElementIndex returns
        // -1, which means done. A key that appears twice reassigns its local, so the last value
        // read is kept. Any other index throws UnknownFieldException.
        loop@ while (true) {
            when (val idx = input.decodeElementIndex(descriptor)) {
                0 -> {
                    primary = input.decodeNullableSerializableElement(descriptor, 0, ActionAttributesSerializer, primary)
                    seen = seen or 1
                }
                1 -> {
                    secondary = input.decodeNullableSerializableElement(descriptor, 1, ActionAttributesSerializer, secondary)
                    seen = seen or 2
                }
                2 -> {
                    tertiary = input.decodeNullableSerializableElement(descriptor, 2, ActionAttributesSerializer, tertiary)
                    seen = seen or 4
                }
                3 -> {
                    close = input.decodeNullableSerializableElement(descriptor, 3, ActionAttributesSerializer, close)
                    seen = seen or 8
                }
                -1 -> break@loop
                else -> throw UnknownFieldException(idx)
            }
        }
        // Comes after the loop so the decoder consumes the end of the object before the value is
        // built.
        input.endStructure(descriptor)
        return ActionTypes(primary, secondary, tertiary, close)
    }

    /**
     * Nullable wrappers in descriptor index order. The descriptor takes its element descriptors
     * from this array, so the order and count must match the addElement calls.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            ActionAttributesSerializer.nullable,
            ActionAttributesSerializer.nullable,
            ActionAttributesSerializer.nullable,
            ActionAttributesSerializer.nullable,
    )
}
