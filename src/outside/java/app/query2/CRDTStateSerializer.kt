package app.query2

import app.util2.CoreUtils
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement

/**
 * Serializer for [CRDTState] through its JSON element form.
 */
@OptIn(ExperimentalSerializationApi::class)
object CRDTStateSerializer : KSerializer<CRDTState> {
    /**
     * The descriptor reuses the JsonElement shape under the name CRDTState. Values are written as
     * JSON elements with null values removed and read back through QueryOps.parseJsonValue.
     */
    override val descriptor: SerialDescriptor =
        SerialDescriptor("CRDTState", JsonElement.serializer().descriptor)

    /**
     * Serializes state as a JSON element.
     */
    override fun serialize(
        encoder: Encoder,
        value: CRDTState
    ) = encoder.encodeSerializableValue(
        JsonElement.serializer(),
        value
            .let(CoreUtils::toJsonElement)
            .let(CoreUtils::removeNullValues)
    )

    /**
     * Reads a JSON element and parses it into a state.
     */
    override fun deserialize(decoder: Decoder): CRDTState = decoder
        .decodeSerializableValue(JsonElement.serializer())
        .let(QueryOps::parseJsonValue)
}
