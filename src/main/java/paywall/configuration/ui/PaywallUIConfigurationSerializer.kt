/*
 * Reads and writes PaywallUIConfiguration as three optional elements, sheet, action and
 * information, handing them to SheetSerializer, ActionSerializer and InformationSerializer. The
 * descriptor, childSerializers, decode branches, encode blocks, componentN calls and the
 * positional constructor call share one index order, so all must change together. Decoded values
 * start null and are overwritten as keys arrive. Encoded values are written only when present or
 * when the format asks for defaults.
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
object PaywallUIConfigurationSerializer : GeneratedSerializer<PaywallUIConfiguration> {
    /**
     * Declares three optional elements; the count argument 3 must equal the number of addElement
     * calls.
     */
    override val descriptor: SerialDescriptor
    = PluginGeneratedSerialDescriptor("com.dorlador.de.paywallsdk.presentation.configuration.ui.PaywallUIConfiguration", this, 3)
                                                    .apply { addElement("sheet", true); addElement("action", true); addElement("information", true) }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        SheetSerializer.nullable,
                    ActionSerializer.nullable,
                    InformationSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): PaywallUIConfiguration {
        val dec = decoder.beginStructure(descriptor)
        var index = -1
        var sheetField: Sheet? = null
        var actionField: Action? = null
        var informationField: Information? = null
        // Keys may arrive in any order; a missing key leaves its local null, and an index outside
        // 0 to 2 throws UnknownFieldException.
        while (dec.decodeElementIndex(descriptor).also { index = it } != CompositeDecoder.DECODE_DONE) when (index) {
            0 -> sheetField = dec.decodeNullableSerializableElement(descriptor, 0, SheetSerializer, sheetField)
            1 -> actionField = dec.decodeNullableSerializableElement(descriptor, 1, ActionSerializer, actionField)
            2 -> informationField = dec.decodeNullableSerializableElement(descriptor, 2, InformationSerializer, informationField)
            else -> throw UnknownFieldException(index)
        }
        dec.endStructure(descriptor)
        // Arguments are positional, so they must follow the constructor order of sheet, action and
        // information.
        return PaywallUIConfiguration(sheetField, actionField, informationField)
    }

    override fun serialize(encoder: Encoder, value: PaywallUIConfiguration) {
        // component1 to component3 are read as sheet, action and information, matching element
        // indices 0 to 2.
        val notNullMask0 = value.component1() !== null
        val notNullMask1 = value.component2() !== null
        val notNullMask2 = value.component3() !== null
        val enc = encoder.beginStructure(descriptor)
        // A value with only action set writes just the action element under default settings, its
        // contents produced by ActionSerializer.
        if (enc.shouldEncodeElementDefault(descriptor, 0) || notNullMask0) {
            enc.encodeNullableSerializableElement(descriptor, 0, SheetSerializer, value.component1())
        }
        if (enc.shouldEncodeElementDefault(descriptor, 1) || notNullMask1) {
            enc.encodeNullableSerializableElement(descriptor, 1, ActionSerializer, value.component2())
        }
        if (enc.shouldEncodeElementDefault(descriptor, 2) || notNullMask2) {
            enc.encodeNullableSerializableElement(descriptor, 2, InformationSerializer, value.component3())
        }
        enc.endStructure(descriptor)
    }
}
