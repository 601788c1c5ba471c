/*
 * Defines a GraphQL query operation for the Apollo client that requests one page of content items
 * of type FashionShowV2, filtered by a fixed sponsored-tag category and a caller-chosen category.
 * An instance holds the three variables, and both the request body and the argument map read them.
 * Responses go through SimpleOperationResponseParser, which calls responseFieldMapper, then
 * Data.invoke, then AllContent.invoke, then Content and PageInfo, and finally their fragment
 * readers. Each marshaller writes the same fields in the same order, so a parsed result can be
 * written back out. Each nested type reads and writes its fields by position in its own
 * RESPONSE_FIELDS array.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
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
 * Because this is a data class, equality, hashing and copy use only the three constructor values.
 * Two queries with the same first, cursor and tab therefore compare equal.
 */
data class FeaturedShowsQuery(
    val first: Int,
    val cursor: String,
    val selectedFilterTab: String
) : Query<FeaturedShowsQuery.Data, FeaturedShowsQuery.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // The keys must match the $first, $cursor and $selectedFilterTab names declared in
        // QUERY_DOCUMENT, because the variableName entries in Data.RESPONSE_FIELDS resolve against
        // this map.
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["first"] = this@FeaturedShowsQuery.first
            result["cursor"] = this@FeaturedShowsQuery.cursor
            result["selectedFilterTab"] = this@FeaturedShowsQuery.selectedFilterTab
            return result
        }

        // Writes the same three values with their wire types: first as an Int and the other two as
        // Strings. The document declares all three non-null (Int!, String!), and the Kotlin types
        // match that.
        override fun marshaller(): InputFieldMarshaller {
            val __this__ = this@FeaturedShowsQuery
            return object : InputFieldMarshaller {
                override fun marshal(writer: InputFieldWriter) {
                    writer.writeInt("first", __this__.first)
                    writer.writeString("cursor", __this__.cursor)
                    writer.writeString("selectedFilterTab", __this__.selectedFilterTab)
                }
            }
        }
    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String = OPERATION_ID

    /**
     * The query's data type and the wrapped type are both Data, so no conversion happens here.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * The parser uses this mapper to build the root Data from the response's data object.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { responseReader ->
            Data.invoke(responseReader)
        }
    }

    /**
     * Every other parse overload ends up here. ByteString input is first copied into an okio
     * Buffer, and calls without adapters use ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> =
        parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> =
        parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Automatic persisted queries are off and the full document text is sent. The server never
     * gets only the OPERATION_ID hash from this overload.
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
     * Lets the caller choose persisted-query behaviour and whether the document text is included,
     * for example sending only the id once the server knows it.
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

    /**
     * The root of the response. allContent is nullable because its field is marked optional, so a
     * null or absent allContent parses to null and does not throw.
     */
    data class Data(
        val allContent: AllContent?
    ) : Operation.Data {
        // When allContent is null, the safe call passes a null marshaller, so a null object is
        // written for the field.
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], this.allContent?.marshaller())
            }
        }

        companion object {
            /**
             * Argument values shaped as a map with kind Variable are placeholders that are filled
             * from the variables map at runtime. The after argument takes the variable named
             * cursor. The filter has two categories: a literal hierarchy and one taken from
             * selectedFilterTab. These arguments must stay in step with the allContent arguments
             * in QUERY_DOCUMENT.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject(
                    responseName = "allContent",
                    fieldName = "allContent",
                    arguments = mapOf(
                        "type" to listOf(
                            "FashionShowV2"
                        ),
                        "first" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "first"
                        ),
                        "after" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "cursor"
                        ),
                        "filter" to mapOf(
                            "categories" to listOf(mapOf(
                                    "hierarchy" to "functional-tags/issponsored"
                                ), mapOf(
                                    "hierarchy" to mapOf(
                                        "kind" to "Variable",
                                        "variableName" to "selectedFilterTab"
                                    )
                                ))
                        )
                    ),
                    optional = true,
                    conditions = null
                )
            )

            /**
             * Reads the single allContent object. The nested lambda receives a reader positioned
             * inside that object.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return reader.run {
                    Data(
                        allContent = readObject<AllContent>(RESPONSE_FIELDS[0]) { reader ->
                            AllContent.invoke(reader)
                        }
                    )
                }
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper { responseReader ->
                    Data.invoke(responseReader)
                }
            }
        }
    }

    /**
     * A connection page. The list field's response name is the capitalised Content, matching the
     * document. Both the list and its entries may be null, but pageInfo is required.
     */
    data class AllContent(
        val __typename: String = "AllContentConnection",
        val content: List<Content?>?,
        val pageInfo: PageInfo
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this.__typename)
                // Each list entry is written through its own marshaller. A null entry gives a null
                // marshaller, so it stays null in the output list.
                writer.writeList(RESPONSE_FIELDS[1], this.content) { value, listItemWriter ->
                    value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
                }
                writer.writeObject(RESPONSE_FIELDS[2], this.pageInfo.marshaller())
            }
        }

        companion object {
            /**
             * The order here sets the indices used by marshaller and invoke: 0 is __typename, 1 is
             * the Content list, 2 is pageInfo. Reordering these entries breaks both.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(responseName = "__typename", fieldName = "__typename", arguments = null, optional = false, conditions = null),
                ResponseField.forList(responseName = "Content", fieldName = "Content", arguments = null, optional = true, conditions = null),
                ResponseField.forObject(responseName = "pageInfo", fieldName = "pageInfo", arguments = null, optional = false, conditions = null)
            )

            /**
             * The !! on __typename and pageInfo throws NullPointerException if the response has
             * either field null or missing. This matches their optional = false declarations.
             */
            operator fun invoke(reader: ResponseReader): AllContent {
                return reader.run {
                    AllContent(
                        __typename = readString(RESPONSE_FIELDS[0])!!,
                        content = readList<Content>(RESPONSE_FIELDS[1]) { reader ->
                            reader.readObject<Content> { reader ->
                                Content.invoke(reader)
                            }
                        },
                        pageInfo = readObject<PageInfo>(RESPONSE_FIELDS[2]) { reader ->
                            PageInfo.invoke(reader)
                        }!!
                    )
                }
            }

            fun Mapper(): ResponseFieldMapper<AllContent> {
                return ResponseFieldMapper { responseReader ->
                    AllContent.invoke(responseReader)
                }
            }
        }
    }

    /**
     * A single list entry. Its own __typename is read first, and the FeaturedShowsContent fragment
     * fields sit at the same level of the object.
     */
    data class Content(
        val __typename: String = "Content",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this.__typename)
                // The fragment's fields go into the same writer, not into a nested object, so they
                // appear flat beside __typename as in the response.
                fragments.marshaller().marshal(writer)
            }
        }

        data class Fragments(
            val featuredShowsContent: FeaturedShowsContent
        ) {
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller { writer ->
                    writer.writeFragment(this.featuredShowsContent.marshaller())
                }
            }

            companion object {
                /**
                 * The fragment is keyed on __typename, so readFragment can use the object's type
                 * to decide how the fragment is read.
                 */
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * The !! makes a null result from the fragment read fail the whole parse with
                 * NullPointerException.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    return reader.run {
                        Fragments(
                            featuredShowsContent = readFragment<FeaturedShowsContent>(RESPONSE_FIELDS[0]) { reader ->
                                FeaturedShowsContent.invoke(reader)
                            }!!
                        )
                    }
                }

                fun Mapper(): ResponseFieldMapper<Fragments> {
                    return ResponseFieldMapper { responseReader ->
                        Fragments.invoke(responseReader)
                    }
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(responseName = "__typename", fieldName = "__typename", arguments = null, optional = false, conditions = null),
                ResponseField.forString(responseName = "__typename", fieldName = "__typename", arguments = null, optional = false, conditions = null)
            )

            /**
             * Fragments.invoke gets this same reader, so the fragment's fields are read from the
             * current object and not from a child field.
             */
            operator fun invoke(reader: ResponseReader): Content {
                return reader.run {
                    Content(
                        __typename = readString(RESPONSE_FIELDS[0])!!,
                        fragments = Fragments.invoke(this)
                    )
                }
            }

            fun Mapper(): ResponseFieldMapper<Content> {
                return ResponseFieldMapper { responseReader ->
                    Content.invoke(responseReader)
                }
            }
        }
    }

    /**
     * Paging state for the connection. It follows the same pattern as Content, reading __typename
     * and then the PageInfoDetail fragment fields from the same object.
     */
    data class PageInfo(
        val __typename: String = "PageInfo",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this.__typename)
                // As with Content, the fragment fields are written flat into the current object.
                fragments.marshaller().marshal(writer)
            }
        }

        data class Fragments(
            val pageInfoDetail: PageInfoDetail
        ) {
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller { writer ->
                    writer.writeFragment(this.pageInfoDetail.marshaller())
                }
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * PageInfoDetail.invoke reads from the shared reader, and the !! throws if that
                 * read yields null.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    return reader.run {
                        Fragments(
                            pageInfoDetail = readFragment<PageInfoDetail>(RESPONSE_FIELDS[0]) { reader ->
                                PageInfoDetail.invoke(reader)
                            }!!
                        )
                    }
                }

                fun Mapper(): ResponseFieldMapper<Fragments> {
                    return ResponseFieldMapper { responseReader ->
                        Fragments.invoke(responseReader)
                    }
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(responseName = "__typename", fieldName = "__typename", arguments = null, optional = false, conditions = null),
                ResponseField.forString(responseName = "__typename", fieldName = "__typename", arguments = null, optional = false, conditions = null)
            )

            /**
             * The __typename read uses index 0, and the fragment read then continues on this same
             * reader.
             */
            operator fun invoke(reader: ResponseReader): PageInfo {
                return reader.run {
                    PageInfo(
                        __typename = readString(RESPONSE_FIELDS[0])!!,
                        fragments = Fragments.invoke(this)
                    )
                }
            }

            fun Mapper(): ResponseFieldMapper<PageInfo> {
                return ResponseFieldMapper { responseReader ->
                    PageInfo.invoke(responseReader)
                }
            }
        }
    }

    companion object {
        /**
         * Returned by operationId() as a fixed identifier for this operation. It must be
         * regenerated whenever the document text changes.
         */
        const val OPERATION_ID: String = "4dbaf99b84e9e42c6d14c64dd86d46aca0b1e59c08c3ae49a116ccd42b0a76e3"

        /**
         * Holds the operation plus every fragment it uses directly or through nesting:
         * FeaturedShowsContent, BrandDetail, SeasonDetail and PageInfoDetail. The server needs all
         * of them to resolve the spreads. The escaped \$ keeps Kotlin from treating the GraphQL
         * variables as string templates, and minify compacts the text before it is sent.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query FeaturedShows(\$first: Int!, \$cursor: String!, \$selectedFilterTab: String!) {\n  allContent(type: [\"FashionShowV2\"], first: \$first, after: \$cursor, filter: {categories: [{\n                        hierarchy: \"functional-tags/issponsored\"\n                    }, {\n                          hierarchy: \$selectedFilterTab\n                      }]}) {\n        __typename\n        Content {\n          __typename\n          ... FeaturedShowsContent\n        }\n        pageInfo {\n          __typename\n          ... PageInfoDetail\n        }\n      }\n    }\nfragment FeaturedShowsContent on Content {\n  __typename\n  id\n  url\n  title\n  slug\n  ... on FashionShowV2 {\n    brand {\n      __typename\n      ... BrandDetail\n    }\n    season {\n      __typename\n      ... SeasonDetail\n    }\n    photosTout {\n      __typename\n      ... on Image {\n        resizedUrl(w: 300)\n        url\n      }\n    }\n    functionalTags {\n      __typename\n      name\n      slug\n    }\n  }\n}\nfragment BrandDetail on Brand {\n  __typename\n  name\n  slug\n  designers {\n    __typename\n    name\n  }\n}\nfragment SeasonDetail on Season {\n  __typename\n  name\n  slug\n  year\n}\nfragment PageInfoDetail on PageInfo {\n  __typename\n  hasNextPage\n  hasPreviousPage\n  startCursor\n  endCursor\n}"
        )

        /**
         * Must equal the FeaturedShows name given in the query line of QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "FeaturedShows"
        }
    }
}
