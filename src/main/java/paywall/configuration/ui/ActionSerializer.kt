/*
 * Converts Action to and from kotlinx.serialization formats through a four-element descriptor,
 * handing each nested value to its own serializer object. One index order links the descriptor
 * name, childSerializers entry, decode branch, encode block, componentN call and Action
 * constructor argument, so they must change together. Decoding collects values into null locals as
 * keys arrive and builds Action after the structure closes. Encoding omits null values unless the
 * format asks for defaults. PaywallUIConfigurationSerializer uses this object for its action
 * element.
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
object ActionSerializer : GeneratedSerializer<Action> {
    /**
     * All four elements are optional, so input may carry any subset of the keys, including none,
     * which yields an Action with every value null.
     */
    override val descriptor: SerialDescriptor
    = PluginGeneratedSerialDescriptor("com.dorlador.de.paywallsdk.presentation.configuration.ui.Action", this, 4)
                                                    .apply { addElement("knownLapsedSubscriber", true); addElement("knownNonSubscriber", true); addElement("unknownLapsedSubscriber", true); addElement("unknownNonSubscriber", true) }
    /**
     * Each nested serializer is wrapped in nullable to match the nullable properties, in
     * descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        KnownLapsedSubscriberActionSerializer.nullable,
                    KnownNonSubscriberActionSerializer.nullable,
                    UnknownLapsedSubscriberActionSerializer.nullable,
                    UnknownNonSubscriberActionSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): Action {
        val dec = decoder.beginStructure(descriptor)
        var index = -1
        var knownLapsedSubscriberActionField: KnownLapsedSubscriberAction? = null
        var knownNonSubscriberActionField: KnownNonSubscriberAction? = null
        var unknownLapsedSubscriberActionField: UnknownLapsedSubscriberAction? = null
        var unknownNonSubscriberActionField: UnknownNonSubscriberAction? = null
        // Loops until DECODE_DONE, routing each index to its local; an index outside 0 to 3 throws
        // UnknownFieldException.
        while (dec.decodeElementIndex(descriptor).also { index = it } != CompositeDecoder.DECODE_DONE) when (index) {
            0 -> knownLapsedSubscriberActionField = dec.decodeNullableSerializableElement(descriptor, 0, KnownLapsedSubscriberActionSerializer, knownLapsedSubscriberActionField)
            1 -> knownNonSubscriberActionField = dec.decodeNullableSerializableElement(descriptor, 1, KnownNonSubscriberActionSerializer, knownNonSubscriberActionField)
            2 -> unknownLapsedSubscriberActionField = dec.decodeNullableSerializableElement(descriptor, 2, UnknownLapsedSubscriberActionSerializer, unknownLapsedSubscriberActionField)
            3 -> unknownNonSubscriberActionField = dec.decodeNullableSerializableElement(descriptor, 3, UnknownNonSubscriberActionSerializer, unknownNonSubscriberActionField)
            else -> throw UnknownFieldException(index)
        }
        dec.endStructure(descriptor)
        return Action(knownLapsedSubscriberActionField, knownNonSubscriberActionField, unknownLapsedSubscriberActionField, unknownNonSubscriberActionField)
    }

    override fun serialize(encoder: Encoder, value: Action) {
        // Nullness is recorded before the structure opens; component1 to component4 map to the
        // four properties in constructor order.
        val notNullMask0 = value.component1() !== null
        val notNullMask1 = value.component2() !== null
        val notNullMask2 = value.component3() !== null
        val notNullMask3 = value.component4() !== null
        val enc = encoder.beginStructure(descriptor)
        // Writes an element only when the encoder wants defaults or the value is present, so
        // Action(knownNonSubscriber = x) writes just index 1 under default settings.
        if (enc.shouldEncodeElementDefault(descriptor, 0) || notNullMask0) {
            enc.encodeNullableSerializableElement(descriptor, 0, KnownLapsedSubscriberActionSerializer, value.component1())
        }
        if (enc.shouldEncodeElementDefault(descriptor, 1) || notNullMask1) {
            enc.encodeNullableSerializableElement(descriptor, 1, KnownNonSubscriberActionSerializer, value.component2())
        }
        if (enc.shouldEncodeElementDefault(descriptor, 2) || notNullMask2) {
            enc.encodeNullableSerializableElement(descriptor, 2, UnknownLapsedSubscriberActionSerializer, value.component3())
        }
        if (enc.shouldEncodeElementDefault(descriptor, 3) || notNullMask3) {
            enc.encodeNullableSerializableElement(descriptor, 3, UnknownNonSubscriberActionSerializer, value.component4())
        }
        enc.endStructure(descriptor)
    }
}
