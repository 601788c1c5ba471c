/*
 * Reads and writes Icon's six optional fields by hand through the kotlinx.serialization structure
 * encoder and decoder. The descriptor fixes the element order name, url, height, width,
 * cornerRadius, color, and serialize, deserialize and childSerializers all address fields by those
 * same indices, so reordering one without the others breaks the format. Serializing skips null
 * fields unless the format asks for defaults; deserializing gathers fields in any order into
 * nullable locals and builds Icon once the decoder reports the end.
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

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object IconSerializer : GeneratedSerializer<Icon> {
    /**
     * Elements get indices 0 to 5 in the order added, and the true flag marks each as optional, so
     * input lacking it still decodes.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.dorlador.de.paywallsdk.presentation.configuration.ui.Icon", this, 6)
            .also {
                it.addElement("name", true)
                it.addElement("url", true)
                it.addElement("height", true)
                it.addElement("width", true)
                it.addElement("cornerRadius", true)
                it.addElement("color", true)
            }

    /**
     * Each slot is made nullable so an explicit null in the input is accepted; slot 4 reuses the
     * CornerRadius serializer held at index 4 of Icon.childSerializers.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer().nullable,
            String.serializer().nullable,
            Double.serializer().nullable,
            Double.serializer().nullable,
            (Icon.childSerializers[4] as KSerializer<CornerRadius>).nullable,
            String.serializer().nullable
        )
    }

    override fun serialize(encoder: Encoder, value: Icon) {
        val localDescriptor = descriptor
        val localOutput = encoder.beginStructure(localDescriptor)
        val localSerialDesc = descriptor
        val childSerializers = Icon.childSerializers
        val icon = value

        // A field is written when the encoder wants defaults written or the value is not null; for
        // example, an Icon with only url set produces just the url element under a format that
        // omits defaults.
        if (localOutput.shouldEncodeElementDefault(localSerialDesc, 0) || icon.name != null) localOutput.encodeNullableSerializableElement(localSerialDesc, 0, String.serializer(), icon.name)
        if (localOutput.shouldEncodeElementDefault(localSerialDesc, 1) || icon.url != null) localOutput.encodeNullableSerializableElement(localSerialDesc, 1, String.serializer(), icon.url)
        if (localOutput.shouldEncodeElementDefault(localSerialDesc, 2) || icon.height != null) localOutput.encodeNullableSerializableElement(localSerialDesc, 2, Double.serializer(), icon.height)
        if (localOutput.shouldEncodeElementDefault(localSerialDesc, 3) || icon.width != null) localOutput.encodeNullableSerializableElement(localSerialDesc, 3, Double.serializer(), icon.width)
        if (localOutput.shouldEncodeElementDefault(localSerialDesc, 4) || icon.cornerRadius != null) localOutput.encodeNullableSerializableElement(localSerialDesc, 4, childSerializers[4] as KSerializer<CornerRadius>, icon.cornerRadius)
        if (localOutput.shouldEncodeElementDefault(localSerialDesc, 5) || icon.color != null) localOutput.encodeNullableSerializableElement(localSerialDesc, 5, String.serializer(), icon.color)
        // Closes the structure opened by beginStructure and must come after every element is
        // written.
        localOutput.endStructure(localDescriptor)
    }

    override fun deserialize(decoder: Decoder): Icon {
        val localDescriptor = descriptor
        val childSerializers = Icon.childSerializers
        val localInput = decoder.beginStructure(localDescriptor)
        // Starting each local at null matches the defaults, so an element absent from the input
        // leaves that field null.
        var name: String? = null
        var url: String? = null
        var height: Double? = null
        var width: Double? = null
        var cornerRadius: CornerRadius? = null
        var color: String? = null
        var loop = true
        while (loop) {
            // The decoder gives the index of the next element present or -1 once the structure is
            // exhausted; an index outside 0 to 5 reaches else and throws UnknownFieldException.
            val index = localInput.decodeElementIndex(localDescriptor)
            when (index) {
                -1 -> loop = false
                0 -> {
                    name = localInput.decodeNullableSerializableElement(localDescriptor, 0, String.serializer(), name)
                }
                1 -> {
                    url = localInput.decodeNullableSerializableElement(localDescriptor, 1, String.serializer(), url)
                }
                2 -> {
                    height = localInput.decodeNullableSerializableElement(localDescriptor, 2, Double.serializer(), height)
                }
                3 -> {
                    width = localInput.decodeNullableSerializableElement(localDescriptor, 3, Double.serializer(), width)
                }
                4 -> {
                    cornerRadius = localInput.decodeNullableSerializableElement(localDescriptor, 4, childSerializers[4] as KSerializer<CornerRadius>, cornerRadius)
                }
                5 -> {
                    color = localInput.decodeNullableSerializableElement(localDescriptor, 5, String.serializer(), color)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        localInput.endStructure(localDescriptor)
        // Icon is built positionally, so this argument order must match its constructor.
        return Icon(name, url, height, width, cornerRadius, color)
    }
}
