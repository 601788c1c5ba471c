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
import com.zenlevia.content.fragment.PageInfoDetail
import com.zenlevia.content.fragment.PartiesContentDetail
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * first becomes the page size and cursor the "after" position. Both are required by the query
 * (Int! and String!), so neither can be null.
 */
data class PartiesQuery(
  val first: Int,
  val cursor: String
) : Query<PartiesQuery.Data, PartiesQuery.Data, Operation.Variables> {
  /**
   * Not serialized with the query, because it only mirrors first and cursor and can be derived
   * from them.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // This map is a new copy on each call, so changes to it do not alter the query.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["first"] = first
      result["cursor"] = cursor
      return result
    }

    // The written names must equal the variable names in QUERY_DOCUMENT, or the server reports
    // undefined variables.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        writer.writeInt("first", first)
        writer.writeString("cursor", cursor)
      }
    }
  }

  override fun operationId(): String  = OPERATION_ID

  override fun queryDocument(): String  = QUERY_DOCUMENT

  override fun variables(): Operation.Variables  = variables

  override fun name(): OperationName  = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data.invoke(it) }

  override fun wrapData(data: Data?): Data? = data

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The bytes are copied into an okio Buffer so both parse paths share the streaming parser.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * DEFAULT adapters apply when no custom scalar mapping is given. This query uses only built-in
   * scalars in its variables.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Without flags this sends the full document and no persisted-query hash.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  /**
   * With autoPersistQueries set, the OPERATION_ID hash is included. withQueryDocument false omits
   * the text, so the server must already know the hash.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  data class Data(
    val allContent: AllContent?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], allContent?.marshaller())
    }

    companion object {
      /**
       * The argument map must match the allContent call in QUERY_DOCUMENT. The "after" argument
       * takes the "cursor" variable, so renaming either side breaks paging.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("allContent",
          "allContent", mapOf(
          "type" to listOf("ArticleCopilot"),
          "first" to mapOf("kind" to "Variable", "variableName" to "first"),
          "after" to mapOf("kind" to "Variable", "variableName" to "cursor")),
          true, null))

      /**
       * allContent may be null, for example when the server returns an error for that field.
       * Callers must handle a Data with no connection.
       */
      operator fun invoke(reader: ResponseReader): Data =
        Data(allContent = reader.readObject<AllContent>(RESPONSE_FIELDS[0]) { reader ->
          AllContent(reader)
        })

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class AllContent(
    val __typename: String = "AllContentConnection",
    val pageInfo: PageInfo,
    val content: List<Content?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], pageInfo.marshaller())
      // A null item is written as a null object, which keeps list positions intact.
      writer.writeList(RESPONSE_FIELDS[2], content) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value?.marshaller()) }
      }
    }

    companion object {
      /**
       * The list is nullable, and each item may also be null. pageInfo and __typename are
       * required.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forObject("pageInfo", "pageInfo",
          null, false, null), ResponseField.forList("Content", "Content", null, true,
          null))

      /**
       * The !! makes a missing __typename or pageInfo throw during parsing instead of yielding a
       * partial object. A null Content list stays null.
       */
      operator fun invoke(reader: ResponseReader): AllContent =
        AllContent(__typename = reader.readString(RESPONSE_FIELDS[0])!!, pageInfo =
            reader.readObject<PageInfo>(RESPONSE_FIELDS[1]) { reader ->
          PageInfo(reader)
        }!!, content = reader.readList<Content>(RESPONSE_FIELDS[2]) { reader ->
          reader.readObject<Content> { reader ->
            Content(reader)
          }
        })

      fun Mapper(): ResponseFieldMapper<AllContent> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class PageInfo(
    val __typename: String = "PageInfo",
    val fragments: Fragments
  ) {
    /**
     * __typename is written first, then the fragment fields are merged into the same object,
     * mirroring how they are read.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forString("__typename",
          "__typename", null, false, null))

      /**
       * The fragment data is read from the same reader as this object. Fragment fields sit at the
       * same JSON level, not in a nested object.
       */
      operator fun invoke(reader: ResponseReader): PageInfo =
        PageInfo(__typename = reader.readString(RESPONSE_FIELDS[0])!!, fragments =
            Fragments(reader))

      fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper { invoke(it) }
    }

    data class Fragments(
      val pageInfoDetail: PageInfoDetail
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(pageInfoDetail.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename",
            "__typename", null))

        /**
         * The !! throws when PageInfoDetail cannot be read for this object, so a page without its
         * pagination fields fails the whole response.
         */
        operator fun invoke(reader: ResponseReader): Fragments =
          Fragments(pageInfoDetail = reader.readFragment<PageInfoDetail>(RESPONSE_FIELDS[0]) {
            reader ->
            PageInfoDetail(reader)
          }!!)

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }
  }

  data class Content(
    val __typename: String = "Content",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forString("__typename",
          "__typename", null, false, null))

      operator fun invoke(reader: ResponseReader): Content =
        Content(__typename = reader.readString(RESPONSE_FIELDS[0])!!, fragments =
            Fragments(reader))

      fun Mapper(): ResponseFieldMapper<Content> = ResponseFieldMapper { invoke(it) }
    }

    data class Fragments(
      val partiesContentDetail: PartiesContentDetail
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(partiesContentDetail.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename",
            "__typename", null))

        /**
         * The !! makes a content item that does not yield PartiesContentDetail fail parsing
         * instead of being skipped.
         */
        operator fun invoke(reader: ResponseReader): Fragments =
          Fragments(partiesContentDetail =
              reader.readFragment<PartiesContentDetail>(RESPONSE_FIELDS[0]) { reader ->
            PartiesContentDetail(reader)
          }!!)

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }
  }

  companion object {
    /**
     * Sent in place of the document when persisted queries are enabled, so it has to change
     * whenever QUERY_DOCUMENT changes.
     */
    const val OPERATION_ID: String =
        "651980daa6ab8b32a5eebe3c63125bc9c6583e344646592f2a5eb2cd69058510"

    /**
     * Whitespace is minified before sending. ${'$'} yields a literal dollar sign for GraphQL
     * variables instead of Kotlin string interpolation.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query Parties(${'$'}first: Int!, ${'$'}cursor: String!) {
      |  allContent(type: ["ArticleCopilot"], first: ${'$'}first, after: ${'$'}cursor) {
      |    __typename
      |    pageInfo {
      |      __typename
      |      ...PageInfoDetail
      |    }
      |    Content {
      |      __typename
      |      ...PartiesContentDetail
      |    }
      |  }
      |}
      |fragment PageInfoDetail on PageInfo {
      |  __typename
      |  hasNextPage
      |  hasPreviousPage
      |  startCursor
      |  endCursor
      |}
      |fragment PartiesContentDetail on Content {
      |  __typename
      |  url
      |  slug
      |  title
      |  GMTPubDate
      |  id
      |  body
      |  ...ContributorFields
      |  meta {
      |    __typename
      |    ...MetaFields
      |  }
      |  photosTout {
      |    __typename
      |    ... on Image {
      |      url
      |      credit
      |      caption
      |      title
      |    }
      |  }
      |  ... on ArticleCopilot {
      |    bodyEmbeds {
      |      __typename
      |      ...GalleryFields
      |    }
      |  }
      |}
      |fragment ContributorFields on Content {
      |  __typename
      |  contributor {
      |    __typename
      |    author {
      |      __typename
      |      name
      |    }
      |  }
      |}
      |fragment MetaFields on Meta {
      |  __typename
      |  facebook {
      |    __typename
      |    title
      |    imageURL
      |    description
      |  }
      |  twitter {
      |    __typename
      |    title
      |    imageURL
      |    description
      |  }
      |}
      |fragment GalleryFields on GalleryCopilot {
      |  __typename
      |  slideCount
      |  id
      |  slidesV2 {
      |    __typename
      |    slide {
      |      __typename
      |      ... on Slide {
      |        title
      |        caption
      |        photosTout {
      |          __typename
      |          ... on Image {
      |            url
      |          }
      |        }
      |      }
      |    }
      |  }
      |}
      """.trimMargin()
    )

    /**
     * "Parties" must match the operation name in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "Parties"
    }
  }
}
