/*
 * Converts UnknownLapsedSubscriberInformation to and from a four-element structure for
 * kotlinx.serialization formats. serialize writes logo, hed, valueProps and dek by index, leaving
 * out null ones unless the format asks for defaults. deserialize collects elements in the order
 * the decoder reports them until it signals the end, then builds the model, so absent elements
 * stay null. Logo, Hed and Dek use their own serializer objects, while valueProps goes through the
 * list serializer stored at index 2 of the model's companion array. The file-level suppression
 * permits use of the library's internal serializer types.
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
object UnknownLapsedSubscriberInformationSerializer :
    GeneratedSerializer<UnknownLapsedSubscriberInformation> {
    /**
     * The element count, the addElement order and the indices used below must agree: four
     * elements, with valueProps at index 2.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.dorlador.de.paywallsdk.presentation.configuration.ui.UnknownLapsedSubscriberInformation",
        this,
        4
    ).apply {
        // Every element is flagged optional, so input that omits, say, dek decodes with dek left
        // null instead of failing.
        addElement("logo", true)
        addElement("hed", true)
        addElement("valueProps", true)
        addElement("dek", true)
    }

    /**
     * Serializes the given [value] using the given [encoder].
     */
    override fun serialize(encoder: Encoder, value: UnknownLapsedSubscriberInformation) {
        val output = encoder.beginStructure(descriptor)
        val serializers = UnknownLapsedSubscriberInformation.childSerializers
        // Each guard writes a property when it is non-null or when the format wants defaults; a
        // value with only valueProps set, under a format that omits defaults, writes just index 2.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.logo != null) output.encodeNullableSerializableElement(
            descriptor,
            0,
            paywall.configuration.ui.LogoSerializer,
            value.logo
        )
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.hed != null) output.encodeNullableSerializableElement(
            descriptor,
            1,
            paywall.configuration.ui.HedSerializer,
            value.hed
        )
        // An empty list is not null, so it is still written; only a null valueProps is skipped.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.valueProps != null) output.encodeNullableSerializableElement(
            descriptor,
            2,
            serializers[2]!!,
            value.valueProps
        )
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.dek != null) output.encodeNullableSerializableElement(
            descriptor,
            3,
            paywall.configuration.ui.DekSerializer,
            value.dek
        )
        output.endStructure(descriptor)
    }

    /**
     * Decodes a value from the given [decoder].
     */
    override fun deserialize(decoder: Decoder): UnknownLapsedSubscriberInformation {
        // The companion array is read here because index 2 needs the ValueProp list serializer,
        // and serializers[2]!! throws if that slot is null.
        val input = decoder.beginStructure(descriptor)
        val serializers = UnknownLapsedSubscriberInformation.childSerializers
        var iter = true
        var logo: paywall.configuration.ui.Logo? = null
        var hed: paywall.configuration.ui.Hed? = null
        var valueProps: List<paywall.configuration.ui.ValueProp>? = null
        var dek: paywall.configuration.ui.Dek? = null

        // decodeElementIndex yields one index per present element and -1 at the end; any other
        // index throws UnknownFieldException before a result is built.
        while (iter) {
            val elementIndex = input.decodeElementIndex(descriptor)
            when (elementIndex) {
                0 -> {
                    logo =
                        input.decodeNullableSerializableElement(
                            descriptor,
                            0,
                            paywall.configuration.ui.LogoSerializer,
                            logo
                        )
                }
                1 -> {
                    hed =
                        input.decodeNullableSerializableElement(
                            descriptor,
                            1,
                            paywall.configuration.ui.HedSerializer,
                            hed
                        )
                }
                2 -> {
                    // The list read so far goes back to the decoder as the previous value in case
                    // index 2 appears again.
                    valueProps = input.decodeNullableSerializableElement(descriptor, 2, serializers[2]!!, valueProps)
                }
                3 -> {
                    dek =
                        input.decodeNullableSerializableElement(
                            descriptor,
                            3,
                            paywall.configuration.ui.DekSerializer,
                            dek
                        )
                }
                -1 -> iter = false
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        // endStructure closes the structure opened at the start and must run before the model is
        // returned.
        input.endStructure(descriptor)
        return UnknownLapsedSubscriberInformation(
            logo = logo,
            hed = hed,
            valueProps = valueProps,
            dek = dek
        )
    }

    /**
     * Serializers for the properties, each made nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        paywall.configuration.ui.LogoSerializer.nullable,
        paywall.configuration.ui.HedSerializer.nullable,
        UnknownLapsedSubscriberInformation.childSerializers[2]!!.nullable,
        paywall.configuration.ui.DekSerializer.nullable
    )
}
