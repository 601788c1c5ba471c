/*
 * Defines a GraphQL query that fetches every season with no variables and turns the JSON reply
 * into nested Kotlin data classes. Parsing runs top-down: parse hands the source to
 * SimpleOperationResponseParser with this query, and Data's mapper builds AllSeasons, whose list
 * items each become a Season filled through the AllSeasonDetails fragment. Each marshaller walks
 * the same tree back out, writing fields in the order of its class's RESPONSE_FIELDS array.
 * Readers and writers address fields by array index, so reordering an array breaks both
 * directions.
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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.zenlevia.content.fragment.AllSeasonDetails
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

class AllSeasonsQuery : Query<AllSeasonsQuery.Data, AllSeasonsQuery.Data, Operation.Variables> {
    data class AllSeasons(
        val __typename: String = "AllSeasonConnection",
        val season: List<Season?>?
    ) {
        /**
         * Writes __typename and then the season list. A null list skips the forEach, and a null
         * item is written as a null object.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeList(RESPONSE_FIELDS[1], season) { value, listItemWriter ->
                value?.forEach {
                    listItemWriter.writeObject(it?.marshaller())
                }
            }
        }

        companion object {
            /**
             * The list key is "Season" with a capital S to match the query's selection, and it is
             * nullable, so a missing list reads as null.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("Season", "Season", null, true, null)
            )

            /**
             * The !! makes a reply without __typename throw a NullPointerException instead of
             * building an AllSeasons.
             */
            operator fun invoke(reader: ResponseReader): AllSeasonsQuery.AllSeasons = AllSeasonsQuery.AllSeasons(
                reader.readString(RESPONSE_FIELDS[0])!!,
                reader.readList<Season>(RESPONSE_FIELDS[1]) {
                    // Each list element is parsed as a nested object by Season.invoke.
                    it.readObject<Season> {
                        Season.invoke(it)
                    }
                }
            )

            fun Mapper(): ResponseFieldMapper<AllSeasonsQuery.AllSeasons> = ResponseFieldMapper { invoke(it) }
        }
    }

    data class Data(
        val allSeasons: AllSeasons?
    ) : Operation.Data {
        /**
         * A null allSeasons is written as a null object rather than being omitted.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], allSeasons?.marshaller())
        }

        companion object {
            /**
             * The field is nullable, so a reply without allSeasons yields Data(null) instead of
             * failing.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("allSeasons", "allSeasons", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): AllSeasonsQuery.Data = AllSeasonsQuery.Data(
                reader.readObject<AllSeasons>(RESPONSE_FIELDS[0]) {
                    AllSeasons.invoke(it)
                }
            )

            fun Mapper(): ResponseFieldMapper<AllSeasonsQuery.Data> = ResponseFieldMapper { invoke(it) }
        }
    }

    data class Season(
        val __typename: String = "Season",
        val fragments: Fragments
    ) {
        /**
         * The fragment writes into the same writer, so its fields sit beside __typename in one
         * object, not nested under a separate key.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Fragments reads from the same reader, so the detail fields come from the very JSON
             * object that supplied __typename.
             */
            operator fun invoke(reader: ResponseReader): AllSeasonsQuery.Season = AllSeasonsQuery.Season(
                reader.readString(RESPONSE_FIELDS[0])!!,
                Fragments.invoke(reader)
            )

            fun Mapper(): ResponseFieldMapper<AllSeasonsQuery.Season> = ResponseFieldMapper { invoke(it) }
        }

        data class Fragments(
            val allSeasonDetails: AllSeasonDetails
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeFragment(allSeasonDetails.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * The !! means a Season whose fragment read returns null throws, so every Season
                 * always carries AllSeasonDetails.
                 */
                operator fun invoke(reader: ResponseReader): AllSeasonsQuery.Season.Fragments = AllSeasonsQuery.Season.Fragments(
                    reader.readFragment<AllSeasonDetails>(RESPONSE_FIELDS[0]) {
                        AllSeasonDetails.invoke(it)
                    }!!
                )

                fun Mapper(): ResponseFieldMapper<AllSeasonsQuery.Season.Fragments> = ResponseFieldMapper { invoke(it) }
            }
        }
    }

    /**
     * The query takes no arguments, so the request always carries the empty variable set.
     */
    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

    override fun name(): OperationName = OPERATION_NAME

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * Data serves as both the raw and the wrapped result type, so it is passed through unchanged.
     */
    override fun wrapData(data: AllSeasonsQuery.Data?): AllSeasonsQuery.Data? = data

    override fun responseFieldMapper(): ResponseFieldMapper<AllSeasonsQuery.Data> = ResponseFieldMapper { AllSeasonsQuery.Data.invoke(it) }

    /**
     * The other parse overloads all end here: ByteString input is copied into an okio Buffer, and
     * the overloads without adapters use ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<AllSeasonsQuery.Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<AllSeasonsQuery.Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<AllSeasonsQuery.Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<AllSeasonsQuery.Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * With automatic persisted queries off and the document included, every request sends the full
     * minified query text.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters
    )

    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )

    /**
     * Lets the caller choose persisted-query mode and whether the document text is sent.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun operationId(): String = OPERATION_ID

    companion object {
        /**
         * The identifier is a fixed constant, not computed from QUERY_DOCUMENT, so editing the
         * query does not change it.
         */
        const val OPERATION_ID: String = "7a70ea943ae6200503789af0908408a327e281589f567cc2decf0680fea6ec8e"

        /**
         * Minified once when the companion loads. Selection names here must match the
         * RESPONSE_FIELDS keys, such as "allSeasons" and "Season", or those fields read as absent.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
          |query AllSeasons {
          |  allSeasons {
          |    __typename
          |    Season {
          |      __typename
          |      ...AllSeasonDetails
          |    }
          |  }
          |}
          |fragment AllSeasonDetails on Season {
          |  __typename
          |  id
          |  name
          |  year
          |  slug
          |  featured
          |  major
          |}
        """.trimMargin()
        )

        /**
         * Returns "AllSeasons", which matches the operation name declared in the query text.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "AllSeasons"

        }
    }
}
