/*
 * Sends a paged GraphQL query for FashionShowV2 content filtered by a season slug, and turns the
 * JSON reply into typed Kotlin objects. The query object gives its document, name and variables to
 * OperationRequestBodyComposer, which builds the request bytes. On the way back, parse hands the
 * bytes to SimpleOperationResponseParser, which starts from responseFieldMapper and so from
 * Data(reader). Data reads allContent, which reads the Content list and pageInfo, and each of
 * these hands its fields to the ContentDetail or PageInfoDetail fragment readers. Each marshaller
 * walks the same tree back out, writing fields at the same RESPONSE_FIELDS indexes the readers
 * use.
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
import com.zenlevia.content.fragment.ContentDetail
import com.zenlevia.content.fragment.PageInfoDetail
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Holds the three query variables: slug selects the season, first is the page size and cursor is
 * sent as the after argument. All three are non-null, matching the String!, Int! and String!
 * declarations in QUERY_DOCUMENT.
 */
data class AllBrandsBySeasonQuery(
  val slug: String,
  val first: Int,
  val cursor: String
) : Query<AllBrandsBySeasonQuery.Data, AllBrandsBySeasonQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Both this overload and the no-argument one below always include the full query text and switch
   * off persisted queries; only the three-argument overload lets the caller choose.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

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
   * Copies the bytes into a fresh okio Buffer so that the BufferedSource overload does the
   * parsing; the two one-argument overloads below only add ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(byteString: ByteString,
      scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource,
      scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Data serves as both the raw and the wrapped result type, so it is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * The parser reads the top level of the reply through this mapper. Data(it) takes a
   * ResponseReader, so it resolves to the companion invoke operator rather than the constructor.
   */
  override fun responseFieldMapper() =  ResponseFieldMapper.invoke { Data(it) }

  override fun variables() = variables

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // These keys must equal the variableName entries in Data.RESPONSE_FIELDS and the $ names in
    // QUERY_DOCUMENT, or the arguments and the server variables will not line up.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>(
        "slug" to slug,
        "first" to first,
        "cursor" to cursor
    )

    // Writes the same three values as request variables, with first as a JSON integer. For
    // example, slug "x", first 20 and cursor "c" become "x", 20 and "c".
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      writer -> writer.writeString("slug", slug)
        writer.writeInt("first", first)
        writer.writeString("cursor", cursor)
      }
  }

  data class Data(
    val allContent: AllContent?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(RESPONSE_FIELDS[0], allContent?.marshaller())
    }

    companion object {
      /**
       * Describes allContent and its arguments as nested maps, where each {kind: Variable,
       * variableName: ...} entry stands for a query variable. The true flag marks the field as
       * optional, which is why allContent is nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("allContent", "allContent", mapOf<String,
              Any>("type" to listOf("FashionShowV2"),
          "filter" to mapOf<String, Any>("season" to mapOf<String, Any>("slug" to mapOf<String,
              Any>("kind" to "Variable", "variableName" to "slug"))),
          "first" to mapOf<String, Any>("kind" to "Variable", "variableName" to "first"), "after"
              to mapOf<String, Any>("kind" to "Variable", "variableName" to "cursor")), true, null)
      )

      /**
       * A null allContent in the reply gives a Data whose allContent is null instead of failing.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
          allContent = reader.readObject<AllContent>(RESPONSE_FIELDS[0]) { reader ->
        AllContent(reader)
      }
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }
    }
  }

  /**
   * The content list may be null and may hold null entries, while pageInfo is required.
   */
  data class AllContent(
    val __typename: String = "AllContentConnection",
    val content: List<Content?>?,
    val pageInfo: PageInfo
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // A null list is passed on as null, and each null item is written as a null object, so list
      // positions stay the same.
      it.writeList(RESPONSE_FIELDS[1], content) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
      it.writeObject(RESPONSE_FIELDS[2], pageInfo.marshaller())
    }

    companion object {
      /**
       * Index order is fixed, because the reader and the marshaller both refer to positions 0, 1
       * and 2. The list is read under the key Content, with a capital C, as it is spelled in the
       * query.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forList("Content", "Content", null, true, null),
          ResponseField.forObject("pageInfo", "pageInfo", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): AllContent {
        // The !! makes a missing __typename throw a NullPointerException rather than fall back to
        // the constructor default.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        return AllContent(
          __typename = __typename,
          content = reader.readList<Content>(RESPONSE_FIELDS[1]) { reader -> reader.readObject<Content> {
            reader ->
              Content(reader)
            }
           },
          pageInfo = reader.readObject<PageInfo>(RESPONSE_FIELDS[2]) { reader ->
            PageInfo(reader)
           }!!
        )
      }

      fun Mapper(): ResponseFieldMapper<AllContent> = ResponseFieldMapper.invoke {
          AllContent(it) }
    }
  }

  data class Content(
    val __typename: String = "Content",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment writes its fields into the same writer, so they sit beside __typename in one
      // object rather than in a nested one.
      fragments.marshaller().marshal(it)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Fragments reads from the same reader as __typename, because the fragment fields sit at the
       * same level of the JSON object.
       */
      operator fun invoke(reader: ResponseReader): Content {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        return Content(
          __typename = __typename,
          fragments = Fragments(reader)
        )
      }

      fun Mapper(): ResponseFieldMapper<Content> = ResponseFieldMapper.invoke { Content(it) }
    }

    data class Fragments(
      val contentDetail: ContentDetail
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(contentDetail.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * Reads ContentDetail from the current object; the !! throws if no ContentDetail is
         * produced.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
            contentDetail = reader.readFragment<ContentDetail>(RESPONSE_FIELDS[0]) { reader ->
          ContentDetail(reader)
        }!!
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
            Fragments(it) }
      }
    }
  }

  data class PageInfo(
    val __typename: String = "PageInfo",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(it)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Follows the same pattern as Content: __typename first, then the PageInfoDetail fields from
       * the same object.
       */
      operator fun invoke(reader: ResponseReader): PageInfo {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        return PageInfo(
          __typename = __typename,
          fragments = Fragments(reader)
        )
      }

      fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper.invoke { PageInfo(it) }
    }

    data class Fragments(
      val pageInfoDetail: PageInfoDetail
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(pageInfoDetail.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The !! makes a missing PageInfoDetail throw instead of producing a PageInfo without
         * paging fields.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
            pageInfoDetail = reader.readFragment<PageInfoDetail>(RESPONSE_FIELDS[0]) { reader ->
          PageInfoDetail(reader)
        }!!
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
            Fragments(it) }
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "a09fda67aa857da7dfb0d68fe6b794e980a26d09d46fbcc4bc6687cb07fb9c8c"

    /**
     * ${'$'} puts literal dollar signs for the GraphQL variables into the Kotlin string, and
     * trimMargin strips everything up to each | before QueryDocumentMinifier compacts the text.
     * BrandDetail and SeasonDetail are reached only through ContentDetail, so all four fragment
     * definitions have to travel in this one document. Images are requested with resizedUrl at
     * width 300 and with their plain url.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |query AllBrandsBySeason(${'$'}slug: String!, ${'$'}first: Int!, ${'$'}cursor: String!) {
        |  allContent(type: ["FashionShowV2"], filter: {season: {slug: ${'$'}slug}}, first: ${'$'}first, after: ${'$'}cursor) {
        |    __typename
        |    Content {
        |      __typename
        |      ... ContentDetail
        |    }
        |    pageInfo {
        |      __typename
        |      ... PageInfoDetail
        |    }
        |  }
        |}
        |fragment ContentDetail on Content {
        |  __typename
        |  id
        |  url
        |  title
        |  slug
        |  ... on FashionShowV2 {
        |    brand {
        |      __typename
        |      ... BrandDetail
        |    }
        |    season {
        |      __typename
        |      ... SeasonDetail
        |    }
        |    photosTout {
        |      __typename
        |      ... on Image {
        |        resizedUrl(w: 300)
        |        url
        |      }
        |    }
        |    functionalTags {
        |      __typename
        |      name
        |      slug
        |    }
        |  }
        |}
        |fragment BrandDetail on Brand {
        |  __typename
        |  name
        |  slug
        |  designers {
        |    __typename
        |    name
        |  }
        |}
        |fragment SeasonDetail on Season {
        |  __typename
        |  name
        |  slug
        |  year
        |}
        |fragment PageInfoDetail on PageInfo {
        |  __typename
        |  hasNextPage
        |  hasPreviousPage
        |  startCursor
        |  endCursor
        |}
        """.trimMargin()
    )

    /**
     * The name matches the one after the query keyword in QUERY_DOCUMENT, AllBrandsBySeason.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
        override fun name() = "AllBrandsBySeason"
    }
  }
}
