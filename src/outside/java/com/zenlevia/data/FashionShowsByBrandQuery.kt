/*
 * Defines a GraphQL query that fetches fashion shows for one brand slug, capped at `first` items,
 * and turns the JSON response into typed Kotlin objects. Apollo reads the query's id, minified
 * document, name and variables from this object, composes the request body with
 * OperationRequestBodyComposer and parses the reply with SimpleOperationResponseParser. Parsing
 * runs top-down: Data reads allContent, and AllContent reads its typename, the Content list and
 * pageInfo. Each Content and PageInfo passes the same reader to its Fragments holder, which builds
 * ContentDetail or PageInfoDetail. The marshallers walk the same tree back into a ResponseWriter,
 * in the field order fixed by each RESPONSE_FIELDS array.
 */
package com.zenlevia.data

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
import com.zenlevia.data.fragment.ContentDetail
import com.zenlevia.data.fragment.PageInfoDetail
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * brandName is sent as the brand slug filter, not as a display name. Because this is a data class,
 * two queries with equal first and brandName compare equal.
 */
data class FashionShowsByBrandQuery(val first: Int, val brandName: String) : Query<FashionShowsByBrandQuery.Data, FashionShowsByBrandQuery.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    override fun wrapData(data: Data?): Data? = data

    /**
     * Returns the private variables object below, which reads first and brandName from this query
     * each time it is used.
     */
    override fun variables(): Operation.Variables = variables

    /**
     * Every other parse overload ends here; the parser uses responseFieldMapper() to build Data
     * from the response.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into an Okio Buffer so that byte input takes the same streaming parse path
     * as a BufferedSource.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Passes false for autoPersistQueries and true for withQueryDocument, so the body always
     * carries the full query text.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    /**
     * Hands the caller's flags straight to the composer; the other composeRequestBody overloads
     * fix them to false and true.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * The parser calls this mapper to turn the top-level reader into Data.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
    }

    @Transient
    private val variables:Operation.Variables = object : Operation.Variables {
        // The keys must match the $first and $brandName variable names in QUERY_DOCUMENT. A fresh
        // map is built on every call.
        override fun valueMap(): Map<String, Any> {
            val result = mutableMapOf<String, Any>()
            result["first"] = this@FashionShowsByBrandQuery.first
            result["brandName"] = this@FashionShowsByBrandQuery.brandName
            return result
        }

        override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                // The writer types match the document's declarations: Int! for first and String!
                // for brandName.
                writer.writeInt("first", this@FashionShowsByBrandQuery.first)
                writer.writeString("brandName", this@FashionShowsByBrandQuery.brandName)
            }
        }
    }

    /**
     * allContent is nullable because its ResponseField is marked optional (the true flag).
     */
    data class Data(
        val allContent: AllContent?
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeObject(FashionShowsByBrandQuery.Data.RESPONSE_FIELDS[0], this@Data.allContent?.marshaller())
            }
        }

        companion object {
            /**
             * The arguments mirror the query text: type is fixed to FashionShowV2, while first and
             * filter.brand.slug refer to the variables by name and are filled in from valueMap().
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("allContent", "allContent", mapOf("type" to listOf("FashionShowV2"), "first" to mapOf("kind" to "Variable", "variableName" to "first"), "filter" to mapOf("brand" to mapOf("slug" to mapOf("kind" to "Variable", "variableName" to "brandName")))) as Map<String, Any>, true, null))

            /**
             * The lambda builds AllContent from the nested reader positioned on the allContent
             * object.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(reader.readObject<AllContent>(FashionShowsByBrandQuery.Data.RESPONSE_FIELDS[0]) {
                allContent -> AllContent.invoke(allContent)
            })

            /**
             * Wraps invoke for callers that need a ResponseFieldMapper instead of a direct call.
             */
            fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
                override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
            }
        }
    }

    /**
     * Both the content list and its items are nullable, but pageInfo is required.
     */
    data class AllContent(
        val __typename: String = "AllContentConnection",
        val content: List<Content?>?,
        val pageInfo: PageInfo
    ) {
        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(FashionShowsByBrandQuery.AllContent.RESPONSE_FIELDS[0], this@AllContent.__typename)
                // Each list item is written through its own marshaller. A null item is passed on
                // as a null object, so the list keeps its length.
                writer.writeList(FashionShowsByBrandQuery.AllContent.RESPONSE_FIELDS[1], this@AllContent.content) {
                    value, listItemWriter ->
                    value?.forEach {
                        value ->
                        listItemWriter.writeObject(value?.marshaller())
                    }
                }
                writer.writeObject(FashionShowsByBrandQuery.AllContent.RESPONSE_FIELDS[2], this@AllContent.pageInfo.marshaller())
            }
        }

        companion object {
            /**
             * The second field's response name is the capitalised "Content", matching the `Content
             * {` selection in the query. The JSON key read and written is therefore "Content", not
             * "content".
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forList("Content", "Content", null, true, null), ResponseField.forObject("pageInfo", "pageInfo", null, false, null))

            /**
             * The !! calls throw NullPointerException if __typename or pageInfo is absent or null.
             * A null Content list is kept as null.
             */
            operator fun invoke(reader: ResponseReader): AllContent = AllContent(reader.readString(FashionShowsByBrandQuery.AllContent.RESPONSE_FIELDS[0])!!,
                    reader.readList<Content>(FashionShowsByBrandQuery.AllContent.RESPONSE_FIELDS[1]) {
                        listItemReader -> listItemReader.readObject<Content> {
                            Content.invoke(it)
                        }
                    }, reader.readObject<PageInfo>(FashionShowsByBrandQuery.AllContent.RESPONSE_FIELDS[2]) {
                        pageInfo -> PageInfo.invoke(pageInfo)
            }!!)

            fun Mapper(): ResponseFieldMapper<AllContent> = object : ResponseFieldMapper<AllContent> {
                override fun map(responseReader: ResponseReader): AllContent = AllContent.invoke(responseReader)
            }
        }
    }

    /**
     * The PageInfoDetail fields sit beside __typename in the same JSON object, because a fragment
     * spread adds fields rather than nesting them.
     */
    data class PageInfo(
        val __typename: String = "PageInfo",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(FashionShowsByBrandQuery.PageInfo.RESPONSE_FIELDS[0], this@PageInfo.__typename)
                // The fragment writes into the same writer with no nested object, mirroring how
                // Fragments.invoke reads from the same reader.
                this@PageInfo.fragments.marshaller().marshal(writer)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("__typename", "__typename", null, false, null))

            /**
             * Fragments.invoke gets this same reader, not a child reader, so the fragment's fields
             * are read at the pageInfo level.
             */
            operator fun invoke(reader: ResponseReader): PageInfo = PageInfo(reader.readString(FashionShowsByBrandQuery.PageInfo.RESPONSE_FIELDS[0])!!, Fragments.invoke(reader))

            fun Mapper(): ResponseFieldMapper<PageInfo> = object : ResponseFieldMapper<PageInfo> {
                override fun map(responseReader: ResponseReader): PageInfo = PageInfo.invoke(responseReader)
            }
        }

        /**
         * Holds the PageInfoDetail fragment read from the pageInfo object.
         */
        data class Fragments(
            val pageInfoDetail: PageInfoDetail
        ) {
            fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    writer.writeFragment(this@Fragments.pageInfoDetail.marshaller())
                }
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename", "__typename", null))

                /**
                 * The !! makes a missing fragment fail with NullPointerException instead of
                 * leaving pageInfoDetail null.
                 */
                operator fun invoke(reader: ResponseReader): Fragments = Fragments(reader.readFragment<PageInfoDetail>(FashionShowsByBrandQuery.PageInfo.Fragments.RESPONSE_FIELDS[0]) {
                    pageInfoDetail -> PageInfoDetail.invoke(pageInfoDetail)
                }!!)

                fun Mapper(): ResponseFieldMapper<Fragments> = object : ResponseFieldMapper<Fragments> {
                    override fun map(responseReader: ResponseReader): Fragments = Fragments.invoke(responseReader)
                }
            }
        }
    }

    /**
     * __typename holds whatever type the server reports, such as FashionShowV2. The "Content"
     * default applies only when an instance is built in code without one.
     */
    data class Content(
        val __typename: String = "Content",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(FashionShowsByBrandQuery.Content.RESPONSE_FIELDS[0], this@Content.__typename)
                // Writes the ContentDetail fields flat beside __typename, matching how they were
                // read.
                this@Content.fragments.marshaller().marshal(writer)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("__typename", "__typename", null, false, null))

            /**
             * Reads __typename and then passes the same reader to Fragments, so the ContentDetail
             * fields come from this list item's object.
             */
            operator fun invoke(reader: ResponseReader): Content = Content(reader.readString(FashionShowsByBrandQuery.Content.RESPONSE_FIELDS[0])!!, Fragments.invoke(reader))

            fun Mapper(): ResponseFieldMapper<Content> = object : ResponseFieldMapper<Content> {
                override fun map(responseReader: ResponseReader): Content = Content.invoke(responseReader)
            }
        }

        /**
         * Holds the ContentDetail fragment read from one Content item.
         */
        data class Fragments(
            val contentDetail: ContentDetail
        ) {
            fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    writer.writeFragment(this@Fragments.contentDetail.marshaller())
                }
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename", "__typename", null))

                /**
                 * As with PageInfo, !! throws if the fragment cannot be read for this item.
                 */
                operator fun invoke(reader: ResponseReader): Fragments = Fragments(reader.readFragment<ContentDetail>(FashionShowsByBrandQuery.Content.Fragments.RESPONSE_FIELDS[0]) {
                    contentDetail -> ContentDetail.invoke(contentDetail)
                }!!)

                fun Mapper(): ResponseFieldMapper<Fragments> = object : ResponseFieldMapper<Fragments> {
                    override fun map(responseReader: ResponseReader): Fragments = Fragments.invoke(responseReader)
                }
            }
        }
    }

    companion object {
        /**
         * Returned by operationId() and passed to the request composer together with this query.
         */
        const val OPERATION_ID: String = "8f12bf23a305290d8b576d3af659bc5e941cb4d0e49ae1ee657b68c42eec4013"

        // ${'$'} keeps the GraphQL variable markers literal instead of string templates
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query FashionShowsByBrand(${'$'}first: Int!, ${'$'}brandName: String!) {\n  allContent(type: [\"FashionShowV2\"], first: ${'$'}first, filter: {brand: {slug: ${'$'}brandName}}) {\n    __typename\n    Content {\n      __typename\n      ... ContentDetail\n    }\n    pageInfo {\n      __typename\n      ... PageInfoDetail\n    }\n  }\n}\nfragment ContentDetail on Content {\n  __typename\n  id\n  url\n  title\n  slug\n  ... on FashionShowV2 {\n    brand {\n      __typename\n      ... BrandDetail\n    }\n    season {\n      __typename\n      ... SeasonDetail\n    }\n    photosTout {\n      __typename\n      ... on Image {\n        resizedUrl(w: 300)\n        url\n      }\n    }\n  }\n}\nfragment BrandDetail on Brand {\n  __typename\n  name\n  slug\n  designers {\n    __typename\n    name\n  }\n}\nfragment SeasonDetail on Season {\n  __typename\n  name\n  slug\n  year\n}\nfragment PageInfoDetail on PageInfo {\n  __typename\n  hasNextPage\n  hasPreviousPage\n  startCursor\n  endCursor\n}")

        /**
         * Returned by name(); the string matches the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "FashionShowsByBrand"
        }
    }
}
