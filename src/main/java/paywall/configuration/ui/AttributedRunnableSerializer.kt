/*
 * Converts AttributedRunnable to and from a structure of two elements, with range at index 0 and
 * attributes at index 1. The range serializer comes from the companion array of AttributedRunnable
 * and is cast to KSerializer<List<Int>>. That is an unchecked cast, covered by the suppression on
 * the class. Attributes go through RunAttributesSerializer. The descriptor, serialize, deserialize
 * and childSerializers all share these indexes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package paywall.configuration.ui

import kotlinx.serialization.builtins.ListSerializer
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

// Serializer for AttributedRunnable; the range list uses the serializer kept
// in AttributedRunnable.childSerializers.

@Suppress("UNCHECKED_CAST")
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object AttributedRunnableSerializer :
    GeneratedSerializer<AttributedRunnable> {

    /**
     * Both elements are optional, so an empty object decodes to AttributedRunnable() with both
     * properties null.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.dorlador.de.paywallsdk.presentation.configuration.ui.AttributedRunnable",
            this,
            2
        ).apply {
            addElement("range", true)
            addElement("attributes", true)
        }

    override fun serialize(encoder: Encoder, value: AttributedRunnable) {
        val out = encoder.beginStructure(descriptor)
        // Written when defaults are requested or the value is non-null. For example, range =
        // listOf(2, 7) goes out as a list of two Ints, while a null range is skipped when defaults
        // are off.
        if (out.shouldEncodeElementDefault(descriptor, 0) || value.range != null) {
            out.encodeNullableSerializableElement(
                descriptor,
                0,
                AttributedRunnable.childSerializers[0] as KSerializer<List<Int>>,
                value.range
            )
        }
        if (out.shouldEncodeElementDefault(descriptor, 1) || value.attributes != null) {
            out.encodeNullableSerializableElement(descriptor, 1, RunAttributesSerializer, value.attributes)
        }
        out.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AttributedRunnable {
        var range: List<Int>? = null
        var attributes: RunAttributes? = null
        val input = decoder.beginStructure(descriptor)
        var seen = 0
        // Loops until decodeElementIndex returns -1. Indexes other than 0, 1 and -1 throw
        // UnknownFieldException, and a repeated key keeps the last value read.
        loop@ while (true) {
            when (val idx = input.decodeElementIndex(descriptor)) {
                0 -> {
                    range = input.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        AttributedRunnable.childSerializers[0] as KSerializer<List<Int>>,
                        range
                    )
                    seen = seen or 1
                }
                1 -> {
                    attributes = input.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        RunAttributesSerializer,
                        attributes
                    )
                    seen = seen or 2
                }
                -1 -> break@loop
                else -> throw UnknownFieldException(idx)
            }
        }
        input.endStructure(descriptor)
        return AttributedRunnable(range = range, attributes = attributes)
    }

    /**
     * Index 0 wraps the companion list serializer in nullable. These entries give the descriptor
     * its element descriptors, so they must follow the addElement order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        (AttributedRunnable.childSerializers[0] as KSerializer<List<Int>>).nullable,
        RunAttributesSerializer.nullable,
    )
}
