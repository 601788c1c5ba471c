/*
 * Defines a GraphQL query that fetches one media item by id and maps the JSON response into typed
 * Kotlin objects. The query instance supplies its minified document, operation name and a
 * variables object carrying the id, and the composeRequestBody overloads pass these to
 * OperationRequestBodyComposer to build the request. On the way back, parse feeds the body through
 * SimpleOperationResponseParser, which calls responseFieldMapper: Data reads the media object,
 * Media reads __typename, and Fragments reads the ImageFields fragment from the same reader. The
 * marshaller methods walk the same tree in the opposite direction to write it back out.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.zenlevia.content.fragment.ImageFields
import com.zenlevia.content.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The id is the only constructor value, so two queries with the same id are equal; variables is
 * declared in the body and so plays no part in equals or hashCode.
 */
data class MediaQuery(val id: String) : Query<MediaQuery.Data, MediaQuery.Data, Operation.Variables> {

    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    /**
     * Data is returned unchanged because the query's data type and wrapped type are the same
     * class.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    /**
     * Parsing enters here, and each reader builds a Data, which in turn builds Media and
     * Fragments.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { reader ->
            Data(reader)
        }
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    /**
     * The bytes are written into an okio Buffer so the BufferedSource overload does the parsing,
     * while the overloads without adapters fall back to ScalarTypeAdapters.DEFAULT.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    /**
     * Both short overloads pass autoPersistQueries false and withQueryDocument true, so the full
     * query text goes into the body rather than relying on the operation id.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // valueMap and marshaller must agree: both expose the single key "id", the first as a
        // plain map and the second written through the ID custom scalar.
        override fun valueMap(): Map<String, Any> {
            val result: MutableMap<String, Any> = mutableMapOf()
            result["id"] = id
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer ->
                writer.writeCustom("id", CustomType.ID, id)
            }
        }
    }

    /**
     * media is nullable because its response field is declared optional by the true flag below, so
     * a null media in the JSON yields Data(null) rather than an error.
     */
    data class Data(val media: Media?) : Operation.Data {

        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], media?.marshaller())
            }
        }

        companion object {
            /**
             * The argument map tells the reader that media takes its id from the variable named id
             * rather than from a literal, which matches the $id argument in QUERY_DOCUMENT.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("media", "media", mapOf<String, Any>(
                    "id" to mapOf<String, Any>(
                "kind" to "Variable", 
                "variableName" to "id"
              )
                ), true, null)
            )

            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    media = reader.readObject(RESPONSE_FIELDS[0]) { reader ->
                        Media(reader)
                    },
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper { reader ->
                    invoke(reader)
                }
            }
        }
    }

    /**
     * The default typename applies only when an instance is built in code, because parsed
     * instances take the value from the response.
     */
    data class Media(val __typename: String = "MediaUnion", val fragments: Fragments) {

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // The fragment's fields are written into the same writer, so they sit next to
                // __typename just as they do in the response.
                fragments.marshaller().marshal(writer)
            }
        }

        /**
         * imageFields is null whenever the response's __typename is not Image, because the
         * fragment field carries a type condition on that name.
         */
        data class Fragments(val imageFields: ImageFields?) {

            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller { writer ->
                    writer.writeFragment(imageFields?.marshaller())
                }
            }

            companion object {
                private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", listOf(
                            ResponseField.Condition.typeCondition(arrayOf("Image"))
                    ))
                )

                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(
                        imageFields = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
                            ImageFields(reader)
                        },
                    )
                }

                fun Mapper(): ResponseFieldMapper<Fragments> {
                    return ResponseFieldMapper { reader ->
                        invoke(reader)
                    }
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * The !! throws if __typename is missing or null. Fragments reads from the same
             * reader, so the fragment's fields come from the same JSON object as media.
             */
            operator fun invoke(reader: ResponseReader): Media {
                return Media(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments(reader)
                )
            }

            fun Mapper(): ResponseFieldMapper<Media> {
                return ResponseFieldMapper { reader ->
                    invoke(reader)
                }
            }
        }
    }

    companion object {
        /**
         * The name is the same as the query name in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "Media"
            }
        }

        /**
         * minify collapses the whitespace of the text, and the document must keep the ImageFields
         * fragment definition because the media selection spreads it.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                """
                |query Media(${'$'}id: ID!) {
                |  media(id: ${'$'}id) {
                |    __typename
                |    ...ImageFields
                |  }
                |}
                |fragment ImageFields on Image {
                |  __typename
                |  id
                |  url
                |  resizedUrl(w: 300)
                |  caption
                |  credit
                |  width
                |  height
                |}
                """.trimMargin()
        )

        /**
         * Returned by operationId(), but the request bodies built with autoPersistQueries false
         * rely on the query text instead.
         */
        const val OPERATION_ID: String = "50d9ac9656ec4b1f599ae9761d0e8bd50bea296d86223a7fb712fa696708f715"
    }
}
