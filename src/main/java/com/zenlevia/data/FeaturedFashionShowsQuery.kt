/*
 * Defines one paged GraphQL query for featured fashion shows and the typed model its response is
 * read into. The query class supplies the request pieces: document text, name, id and variables.
 * Parsing goes through SimpleOperationResponseParser, which calls Data.Mapper. Data reads
 * allContent, which reads the Content list and pageInfo, and each of those hands its shared fields
 * to the FeaturedShowsContent or PageInfoDetail fragment class. Each model type's marshaller
 * writes fields in the index order of its RESPONSE_FIELDS array, the same order its invoke reads
 * them. Companion constants are built once and shared by every instance.
 */
package com.zenlevia.data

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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.zenlevia.content.fragment.FeaturedShowsContent
import com.zenlevia.content.fragment.PageInfoDetail
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * GraphQL query for featured fashion shows, paged by [first] and [cursor] and filtered by
 * the category hierarchy in [selectedFilterTab].
 */
@Suppress("UNCHECKED_CAST")
data class FeaturedFashionShowsQuery(
    val first: Int,
    val cursor: String,
    val selectedFilterTab: String
) : Query<FeaturedFashionShowsQuery.Data, FeaturedFashionShowsQuery.Data, Operation.Variables> {
    /**
     * Returns the same constant for every instance, whatever the first, cursor and
     * selectedFilterTab values are.
     */
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    /**
     * variables is declared in the class body, not the constructor, so equals, hashCode and copy
     * ignore it. A copied query builds its own object that reads the copy's values.
     */
    override fun variables(): Operation.Variables = variables

    /**
     * Each call wraps Data.invoke in a new mapper. It keeps no state between responses.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

    override fun wrapData(data: Data?): Data? = data

    /**
     * The parser reads the response JSON and calls responseFieldMapper to turn the data object
     * into Data. It returns the result with any errors wrapped in Response.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Wraps the bytes in an okio Buffer so that byte input and stream input share the
     * BufferedSource path above.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * Uses the default adapters. The fields in this file read only Int and String values, along
     * with whatever the fragment classes read.
     */
    override fun parse(source: BufferedSource): Response<Data> =
        parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> =
        parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Sends the full document text and no persisted-query request. This matches the choice made by
     * the no-argument overload below.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
        )

    override fun composeRequestBody(): ByteString =
        composeRequestBody(ScalarTypeAdapters.DEFAULT)

    /**
     * Lets the caller choose both flags. All three composeRequestBody overloads end in
     * OperationRequestBodyComposer with this query as the operation.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString =
        OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
        )

    /**
     * Excluded from Java serialization. The anonymous object holds a reference to its query
     * through this@FeaturedFashionShowsQuery.
     */
    @Transient
    private val variables = object : Operation.Variables() {
        // Keys must match the $-names declared in QUERY_DOCUMENT. For example, first=20,
        // cursor="c1" and selectedFilterTab="t" give a three-entry map with exactly those values.
        override fun valueMap(): Map<String, *> = buildMap<String, Any?> {
            put("first", this@FeaturedFashionShowsQuery.first)
            put("cursor", this@FeaturedFashionShowsQuery.cursor)
            put("selectedFilterTab", this@FeaturedFashionShowsQuery.selectedFilterTab)
        }

        // Writes the same three variables under the same names. first is written as an Int to
        // match Int!, and the other two as strings to match String!. None can be null because the
        // constructor types are non-null.
        override fun marshaller(): InputFieldMarshaller {
            val query = this@FeaturedFashionShowsQuery
            return InputFieldMarshaller.invoke { writer ->
                writer.writeInt("first", query.first)
                writer.writeString("cursor", query.cursor)
                writer.writeString("selectedFilterTab", query.selectedFilterTab)
            }
        }
    }

    /**
     * allContent is nullable because its ResponseField is marked optional, so a response without
     * it yields Data(null).
     */
    data class Data(val allContent: AllContent?) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], allContent?.marshaller())
            }
        }

        companion object {
            /**
             * The arguments map mirrors the call in QUERY_DOCUMENT. Entries with kind "Variable"
             * name the variable that supplies the value at run time. The categories filter always
             * holds two entries: the fixed "functional-tags/issponsored" hierarchy and the one
             * taken from selectedFilterTab.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject(
                    responseName = "allContent",
                    fieldName = "allContent",
                    arguments = mapOf(
                        "type" to listOf("FashionShowV2"),
                        "first" to mapOf("kind" to "Variable", "variableName" to "first"),
                        "after" to mapOf("kind" to "Variable", "variableName" to "cursor"),
                        "filter" to mapOf(
                            "categories" to listOf(
                                mapOf("hierarchy" to "functional-tags/issponsored"),
                                mapOf("hierarchy" to mapOf("kind" to "Variable", "variableName" to "selectedFilterTab"))
                            )
                        )
                    ),
                    optional = true,
                    conditions = null
                )
            )

            /**
             * readObject gives null when allContent is absent, and then the nested AllContent
             * reader is not used.
             */
            operator fun invoke(reader: ResponseReader): Data {
                val allContent = reader.readObject<AllContent>(RESPONSE_FIELDS[0]) { aReader ->
                    AllContent.invoke(aReader)
                }
                return Data(allContent)
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper.invoke { reader -> invoke(reader) }
            }
        }
    }

    /**
     * Both the content list and its items may be null, but pageInfo must be present.
     */
    data class AllContent(
        val __typename: String = "AllContentConnection",
        val content: List<Content?>?,
        val pageInfo: PageInfo
    ) {
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // A null list gives the writer a null value, and forEach is skipped. A null item
                // is written as a null object because item?.marshaller() is null.
                writer.writeList(RESPONSE_FIELDS[1], content) { value, listItemWriter ->
                    value?.forEach { item -> listItemWriter.writeObject(item?.marshaller()) }
                }
                writer.writeObject(RESPONSE_FIELDS[2], pageInfo.marshaller())
            }

        companion object {
            /**
             * Index order here is shared by marshaller and invoke: 0 is the type name, 1 the list,
             * 2 the page info. The response name "Content" is capitalised to match the field
             * selected in the document.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("Content", "Content", null, true, null),
                ResponseField.forObject("pageInfo", "pageInfo", null, false, null)
            )

            /**
             * The !! on the type name and on pageInfo throws a NullPointerException when either is
             * missing. No partly filled AllContent is built.
             */
            operator fun invoke(reader: ResponseReader): AllContent =
                AllContent(
                    reader.readString(RESPONSE_FIELDS[0])!!,
                    reader.readList(RESPONSE_FIELDS[1]) { listItemReader ->
                        listItemReader.readObject<Content> { itemReader -> Content.invoke(itemReader) }
                    },
                    reader.readObject(RESPONSE_FIELDS[2]) { aReader -> PageInfo.invoke(aReader) }!!
                )

            fun Mapper(): ResponseFieldMapper<AllContent> =
                ResponseFieldMapper.invoke { reader -> invoke(reader) }
        }
    }

    /**
     * Holds only the type name. All other content fields are read through the FeaturedShowsContent
     * fragment.
     */
    data class Content(
        val __typename: String = "Content",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // The fragment writes into the same writer, so its fields sit beside __typename in
                // one object rather than nested under a key.
                fragments.marshaller().marshal(writer)
            }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Fragments is read from the same reader as the type name, because a fragment spread's
             * fields arrive in the same JSON object.
             */
            operator fun invoke(reader: ResponseReader): Content =
                Content(
                    reader.readString(RESPONSE_FIELDS[0])!!,
                    Fragments.invoke(reader)
                )

            fun Mapper(): ResponseFieldMapper<Content> =
                ResponseFieldMapper.invoke { reader -> invoke(reader) }
        }

        data class Fragments(val featuredShowsContent: FeaturedShowsContent) {
            fun marshaller(): ResponseFieldMarshaller =
                ResponseFieldMarshaller.invoke { writer ->
                    writer.writeFragment(featuredShowsContent.marshaller())
                }

            companion object {
                private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * readFragment builds FeaturedShowsContent from the current object. The !! throws
                 * if it returns null, so every Content carries the fragment.
                 */
                operator fun invoke(reader: ResponseReader): Fragments =
                    Fragments(
                        reader.readFragment<FeaturedShowsContent>(RESPONSE_FIELDS[0]) { fragmentReader ->
                            FeaturedShowsContent.invoke(fragmentReader)
                        }!!
                    )

                fun Mapper(): ResponseFieldMapper<Fragments> =
                    ResponseFieldMapper.invoke { reader -> invoke(reader) }
            }
        }
    }

    /**
     * Same shape as Content: a type name plus one fragment, here PageInfoDetail with the paging
     * flags and cursors.
     */
    data class PageInfo(
        val __typename: String = "PageInfo",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // As in Content, the fragment's fields are written flat into the pageInfo object.
                fragments.marshaller().marshal(writer)
            }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Both fields come from the one pageInfo reader: first the type name, then the
             * fragment.
             */
            operator fun invoke(reader: ResponseReader): PageInfo =
                PageInfo(
                    reader.readString(RESPONSE_FIELDS[0])!!,
                    Fragments.invoke(reader)
                )

            fun Mapper(): ResponseFieldMapper<PageInfo> =
                ResponseFieldMapper.invoke { reader -> invoke(reader) }
        }

        data class Fragments(val pageInfoDetail: PageInfoDetail) {
            fun marshaller(): ResponseFieldMarshaller =
                ResponseFieldMarshaller.invoke { writer ->
                    writer.writeFragment(pageInfoDetail.marshaller())
                }

            companion object {
                private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * The !! makes a missing PageInfoDetail throw rather than leave pageInfo without
                 * its cursors.
                 */
                operator fun invoke(reader: ResponseReader): Fragments =
                    Fragments(
                        reader.readFragment<PageInfoDetail>(RESPONSE_FIELDS[0]) { fragmentReader ->
                            PageInfoDetail.invoke(fragmentReader)
                        }!!
                    )

                fun Mapper(): ResponseFieldMapper<Fragments> =
                    ResponseFieldMapper.invoke { reader -> invoke(reader) }
            }
        }
    }

    companion object {
        /**
         * Returned by operationId for every instance of this query.
         */
        const val OPERATION_ID: String =
            "3c1c4c5b3f63facbab6d97079e1b0d4f959ca476623d7f42d08db6dc5b066f38"

        val OPERATION_NAME: OperationName = object : OperationName {
            // Returned by name() as the operation's name. It is the same text as the name after
            // "query" in QUERY_DOCUMENT.
            override fun name(): String = "FeaturedFashionShows"
        }

        /**
         * Minified once when the companion is initialised. ${'$'} puts a literal dollar sign into
         * the Kotlin raw string, so the variables appear as $first, $cursor and
         * $selectedFilterTab. All four fragments are defined in the same text so that each spread,
         * including nested ones such as BrandDetail and SeasonDetail, resolves within this one
         * document.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """query FeaturedFashionShows(${'$'}first: Int!, ${'$'}cursor: String!, ${'$'}selectedFilterTab: String!) {
  allContent(type: ["FashionShowV2"], first: ${'$'}first, after: ${'$'}cursor, filter: {categories: [{
                        hierarchy: "functional-tags/issponsored"
                    }, {
                          hierarchy: ${'$'}selectedFilterTab
                      }]}) {
        __typename
        Content {
          __typename
          ... FeaturedShowsContent
        }
        pageInfo {
          __typename
          ... PageInfoDetail
        }
      }
    }
fragment FeaturedShowsContent on Content {
  __typename
  id
  url
  title
  slug
  ... on FashionShowV2 {
    brand {
      __typename
      ... BrandDetail
    }
    season {
      __typename
      ... SeasonDetail
    }
    photosTout {
      __typename
      ... on Image {
        resizedUrl(w: 300)
        url
      }
    }
    functionalTags {
      __typename
      name
      slug
    }
  }
}
fragment BrandDetail on Brand {
  __typename
  name
  slug
  designers {
    __typename
    name
  }
}
fragment SeasonDetail on Season {
  __typename
  name
  slug
  year
}
fragment PageInfoDetail on PageInfo {
  __typename
  hasNextPage
  hasPreviousPage
  startCursor
  endCursor
}"""
        )
    }
}
