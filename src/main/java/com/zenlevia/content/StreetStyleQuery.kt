/*
 * Defines one paged GraphQL query for a fixed content type and category, and maps its JSON
 * response into nested Kotlin data classes. The constructor values `first` and `cursor` reach the
 * server in two ways: as request variables and as variable references in the argument map of the
 * root field. Responses pass through `SimpleOperationResponseParser`, which calls
 * `responseFieldMapper`. That mapper walks `Data`, then `AllContent`, then `PageInfo` and each
 * `Content`, then their `Fragments`. Each class has a private `RESPONSE_FIELDS` array, indexed in
 * the same order by its `invoke` reader and its `marshaller` writer, and that order must stay
 * aligned with the selection in `QUERY_DOCUMENT`.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.zenlevia.content.fragment.PageInfoDetail
import com.zenlevia.content.fragment.StreetStyleContent
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Equality and hashing of this data class use only `first` and `cursor`, so two queries for the
 * same page compare equal. `first` is the page size, and `cursor` is passed as the `after`
 * argument, typically the `endCursor` of the previous page's `PageInfoDetail`.
 */
data class StreetStyleQuery(
    val first: Int,
    val cursor: String
) : Query<StreetStyleQuery.Data, StreetStyleQuery.Data, Operation.Variables> {


    /**
     * Built once per instance and reads the enclosing `first` and `cursor`; because both are
     * `val`, every value map and marshaller from this object reports the same pair.
     */
    @Transient
    private val variables = object : Operation.Variables() {
        // Returns a new map on each call, with keys that must equal the `$first` and `$cursor`
        // names declared in the query document and the `variableName` entries in
        // `Data.RESPONSE_FIELDS`.
        override fun valueMap(): Map<String, Any> {
            val result = mutableMapOf<String, Any>()
            result["first"] = first
            result["cursor"] = cursor
            return result
        }

        // Writes the same two values with typed writers, matching the document's `Int!` and
        // `String!` declarations, so neither may be absent.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller.invoke { writer ->
                writer.writeInt("first", first)
                writer.writeString("cursor", cursor)
            }
        }
    }

    /**
     * Returns the constant identifier that the request composer can send in place of, or beside,
     * the full query text.
     */
    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    /**
     * Root entry point for the parser: it hands the reader positioned at the response's `data`
     * object to `Data.invoke`, which builds the whole tree.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper.invoke<Data> { responseReader -> Data.invoke(responseReader) }
    }

    /**
     * Every other `parse` overload funnels here; the library parser reads the JSON body, applies
     * the mapper above and returns the data together with any reported GraphQL errors.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // Copies the bytes into an in-memory okio `Buffer`, so byte input follows the same
        // streaming path as a source.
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
     * Default body: full query text, with no automatic persisted-query handling, using the
     * caller's scalar adapters.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(
                operation = this,
                autoPersistQueries = false,
                withQueryDocument = true,
                scalarTypeAdapters = scalarTypeAdapters)
    }

    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(
                operation = this,
                autoPersistQueries = false,
                withQueryDocument = true,
                scalarTypeAdapters = ScalarTypeAdapters.DEFAULT)
    }

    /**
     * Lets the caller choose whether persisted-query data is added and whether the query text is
     * included, for example sending only the identifier after the server already knows it.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(
                operation = this,
                autoPersistQueries = autoPersistQueries,
                withQueryDocument = withQueryDocument,
                scalarTypeAdapters = scalarTypeAdapters
        )
    }

    /**
     * Data and the wrapped result are the same type here, so the value passes through unchanged,
     * including null.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    /**
     * Holds the `pageInfo` object; its paging fields live only in the `PageInfoDetail` fragment
     * inside `fragments`.
     */
    data class PageInfo constructor(
        val __typename: String = "PageInfo",
        val fragments: Fragments
    ) {
        /**
         * Passes the same writer to the fragments marshaller, so fragment fields are written flat
         * into this object rather than under a nested key.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                val `$fragments` = fragments
                `$fragments`.marshaller().marshal(writer)
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null))

            fun invoke(reader: ResponseReader): PageInfo {
                // A missing or null `__typename` makes `!!` throw, which fails the whole parse.
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // Reads fragment data from the same reader, because fragment fields sit at the
                // same JSON level as `__typename`.
                val fragments = Fragments.invoke(reader)
                return PageInfo(
                    __typename = __typename,
                    fragments = fragments)
            }

            fun Mapper(): ResponseFieldMapper<PageInfo> {
                return ResponseFieldMapper.invoke<PageInfo> { responseReader -> PageInfo.invoke(responseReader) }
            }
        }

        data class Fragments constructor(
            val pageInfoDetail: PageInfoDetail
        ) {
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller.invoke { writer ->
                    val `$pageInfoDetail` = pageInfoDetail
                    writer.writeFragment(`$pageInfoDetail`.marshaller())
                }
            }

            companion object {
                /**
                 * A fragment field with no type condition list, so the fragment is read whatever
                 * the object's type name.
                 */
                private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                fun invoke(reader: ResponseReader): Fragments {
                    // The `!!` turns a null fragment result into an exception, keeping
                    // `pageInfoDetail` non-null.
                    val pageInfoDetail = reader.readFragment<PageInfoDetail>(RESPONSE_FIELDS[0]) { reader ->
                        PageInfoDetail.invoke(reader)
                    }!!
                    return Fragments(
                        pageInfoDetail = pageInfoDetail
                    )
                }

                fun Mapper(): ResponseFieldMapper<Fragments> {
                    return ResponseFieldMapper.invoke<Fragments> { responseReader -> Fragments.invoke(responseReader) }
                }
            }
        }
    }

    /**
     * Root of the response; `allContent` is nullable because the server may return null for it.
     */
    data class Data(
        val allContent: AllContent?
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], allContent?.marshaller())
            }
        }

        companion object {
            /**
             * The argument map mirrors the query text. Entries of kind `Variable` are resolved by
             * name from the variable values, so `StreetStyleQuery(20, "abc")` gives `first = 20`
             * and `after = "abc"`, while `type` and `filter` are fixed literals. The `true` marks
             * the field as optional.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("allContent", "allContent",
                    mapOf("first" to mapOf("kind" to "Variable", "variableName" to "first"),
                          "after" to mapOf("kind" to "Variable", "variableName" to "cursor"),
                          "type" to listOf("GalleryCopilot"),
                          "filter" to mapOf("category" to mapOf("hierarchy" to "channels/fashion/street-style"))),
                    true,
                    null))
            /**
             * `readObject` returns null for a null `allContent`, which yields `Data(allContent =
             * null)` instead of an error.
             */
            fun invoke(reader: ResponseReader): Data {
                return Data(
                    allContent = reader.readObject(RESPONSE_FIELDS[0]) { reader -> AllContent.invoke(reader) }
                )
            }
            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper { responseReader -> Data.invoke(responseReader) }
            }
        }
    }

    /**
     * The connection object: required paging info plus a nullable list of nullable items.
     */
    data class AllContent constructor(
        val __typename: String = "AllContentConnection",
        val pageInfo: PageInfo,
        val content: List<Content?>?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeObject(RESPONSE_FIELDS[1], pageInfo.marshaller())
                // A null `content` list is written as null; inside the list, each null item is
                // written as a null object, keeping item positions.
                writer.writeList(RESPONSE_FIELDS[2], content) { value, listItemWriter ->
                    value?.forEach { value ->
                        listItemWriter.writeObject(value?.marshaller())
                    }
                }
            }
        }

        companion object {
            /**
             * Index order here (0 typename, 1 pageInfo, 2 list) is shared by `marshaller` and
             * `invoke`, so reordering one requires reordering the other.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("pageInfo", "pageInfo", null, false, null),
                ResponseField.forList("Content","Content", null, true, null))

            fun invoke(reader: ResponseReader): AllContent {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // `pageInfo` is declared non-null in the selection, so a null value throws here.
                val pageInfo = reader.readObject<PageInfo>(RESPONSE_FIELDS[1]) { reader ->
                    PageInfo.invoke(reader)
                }!!
                // Each list element is read as an object; a JSON value such as `[{...}, null]`
                // becomes a list of a `Content` and a null, and an absent or null list gives a
                // null `content`.
                val content = reader.readList<Content>(RESPONSE_FIELDS[2]) { reader ->
                    reader.readObject<Content> { reader -> Content.invoke(reader) }
                }
                return AllContent(
                    __typename = __typename,
                    pageInfo = pageInfo,
                    content = content
                )
            }

            fun Mapper(): ResponseFieldMapper<AllContent> {
                return ResponseFieldMapper { responseReader -> AllContent.invoke(responseReader) }
            }
        }
    }

    /**
     * One list item: its type name plus the `StreetStyleContent` fragment data read from the same
     * JSON object.
     */
    data class Content constructor(
        val __typename: String = "Content",
        val fragments: Fragments
    ) {
        /**
         * Same flat-writing pattern as `PageInfo.marshaller`: the typename goes first, then the
         * fragment writes its fields into this same object.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                val `$fragments` = fragments
                `$fragments`.marshaller().marshal(writer)
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null))

            fun invoke(reader: ResponseReader): Content {
                // Throws on a missing typename, so a malformed item fails the whole response, not
                // just that element.
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments.invoke(reader)
                return Content(
                    __typename = __typename,
                    fragments = fragments)
            }

            fun Mapper(): ResponseFieldMapper<Content> {
                return ResponseFieldMapper.invoke<Content> { responseReader -> Content.invoke(responseReader) }
            }
        }

        /**
         * Wraps the single fragment spread in the `Content` selection; adding another spread to
         * the document needs another property and read here.
         */
        data class Fragments constructor(
            val streetStyleContent: StreetStyleContent
        ) {
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller.invoke { writer ->
                    val `$streetStyleContent` = streetStyleContent
                    writer.writeFragment(`$streetStyleContent`.marshaller())
                }
            }

            companion object {
                private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                fun invoke(reader: ResponseReader): Fragments {
                    // As with `PageInfoDetail`, there is no type condition, and a null result
                    // makes `!!` throw.
                    val streetStyleContent = reader.readFragment<StreetStyleContent>(RESPONSE_FIELDS[0]) { reader ->
                        StreetStyleContent.invoke(reader)
                    }!!
                    return Fragments(
                        streetStyleContent = streetStyleContent
                    )
                }

                fun Mapper(): ResponseFieldMapper<Fragments> {
                    return ResponseFieldMapper.invoke<Fragments> { responseReader -> Fragments.invoke(responseReader) }
                }
            }
        }
    }

    companion object {
        /**
         * Must correspond to the exact text of `QUERY_DOCUMENT`; changing the document without
         * changing this value leaves them out of step.
         */
        const val OPERATION_ID: String = "dd252c8724dc23743637242e93b8453a37056f42afb6c0e5193b98ac51374fc8"

        /**
         * Minified once when the class loads, collapsing the whitespace shown here. The text
         * carries both fragment definitions so the server can resolve the spreads. The operation
         * name, the variable names and the selected field names must stay in step with
         * `OPERATION_NAME`, `valueMap` and each `RESPONSE_FIELDS` array.
         */
        private val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                "query StreetStyle(\$first: Int!, \$cursor: String!) {\n" +
                "  allContent(" +
                    "first: \$first, " +
                    "after: \$cursor, " +
                    "type: [\"GalleryCopilot\"], " +
                    "filter: {category: {hierarchy: \"channels/fashion/street-style\"}}) {\n" +
                "    __typename\n" +
                "    pageInfo {\n" +
                "      __typename\n" +
                "      ... PageInfoDetail\n" +
                "    }\n" +
                "    Content {\n" +
                "      __typename\n" +
                "      ... StreetStyleContent\n" +
                "    }\n" +
                "  }\n" +
                "}\n" +
                "fragment PageInfoDetail on PageInfo {\n" +
                "  __typename\n" +
                "  hasNextPage\n" +
                "  hasPreviousPage\n" +
                "  startCursor\n" +
                "  endCursor\n" +
                "}\n" +
                "fragment StreetStyleContent on Content {\n" +
                "  __typename\n" +
                "  id\n" +
                "  url\n" +
                "  slug\n" +
                "  title\n" +
                "  photosTout {\n" +
                "    __typename\n" +
                "    ... on Image {\n" +
                "      url\n" +
                "      resizedUrl(w: 300)\n" +
                "      width\n" +
                "      height\n" +
                "    }\n" +
                "  }\n" +
                "}")

        /**
         * A single shared instance whose name equals the `query StreetStyle` name in the document.
         */
        private val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "StreetStyle"
            }
        }
    }
}
