/*
 * Converts ActionAttributes to and from any kotlinx.serialization format by hand, through a
 * descriptor of eight optional elements whose index order ties the object together. The descriptor
 * fixes indices 0 to 7, and childSerializers, the decode branches, the encode blocks and the
 * componentN calls all follow that order, which is also the ActionAttributes constructor order.
 * Decoding fills local nulls as keys arrive and builds the object once the structure ends.
 * Encoding skips null properties unless the format asks for defaults, and nested values go to
 * OverlaySerializer, CornerRadius.serializer() and TextAttributesSerializer.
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
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import paywall.configuration.style.CornerRadius

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ActionAttributesSerializer : GeneratedSerializer<ActionAttributes> {
    /**
     * Passing true to addElement marks each element optional, so a decoder accepts input with any
     * of the eight keys missing; the count 8 must equal the number of addElement calls.
     */
    override val descriptor: SerialDescriptor
    = PluginGeneratedSerialDescriptor("com.dorlador.de.paywallsdk.presentation.configuration.ui.ActionAttributes", this, 8)
                                                    .apply { addElement("overlay", true); addElement("backgroundColor", true); addElement("cornerRadius", true); addElement("borderColor", true); addElement("borderWidth", true); addElement("title", true); addElement("subtitle", true); addElement("type", true) }
    /**
     * Lists element serializers by index, each wrapped in nullable because every property may be
     * null; putting them out of descriptor order would pair a key with the wrong type.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            OverlaySerializer.nullable,
                    String.serializer().nullable,
                    CornerRadius.serializer().nullable,
                    String.serializer().nullable,
                    Double.serializer().nullable,
                    TextAttributesSerializer.nullable,
                    TextAttributesSerializer.nullable,
                    String.serializer().nullable
        )
    }

    override fun deserialize(decoder: Decoder): ActionAttributes {
        val dec = decoder.beginStructure(descriptor)
        var index = -1
        // Each local starts as null, which is also the property default, so a key absent from the
        // input leaves its property null.
        var overlayField: Overlay? = null
        var backgroundColorField: String? = null
        var cornerRadiusField: CornerRadius? = null
        var borderColorField: String? = null
        var borderWidthField: Double? = null
        var titleField: TextAttributes? = null
        var subtitleField: TextAttributes? = null
        var typeField: String? = null
        // Reads keys in whatever order the input gives until DECODE_DONE; any index outside 0 to
        // 7, such as CompositeDecoder.UNKNOWN_NAME, raises UnknownFieldException. The current
        // local is passed as the previous value, but a repeated key still replaces it, so two
        // backgroundColor entries keep the second.
        while (dec.decodeElementIndex(descriptor).also { index = it } != CompositeDecoder.DECODE_DONE) when (index) {
            0 -> overlayField = dec.decodeNullableSerializableElement(descriptor, 0, OverlaySerializer, overlayField)
            1 -> backgroundColorField = dec.decodeNullableSerializableElement(descriptor, 1, String.serializer(), backgroundColorField)
            2 -> cornerRadiusField = dec.decodeNullableSerializableElement(descriptor, 2, CornerRadius.serializer(), cornerRadiusField)
            3 -> borderColorField = dec.decodeNullableSerializableElement(descriptor, 3, String.serializer(), borderColorField)
            4 -> borderWidthField = dec.decodeNullableSerializableElement(descriptor, 4, Double.serializer(), borderWidthField)
            5 -> titleField = dec.decodeNullableSerializableElement(descriptor, 5, TextAttributesSerializer, titleField)
            6 -> subtitleField = dec.decodeNullableSerializableElement(descriptor, 6, TextAttributesSerializer, subtitleField)
            7 -> typeField = dec.decodeNullableSerializableElement(descriptor, 7, String.serializer(), typeField)
            else -> throw UnknownFieldException(index)
        }
        // endStructure must come after the loop so the decoder consumes the end of the structure
        // before the object is built.
        dec.endStructure(descriptor)
        return ActionAttributes(overlayField, backgroundColorField, cornerRadiusField, borderColorField, borderWidthField, titleField, subtitleField, typeField)
    }

    override fun serialize(encoder: Encoder, value: ActionAttributes) {
        // Nullness is taken before the structure opens; component1 to component8 follow
        // constructor order, so reordering ActionAttributes properties would shift which value
        // each index writes.
        val notNullMask0 = value.component1() !== null
        val notNullMask1 = value.component2() !== null
        val notNullMask2 = value.component3() !== null
        val notNullMask3 = value.component4() !== null
        val notNullMask4 = value.component5() !== null
        val notNullMask5 = value.component6() !== null
        val notNullMask6 = value.component7() !== null
        val notNullMask7 = value.component8() !== null
        val enc = encoder.beginStructure(descriptor)
        // An element is written when the format requests defaults or the value is non-null; under
        // default settings ActionAttributes(backgroundColor = "#fff") writes only backgroundColor,
        // while with defaults requested all eight elements are written, nulls included.
        if (enc.shouldEncodeElementDefault(descriptor, 0) || notNullMask0) {
            enc.encodeNullableSerializableElement(descriptor, 0, OverlaySerializer, value.component1())
        }
        if (enc.shouldEncodeElementDefault(descriptor, 1) || notNullMask1) {
            enc.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.component2())
        }
        if (enc.shouldEncodeElementDefault(descriptor, 2) || notNullMask2) {
            enc.encodeNullableSerializableElement(descriptor, 2, CornerRadius.serializer(), value.component3())
        }
        if (enc.shouldEncodeElementDefault(descriptor, 3) || notNullMask3) {
            enc.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.component4())
        }
        if (enc.shouldEncodeElementDefault(descriptor, 4) || notNullMask4) {
            enc.encodeNullableSerializableElement(descriptor, 4, Double.serializer(), value.component5())
        }
        if (enc.shouldEncodeElementDefault(descriptor, 5) || notNullMask5) {
            enc.encodeNullableSerializableElement(descriptor, 5, TextAttributesSerializer, value.component6())
        }
        if (enc.shouldEncodeElementDefault(descriptor, 6) || notNullMask6) {
            enc.encodeNullableSerializableElement(descriptor, 6, TextAttributesSerializer, value.component7())
        }
        if (enc.shouldEncodeElementDefault(descriptor, 7) || notNullMask7) {
            enc.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.component8())
        }
        enc.endStructure(descriptor)
    }
}
