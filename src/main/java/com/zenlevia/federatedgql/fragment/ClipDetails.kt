/*
 * Converts a clip's renditions from a GraphQL response into typed Kotlin objects and writes them
 * back out. ClipDetails reads its two fields through a ResponseReader and hands the nested
 * renditions object to Renditions. Renditions reads a list of Mp4 objects, each holding a type
 * name and a URI custom value. The marshallers write the same fields in reverse, so reading and
 * writing both index each companion's RESPONSE_FIELDS array by position.
 */
package com.zenlevia.federatedgql.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.zenlevia.federatedgql.type.CustomType

data class ClipDetails(
    val __typename: String = "Clip",
    val renditions: Renditions?
) : GraphqlFragment {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], renditions?.marshaller())
    }

    companion object {
        /**
         * The renditions field takes its resolutions argument from the operation variable of that
         * name, matching $resolutions in FRAGMENT_DEFINITION, and is marked nullable.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forObject("renditions", "renditions", mapOf<String, Any>(
            "resolutions" to mapOf<String, Any>(
                "kind" to "Variable",
                "variableName" to "resolutions"
            )
            ), true, null)
        )

        val FRAGMENT_DEFINITION: String =
                "fragment ClipDetails on Clip {\n" +
                "  __typename\n" +
                "  renditions(resolutions: \$resolutions) {\n" +
                "    __typename\n" +
                "    mp4 {\n" +
                "      __typename\n" +
                "      publicUrl\n" +
                "    }\n" +
                "  }\n" +
                "}"

        /**
         * The required __typename goes through !!, which throws if the response lacks it, while a
         * missing renditions object simply becomes null.
         */
        operator fun invoke(reader: ResponseReader): ClipDetails = reader.run {
            ClipDetails(
                __typename = readString(RESPONSE_FIELDS[0])!!,
                renditions = readObject<Renditions>(RESPONSE_FIELDS[1]) { reader ->
                    Renditions(reader)
                }
            )
        }

        /**
         * Mapper wraps invoke so that callers expecting a ResponseFieldMapper can parse this
         * fragment.
         */
        fun Mapper(): ResponseFieldMapper<ClipDetails> = ResponseFieldMapper { invoke(it) }
    }
    data class Mp4(
        val __typename: String = "ClipRendition",
        val publicUrl: Any?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The cast holds because index 1 was built with forCustomType for CustomType.URI.
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, publicUrl)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("publicUrl", "publicUrl", null, true, CustomType.URI, null)
            )

            operator fun invoke(reader: ResponseReader): Mp4 = reader.run {
                Mp4(
                    __typename = readString(RESPONSE_FIELDS[0])!!,
                    publicUrl = readCustomType<Any>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
                )
            }

            fun Mapper(): ResponseFieldMapper<Mp4> = ResponseFieldMapper { invoke(it) }
        }
    }

    data class Renditions(
        val __typename: String = "ClipRenditions",
        val mp4: List<Mp4?>
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // Each null entry in the list is written as a null object, so the list keeps its
            // positions.
            writer.writeList(RESPONSE_FIELDS[1], mp4) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("mp4", "mp4", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): Renditions = reader.run {
                Renditions(
                    __typename = readString(RESPONSE_FIELDS[0])!!,
                    mp4 = readList<Mp4>(RESPONSE_FIELDS[1]) { reader ->
                        reader.readObject<Mp4> { reader ->
                            Mp4(reader)
                        }
                    }!!
                )
            }

            fun Mapper(): ResponseFieldMapper<Renditions> = ResponseFieldMapper { invoke(it) }
        }
    }
}
