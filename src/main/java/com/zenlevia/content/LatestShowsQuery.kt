/*
 * Describes a paged GraphQL query for fashion shows and turns the JSON reply into typed Kotlin
 * objects. Each LatestShowsQuery instance carries a page size and a cursor, and its variables
 * object writes them into a request body alongside the minified QUERY_DOCUMENT. On the way back,
 * parse hands the bytes to SimpleOperationResponseParser, which uses responseFieldMapper, so
 * reading descends from Data to AllContent and then to Content and PageInfo. Each companion invoke
 * reads fields by position in its own RESPONSE_FIELDS array, and each marshaller walks the same
 * tree in reverse in that array's order.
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
import com.zenlevia.content.fragment.ContentDetail
import com.zenlevia.content.fragment.PageInfoDetail
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

// allContent is restricted to the FashionShowV2 type.
data class LatestShowsQuery(
    val first: Int, 
    val cursor: String
) : Query<LatestShowsQuery.Data, LatestShowsQuery.Data, Operation.Variables> {
    /**
     * Returns the fixed OPERATION_ID from the companion, so it is the same for every instance
     * whatever first and cursor hold.
     */
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * Data is both the parsed type and the exposed type, so the parsed object is returned
     * unchanged, null included.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * Hands out the per-instance variables object declared at the end of the class, which reads
     * first and cursor each time it is used.
     */
    override fun variables(): Operation.Variables = variables

    /**
     * The parser builds the root Data from the top-level reader through this mapper, just as
     * Data.Mapper() does.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
        Data.invoke(responseReader)
    }

    override fun name(): OperationName = OPERATION_NAME

    /**
     * All four parse overloads end here: the ByteString ones wrap the bytes in an okio Buffer, and
     * the one-argument ones fill in ScalarTypeAdapters.DEFAULT.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Passes autoPersistQueries = false and withQueryDocument = true, so the body carries the full
     * minified query text together with the variables.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    /**
     * Lets the caller set both flags, where the other two overloads fix them to false and true.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters)

    /**
     * Root of the response; allContent is nullable, so a null or absent allContent in the reply
     * still parses.
     */
    data class Data(
      val allContent: AllContent?
  ) : Operation.Data {
        // Writes allContent back under its response name; when allContent is null, null is written
        // and no nested marshaller is called.
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
              writer.writeObject(RESPONSE_FIELDS[0], allContent?.marshaller())
            }
        }

        companion object {
            
            /**
             * Binds the server arguments to query variables: after takes the cursor variable, so
             * LatestShowsQuery(first = 20, cursor = c) asks for 20 items after c. The true marks
             * the field as nullable.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("allContent", "allContent", mapOf(
          "type" to 
          listOf("FashionShowV2")
        , 
          "first" to 
          mapOf(
            "kind" to "Variable", 
            "variableName" to "first"
          )
        , 
          "after" to 
          mapOf(
            "kind" to "Variable", 
            "variableName" to "cursor"
          )
        ), true, null))
            
            /**
             * Reads allContent through AllContent.invoke on a nested reader; there is no !! here,
             * so a null object yields Data(allContent = null).
             */
            operator fun invoke(reader: ResponseReader): Data = reader.run {
                val allContent = readObject<AllContent>(RESPONSE_FIELDS[0]) { reader ->
                    AllContent.invoke(reader)
                }
                
                Data(
                allContent = allContent
                )
            }

            /**
             * Follows the same reader path as responseFieldMapper, offered as a standalone
             * factory.
             */
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
                Data.invoke(responseReader)
            }
        }
    }

    /**
     * The connection object: a nullable list of nullable Content items plus a required pageInfo.
     * The __typename default only applies when built by hand, because invoke always passes the
     * value it read.
     */
    data class AllContent(
      val __typename: String = "AllContentConnection",
      val content: List<Content?>?,
      val pageInfo: PageInfo
  ) {
        /**
         * Writes fields in RESPONSE_FIELDS index order 0 to 2, the same order in which invoke
         * reads them.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
              writer.writeString(RESPONSE_FIELDS[0], __typename)
              // A null content list means the forEach never runs, while a null element is written
              // as a null entry in the list.
              writer.writeList(RESPONSE_FIELDS[1], content) { value, listItemWriter ->
                 value?.forEach { value ->
                   listItemWriter.writeObject(value?.marshaller())
                }
              }
              writer.writeObject(RESPONSE_FIELDS[2], pageInfo.marshaller())
            }
        }

        companion object {
            
            /**
             * The list's response name is Content with a capital C, matching the selection in
             * QUERY_DOCUMENT; the two must stay identical for the list to be found.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
               ResponseField.forList("Content", "Content", null, true, null),
               ResponseField.forObject("pageInfo", "pageInfo", null, false, null)
            )
            
            operator fun invoke(reader: ResponseReader): AllContent = reader.run {
                // __typename is required: a missing or null value throws NullPointerException
                // through !!.
                val __typename = readString(RESPONSE_FIELDS[0])!!
                
                // Each list element is read as an object by Content.invoke; both the list and its
                // elements may come back null.
                val content = readList<Content>(RESPONSE_FIELDS[1]) { reader ->
                    reader.readObject<Content> { reader ->
                        Content.invoke(reader)
                    }
                }
                
                // pageInfo is declared non-null and forced with !!, so a reply without it fails
                // the whole parse.
                val pageInfo = readObject<PageInfo>(RESPONSE_FIELDS[2]) { reader ->
                    PageInfo.invoke(reader)
                }!!
                
                AllContent(
                __typename = __typename,
                content = content,
                pageInfo = pageInfo
                )
            }

            fun Mapper(): ResponseFieldMapper<AllContent> = ResponseFieldMapper.invoke { responseReader ->
                AllContent.invoke(responseReader)
            }
        }
    }

    /**
     * One item of the page; besides __typename, all of its data lives in the ContentDetail
     * fragment, read from the same JSON object.
     */
    data class Content(
      val __typename: String = "Content",
      val fragments: Fragments
  ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
              writer.writeString(RESPONSE_FIELDS[0], __typename)
              // The fragment writes into this same writer, so the output is one flat object
              // holding __typename and the fragment's fields, not a nested object.
              fragments.marshaller().marshal(writer)
            }
        }

        companion object {
            
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
               ResponseField.forString("__typename", "__typename", null, false, null)
            )
            
            operator fun invoke(reader: ResponseReader): Content = reader.run {
                val __typename = readString(RESPONSE_FIELDS[0])!!
                
                // Fragments.invoke is given this same reader rather than a child reader, because
                // the fragment's fields sit beside __typename in the same JSON object.
                val fragments = Fragments.invoke(this)
                
                Content(
                __typename = __typename,
                fragments = fragments
                )
            }

            fun Mapper(): ResponseFieldMapper<Content> = ResponseFieldMapper.invoke { responseReader ->
                Content.invoke(responseReader)
            }
        }

        /**
         * Holds the fragments spread into Content; ContentDetail is the only one, and it is
         * required.
         */
        data class Fragments(
          val contentDetail: ContentDetail
      ) {
            /**
             * writeFragment merges the fragment's fields into the enclosing object rather than
             * nesting them under a key.
             */
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller.invoke { writer ->
                  writer.writeFragment(contentDetail.marshaller())
                }
            }

            companion object {
                
                private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )
                
                operator fun invoke(reader: ResponseReader): Fragments = reader.run {
                    // The current object is handed to ContentDetail.invoke; if readFragment yields
                    // null, the !! below throws, so every Content must carry the fragment's data.
                    val contentDetail = readFragment(RESPONSE_FIELDS[0]) { reader ->
                        ContentDetail.invoke(reader)
                    }
                    
                    Fragments(
                    contentDetail = contentDetail!!
                    )
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { responseReader ->
                    Fragments.invoke(responseReader)
                }
            }
        }
    }

    /**
     * Paging state for the connection, carried by the PageInfoDetail fragment, whose selection
     * includes hasNextPage, hasPreviousPage, startCursor and endCursor.
     */
    data class PageInfo(
      val __typename: String = "PageInfo",
      val fragments: Fragments
  ) {
        /**
         * Same flattening as in Content: __typename first, then the fragment's fields, all in one
         * object.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
              writer.writeString(RESPONSE_FIELDS[0], __typename)
              fragments.marshaller().marshal(writer)
            }
        }

        companion object {
            
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
               ResponseField.forString("__typename", "__typename", null, false, null)
            )
            
            operator fun invoke(reader: ResponseReader): PageInfo = reader.run {
                val __typename = readString(RESPONSE_FIELDS[0])!!
                
                // As in Content, the fragment reads from this same reader, so PageInfoDetail sees
                // the pageInfo object's own fields.
                val fragments = Fragments.invoke(this)
                
                PageInfo(
                __typename = __typename,
                fragments = fragments
                )
            }

            fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper.invoke { responseReader ->
                PageInfo.invoke(responseReader)
            }
        }

        /**
         * Holds the single required PageInfoDetail fragment for pageInfo.
         */
        data class Fragments(
          val pageInfoDetail: PageInfoDetail
      ) {
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller.invoke { writer ->
                  writer.writeFragment(pageInfoDetail.marshaller())
                }
            }

            companion object {
                
                private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )
                
                operator fun invoke(reader: ResponseReader): Fragments = reader.run {
                    // A null result here makes the !! below throw NullPointerException, which
                    // fails the parse of the whole response.
                    val pageInfoDetail = readFragment(RESPONSE_FIELDS[0]) { reader ->
                        PageInfoDetail.invoke(reader)
                    }
                    
                    Fragments(
                    pageInfoDetail = pageInfoDetail!!
                    )
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { responseReader ->
                    Fragments.invoke(responseReader)
                }
            }
        }
    }

    /**
     * Values shared by all instances, built once when the companion is first used.
     */
    companion object {
        const val OPERATION_ID: String = "2c8a1ba3169d0d6e85daa6fa8c127db4b485230995ba058ce2c69d4c643703a2"

        /**
         * Minified once at load time. These selections define the JSON that every invoke above and
         * the ContentDetail and PageInfoDetail fragments read, so adding a field here needs
         * matching reading code. $first and $cursor are declared Int! and String!, so both must
         * always be supplied.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          "query LatestShows(\$first: Int!, \$cursor: String!) {\n" +
              "  allContent(type: [\"FashionShowV2\"], first: \$first, after: \$cursor) {\n" +
              "    __typename\n" +
              "    Content {\n" +
              "      __typename\n" +
              "      ... ContentDetail\n" +
              "    }\n" +
              "    pageInfo {\n" +
              "      __typename\n" +
              "      ... PageInfoDetail\n" +
              "    }\n" +
              "  }\n" +
              "}\n" +
              "fragment ContentDetail on Content {\n" +
              "  __typename\n" +
              "  id\n" +
              "  url\n" +
              "  title\n" +
              "  slug\n" +
              "  ... on FashionShowV2 {\n" +
              "    brand {\n" +
              "      __typename\n" +
              "      ... BrandDetail\n" +
              "    }\n" +
              "    season {\n" +
              "      __typename\n" +
              "      ... SeasonDetail\n" +
              "    }\n" +
              "    photosTout {\n" +
              "      __typename\n" +
              "      ... on Image {\n" +
              "        resizedUrl(w: 300)\n" +
              "        url\n" +
              "      }\n" +
              "    }\n" +
              "    functionalTags {\n" +
              "      __typename\n" +
              "      name\n" +
              "      slug\n" +
              "    }\n" +
              "  }\n" +
              "}\n" +
              "fragment BrandDetail on Brand {\n" +
              "  __typename\n" +
              "  name\n" +
              "  slug\n" +
              "  designers {\n" +
              "    __typename\n" +
              "    name\n" +
              "  }\n" +
              "}\n" +
              "fragment SeasonDetail on Season {\n" +
              "  __typename\n" +
              "  name\n" +
              "  slug\n" +
              "  year\n" +
              "}\n" +
              "fragment PageInfoDetail on PageInfo {\n" +
              "  __typename\n" +
              "  hasNextPage\n" +
              "  hasPreviousPage\n" +
              "  startCursor\n" +
              "  endCursor\n" +
              "}"
        )

        /**
         * Returned by name(); it matches the operation name written in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "LatestShows"
        }
    }

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a fresh map on each call; for example, first = 20 and cursor = c give {first=20,
        // cursor=c}, and the keys must match the variable names in QUERY_DOCUMENT.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            this["first"] = first
              this["cursor"] = cursor
        }

        // Writes the same two values for the request body, first as an Int and cursor as a String;
        // neither can be null because both constructor parameters are non-null.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller.invoke { writer ->
              writer.writeInt("first", first)
              writer.writeString("cursor", cursor)
            }
        }
    }
}
