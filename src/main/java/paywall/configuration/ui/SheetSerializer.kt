/*
 * Converts Sheet to and from two elements: sheetHeight at index 0 through SheetHeightSerializer
 * and background at index 1 as a string. The names and indexes in the descriptor are shared by
 * every method. Internal serialization types need the suppressed visibility errors.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package paywall.configuration.ui

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

// Serializer for Sheet; every element is optional and nullable.

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object SheetSerializer : GeneratedSerializer<Sheet> {
    /**
     * Both elements are optional, so input lacking either one leaves it null in the Sheet that is
     * built.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.dorlador.de.paywallsdk.presentation.configuration.ui.Sheet",
            this,
            2
        ).apply {
            addElement("sheetHeight", true)
            addElement("background", true)
        }

    override fun serialize(encoder: Encoder, value: Sheet) {
        val out = encoder.beginStructure(descriptor)
        // Skips a null element unless the format encodes defaults. For example, a value with a
        // null sheetHeight and a non-null background writes only background when defaults are off.
        if (out.shouldEncodeElementDefault(descriptor, 0) || value.sheetHeight != null) {
            out.encodeNullableSerializableElement(descriptor, 0, SheetHeightSerializer, value.sheetHeight)
        }
        if (out.shouldEncodeElementDefault(descriptor, 1) || value.background != null) {
            out.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.background)
        }
        out.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): Sheet {
        var sheetHeight: SheetHeight? = null
        var background: String? = null
        val input = decoder.beginStructure(descriptor)
        var seen = 0
        // Reads elements in input order until -1. An index above 1 throws UnknownFieldException,
        // and a repeated key keeps its last value.
        loop@ while (true) {
            when (val idx = input.decodeElementIndex(descriptor)) {
                0 -> {
                    sheetHeight = input.decodeNullableSerializableElement(descriptor, 0, SheetHeightSerializer, sheetHeight)
                    seen = seen or 1
                }
                1 -> {
                    background = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), background)
                    seen = seen or 2
                }
                -1 -> break@loop
                else -> throw UnknownFieldException(idx)
            }
        }
        // Closed before Sheet is constructed so the decoder finishes the object.
        input.endStructure(descriptor)
        return Sheet(sheetHeight = sheetHeight, background = background)
    }

    /**
     * Nullable serializers in index order, from which the descriptor derives its element
     * descriptors.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        SheetHeightSerializer.nullable,
        String.serializer().nullable,
    )
}
