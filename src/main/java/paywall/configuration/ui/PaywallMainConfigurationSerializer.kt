/*
 * Reads and writes PaywallMainConfiguration as a structure with one optional views element,
 * handing the nested value to ViewConfigurationSerializer. Decoding loops over element indices
 * until the structure is done, so an empty structure yields a configuration with views null.
 * Encoding writes views only when it is non-null or the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package paywall.configuration.ui

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object PaywallMainConfigurationSerializer : GeneratedSerializer<PaywallMainConfiguration> {
    /**
     * With a single optional element, the views key may be left out of the input.
     */
    override val descriptor: SerialDescriptor
    = PluginGeneratedSerialDescriptor("com.dorlador.de.paywallsdk.presentation.configuration.ui.PaywallMainConfiguration", this, 1)
                                                    .apply { addElement("views", true) }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        ViewConfigurationSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): PaywallMainConfiguration {
        val dec = decoder.beginStructure(descriptor)
        var index = -1
        var viewConfigurationField: ViewConfiguration? = null
        // Index 0 is the only valid element; any other index, including an unrecognized key
        // reported as UNKNOWN_NAME, throws UnknownFieldException.
        while (dec.decodeElementIndex(descriptor).also { index = it } != CompositeDecoder.DECODE_DONE) when (index) {
            0 -> viewConfigurationField = dec.decodeNullableSerializableElement(descriptor, 0, ViewConfigurationSerializer, viewConfigurationField)
            else -> throw UnknownFieldException(index)
        }
        dec.endStructure(descriptor)
        return PaywallMainConfiguration(viewConfigurationField)
    }

    override fun serialize(encoder: Encoder, value: PaywallMainConfiguration) {
        val notNullMask0 = value.component1() !== null
        val enc = encoder.beginStructure(descriptor)
        // Under default settings a null views produces an empty structure, such as {} in JSON.
        if (enc.shouldEncodeElementDefault(descriptor, 0) || notNullMask0) {
            enc.encodeNullableSerializableElement(descriptor, 0, ViewConfigurationSerializer, value.component1())
        }
        enc.endStructure(descriptor)
    }
}
