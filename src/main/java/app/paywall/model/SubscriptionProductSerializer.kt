/*
 * Serializes SubscriptionProduct for kotlinx.serialization; the file-level suppression makes
 * library-internal types such as PluginGeneratedSerialDescriptor usable. The descriptor fixes
 * eight elements by index, and serialize, deserialize and childSerializers must all follow that
 * same order. Writing skips null optional values. Reading gathers values and a bit mask with one
 * bit per index, checks the three required bits, then fills a fresh instance property by property.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.paywall.model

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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object SubscriptionProductSerializer : GeneratedSerializer<SubscriptionProduct> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.dorlador.de.paywallsdk.data.model.SubscriptionProduct", this, 8
    ).apply {
        // The second argument marks an element optional; only identifier, currencyCode and
        // countryCode are not, matching the non-null lateinit properties.
        addElement("priceText", true)
        addElement("price", true)
        addElement("freeTrialDuration", true)
        addElement("identifier", false)
        addElement("subscriptionDuration", true)
        addElement("introductoryPrice", true)
        addElement("currencyCode", false)
        addElement("countryCode", false)
    }

    override fun serialize(encoder: Encoder, value: SubscriptionProduct) {
        val serialDesc: SerialDescriptor = descriptor
        val output = encoder.beginStructure(serialDesc)
        // A null optional value is omitted unless the format asks for defaults, as Json does with
        // encodeDefaults on, in which case it is written as null.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || value.priceText != null) output.encodeNullableSerializableElement(serialDesc,
                0, String.serializer(), value.priceText
        )
        if (output.shouldEncodeElementDefault(serialDesc, 1) || value.price != null) output.encodeNullableSerializableElement(serialDesc, 1,
                Double.serializer(), value.price
        )
        if (output.shouldEncodeElementDefault(serialDesc, 2) || value.freeTrialDuration != null
        ) output.encodeNullableSerializableElement(serialDesc, 2, String.serializer(), value.freeTrialDuration)
        // Required strings are written unconditionally; reading value.identifier throws if that
        // lateinit property was never set.
        output.encodeStringElement(serialDesc, 3, value.identifier)
        if (output.shouldEncodeElementDefault(serialDesc, 4) || value.subscriptionDuration != null
        ) output.encodeNullableSerializableElement(serialDesc, 4, String.serializer(), value.subscriptionDuration)
        if (output.shouldEncodeElementDefault(serialDesc, 5) || value.introductoryPrice != null
        ) output.encodeNullableSerializableElement(serialDesc, 5, String.serializer(), value.introductoryPrice)
        output.encodeStringElement(serialDesc, 6, value.currencyCode)
        output.encodeStringElement(serialDesc, 7, value.countryCode)
        output.endStructure(serialDesc)
    }

    override fun deserialize(decoder: Decoder): SubscriptionProduct {
        val serialDesc: SerialDescriptor = descriptor
        val input = decoder.beginStructure(serialDesc)
        var local0: String? = null
        var local1: Double? = null
        var local2: String? = null
        var local3: String? = null
        var local4: String? = null
        var local5: String? = null
        var local6: String? = null
        var local8: String? = null
        var bitMask0 = 0
        var loop = true
        while (loop) {
            // decodeElementIndex gives indices in input order and returns -1 at the end of the
            // structure. Each branch stores its value and sets bit 1 shl index, and a repeated key
            // replaces the earlier value.
            when (val index = input.decodeElementIndex(serialDesc)) {
                -1 -> loop = false
                0 -> {
                    local0 = input.decodeNullableSerializableElement(serialDesc, 0, String.serializer(), local0)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    local1 = input.decodeNullableSerializableElement(serialDesc, 1, Double.serializer(), local1)
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    local2 = input.decodeNullableSerializableElement(serialDesc, 2, String.serializer(), local2)
                    bitMask0 = bitMask0 or 4
                }
                3 -> {
                    local3 = input.decodeStringElement(serialDesc, 3)
                    bitMask0 = bitMask0 or 8
                }
                4 -> {
                    // Local names do not follow indices: index 4 goes to local5, 5 to local6, 6 to
                    // local8, and 7 (countryCode) to local4.
                    local5 = input.decodeNullableSerializableElement(serialDesc, 4, String.serializer(), local5)
                    bitMask0 = bitMask0 or 16
                }
                5 -> {
                    local6 = input.decodeNullableSerializableElement(serialDesc, 5, String.serializer(), local6)
                    bitMask0 = bitMask0 or 32
                }
                6 -> {
                    local8 = input.decodeStringElement(serialDesc, 6)
                    bitMask0 = bitMask0 or 64
                }
                7 -> {
                    local4 = input.decodeStringElement(serialDesc, 7)
                    bitMask0 = bitMask0 or 128
                }
                else -> {
                    // Any index outside 0..7 ends decoding with UnknownFieldException.
                    throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(serialDesc)
        // identifier, currencyCode and countryCode are required
        if (200 != (bitMask0 and 200)) {
            // 200 is 8 or 64 or 128, which are bits 3, 6 and 7. Example: input with identifier and
            // currencyCode but no countryCode gives mask 72; 72 and 200 is 72, not 200, so this
            // throws MissingFieldException for countryCode.
            throwMissingFieldException(bitMask0, 200, serialDesc)
        }
        // SubscriptionProduct has only a no-argument constructor, so the instance is created empty
        // and then filled.
        val value = SubscriptionProduct()
        // An absent optional element leaves its local null, so each optional property ends up null
        // whenever its bit is clear.
        value.priceText = if ((bitMask0 and 1) == 0) null else local0
        value.price = if ((bitMask0 and 2) == 0) null else local1
        value.freeTrialDuration =
            if ((bitMask0 and 4) == 0) null else local2
        // The mask check above guarantees that locals 3, 8 and 4 were assigned by
        // decodeStringElement, so these non-null assertions hold.
        value.identifier = local3!!
        value.subscriptionDuration =
            if ((bitMask0 and 16) == 0) null else local5
        value.introductoryPrice =
            if ((bitMask0 and 32) == 0) null else local6
        value.currencyCode = local8!!
        value.countryCode = local4!!
        return value
    }

    /**
     * Lists element serializers in index order. PluginGeneratedSerialDescriptor builds its element
     * descriptors from them, so their nullability must match the calls in serialize and
     * deserialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            String.serializer().nullable,
            Double.serializer().nullable,
            String.serializer().nullable,
            String.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer(),
            String.serializer()
        )
    }
}
