/*
 * Converts Info to and from a four-element structure for kotlinx.serialization formats. serialize
 * writes each property by index, leaving out null ones unless the format asks for defaults.
 * deserialize collects elements in the order the decoder reports them until it signals the end,
 * then builds Info from what it read, so absent elements stay null. Indices 0 to 3 must agree
 * across the descriptor, both methods and Info.childSerializers, whose slot 3 supplies the
 * corner-radius serializer. The file-level suppression permits use of the library's internal
 * serializer types.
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
import paywall.configuration.style.CornerRadius

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object InfoSerializer : GeneratedSerializer<Info> {
    /**
     * The serial name is the type name formats see, and the 4 is the element count, which must
     * equal the number of addElement calls below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.dorlador.de.paywallsdk.presentation.configuration.ui.Info",
        this,
        4
    ).apply {
        // Each element is flagged optional, so input lacking it still decodes and the matching
        // variable keeps its null start value.
        addElement("text", true)
        addElement("defaultAttributes", true)
        addElement("backgroundColor", true)
        addElement("cornerRadius", true)
    }

    /**
     * Serializes the given [value] using the given [encoder].
     */
    override fun serialize(encoder: Encoder, value: Info) {
        val output = encoder.beginStructure(descriptor)
        val serializers = Info.childSerializers
        // A null property is skipped unless the format requests defaults; for example,
        // Info(backgroundColor = "#fff") with every other field null writes only index 2 under a
        // format that omits defaults.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.text != null) output.encodeNullableSerializableElement(
            descriptor,
            0,
            String.serializer(),
            value.text
        )
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.defaultAttributes != null) output.encodeNullableSerializableElement(
            descriptor,
            1,
            paywall.configuration.ui.DefaultAttributesSerializer,
            value.defaultAttributes
        )
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.backgroundColor != null) output.encodeNullableSerializableElement(
            descriptor,
            2,
            String.serializer(),
            value.backgroundColor
        )
        // serializers[3]!! depends on Info.childSerializers holding a non-null entry at index 3; a
        // null there throws NullPointerException here and in deserialize.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.cornerRadius != null) output.encodeNullableSerializableElement(
            descriptor,
            3,
            serializers[3]!!,
            value.cornerRadius
        )
        output.endStructure(descriptor)
    }

    /**
     * Decodes a value from the given [decoder].
     */
    override fun deserialize(decoder: Decoder): Info {
        val input = decoder.beginStructure(descriptor)
        val serializers = Info.childSerializers
        var iter = true
        var text: String? = null
        var defaultAttributes: paywall.configuration.ui.DefaultAttributes? = null
        var backgroundColor: String? = null
        var cornerRadius: CornerRadius? = null

        // Each pass asks the decoder for the next present element, and -1 ends the loop; any index
        // outside 0 to 3 throws UnknownFieldException.
        while (iter) {
            val elementIndex = input.decodeElementIndex(descriptor)
            when (elementIndex) {
                0 -> {
                    // Passing the current value lets the decoder treat it as the previous value if
                    // the same element appears again.
                    text = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), text)
                }
                1 -> {
                    defaultAttributes =
                        input.decodeNullableSerializableElement(
                            descriptor,
                            1,
                            paywall.configuration.ui.DefaultAttributesSerializer,
                            defaultAttributes
                        )
                }
                2 -> {
                    backgroundColor = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), backgroundColor)
                }
                3 -> {
                    cornerRadius = input.decodeNullableSerializableElement(descriptor, 3, serializers[3]!!, cornerRadius)
                }
                -1 -> iter = false
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        // endStructure must run before Info is built so the decoder can finish the structure it
        // opened.
        input.endStructure(descriptor)
        return Info(
            text = text,
            defaultAttributes = defaultAttributes,
            backgroundColor = backgroundColor,
            cornerRadius = cornerRadius
        )
    }

    /**
     * Serializers for the properties, each made nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        paywall.configuration.ui.DefaultAttributesSerializer.nullable,
        String.serializer().nullable,
        Info.childSerializers[3]!!.nullable
    )
}
