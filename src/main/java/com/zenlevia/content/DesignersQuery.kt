/*
 * Defines an Apollo GraphQL query, taking no variables, that asks for every brand's name and slug
 * under `allBrands`. Outgoing requests are built by `composeRequestBody` from the minified
 * `QUERY_DOCUMENT`. Incoming bytes go through the `parse` overloads to
 * `SimpleOperationResponseParser`, which uses `Data.Mapper`, then `AllBrands`, then `Brand` to
 * build the nested result. Each class's `marshaller` writes the same fields back, using the same
 * `RESPONSE_FIELDS` indices as its reader, so the two arrays and both directions must stay in step
 * when a field is added.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The same `Data` type serves as raw and wrapped data, so `wrapData` returns its input unchanged.
 */
class DesignersQuery : Query<DesignersQuery.Data, DesignersQuery.Data, Operation.Variables> {
    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * The document declares no arguments, so the shared empty variables are sent.
     */
    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

    override fun name(): OperationName = OPERATION_NAME

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

    /**
     * All other `parse` overloads end here: `ByteString` input is copied into a `Buffer`, and the
     * default scalar adapters are used when none are given.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * The default body carries the full query text and does not ask for automatic persisted
     * queries.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(
                    operation = this,
                    autoPersistQueries = false,
                    withQueryDocument = true,
                    scalarTypeAdapters = scalarTypeAdapters
            )

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    /**
     * Lets the caller choose whether the query text and the persisted-query flag go into the
     * request body.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
    )

    override fun operationId(): String = OPERATION_ID

    override fun wrapData(data: Data?): Data? = data

    data class Data(
        val allBrands: AllBrands?
    ) : Operation.Data {
        /**
         * `allBrands` may be null, and a null value is written as a null object.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], allBrands?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forObject("allBrands", "allBrands", null, true, null))

            /**
             * The field is declared optional, so a null or missing `allBrands` yields `Data(null)`
             * rather than an error.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(
                    allBrands = reader.readObject<AllBrands> (RESPONSE_FIELDS[0]) { reader ->
                        AllBrands(reader)
                    }
            )

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
        }
    }

    data class AllBrands(
        val __typename: String = "AllBrandConnection",
        val brand: List<Brand?>?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // A null list is written as null, and each null element is written as a null object,
            // so list positions are kept.
            writer.writeList(RESPONSE_FIELDS[1], brand) { value, listItemWriter -> value?.forEach{ value -> listItemWriter.writeObject(value?.marshaller()) } }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forList("Brand", "Brand", null, true, null))

            /**
             * `__typename` is declared non-optional here, so its absence throws a
             * `NullPointerException` through `!!`.
             */
            operator fun invoke(reader: ResponseReader): AllBrands = AllBrands(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    brand = reader.readList<Brand>(RESPONSE_FIELDS[1]) { reader ->
                        reader.readObject<Brand> { reader -> Brand(reader) }
                    }
            )

            fun Mapper(): ResponseFieldMapper<AllBrands> = ResponseFieldMapper { invoke(it) }
        }
    }

    data class Brand(
        val __typename: String = "Brand",
        val name: String,
        val slug: String
    ) {
        /**
         * Writes in the same index order that `invoke` reads: typename, then name, then slug.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], name)
            writer.writeString(RESPONSE_FIELDS[2], slug)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("name", "name", null, false, null),
                    ResponseField.forString("slug", "slug", null, false, null)
            )

            /**
             * All three strings are required, so a single brand lacking `name` or `slug` makes the
             * whole response fail to parse.
             */
            operator fun invoke(reader: ResponseReader): Brand = Brand(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    name = reader.readString(RESPONSE_FIELDS[1])!!,
                    slug = reader.readString(RESPONSE_FIELDS[2])!!
            )

            fun Mapper(): ResponseFieldMapper<Brand> = ResponseFieldMapper { invoke(it) }
        }
    }

    companion object {
        /**
         * Returned as-is by `operationId()`, which is the only use of this constant in this class.
         */
        const val OPERATION_ID: String = "9cbdef5885713d9175b483dc5069ffc7cf1a92ece225cc238927e89aac1e2e13"

        /**
         * The text is minified once, when the companion object is initialised, and every request
         * body reuses it.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                """
                query Designers {
                  allBrands {
                    __typename
                    Brand {
                      __typename
                      name
                      slug
                    }
                  }
                }
                """.trimIndent()
        )

        /**
         * Gives the operation name "Designers", which matches the name in the query text.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "Designers"
        }
    }
}
