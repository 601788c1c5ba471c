/*
 * Builds a paginated GraphQL query for fashion-show content and turns its reply into nested Kotlin
 * data objects. A caller creates it with a page size and a cursor. The Apollo runtime then uses
 * variables(), queryDocument() and composeRequestBody() to send it, and parse() or
 * responseFieldMapper() to read the reply. Reading runs top-down: Data reads allContent, and
 * AllContent reads its typename, the Content list and a required pageInfo. Content and PageInfo
 * each hand their fields to a fragment type. Every marshaller() writes the same fields back
 * through the same index-matched RESPONSE_FIELDS arrays that invoke() reads.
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
import com.zenlevia.data.fragment.ContentDetail
import com.zenlevia.content.fragment.PageInfoDetail
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Paginated allContent query filtered to type FashionShowV2 with brand, season, and photosTout.
 */
data class LatestFashionShowsQuery(
  val first: Int,
  val cursor: String
) : Query<LatestFashionShowsQuery.Data, LatestFashionShowsQuery.Data, Operation.Variables> {
  /**
   * Returns the fixed OPERATION_ID constant, which is the same for every instance whatever first
   * and cursor hold.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Exposes the private variables object, whose values are read from the first and cursor
   * properties of this instance.
   */
  override fun variables(): Operation.Variables = variables

  /**
   * This is how the parser builds Data from a ResponseReader; it does the same as Data.Mapper().
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data.invoke(it)
  }

  /**
   * The BufferedSource overload does the actual parsing. The ByteString overloads wrap their bytes
   * in an okio Buffer, and the one-argument overloads add ScalarTypeAdapters.DEFAULT, so every
   * path ends here.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * This overload always embeds the full query text and turns off automatic persisted queries. The
   * three-argument overload below lets the caller choose both flags.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters) =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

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
   * Data and wrapped data are the same type, so the value passes through unchanged, null included.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Keys in valueMap and names in marshaller must match $first and $cursor in QUERY_DOCUMENT. For
   * example, first = 20 and cursor = "abc" give {"first": 20, "cursor": "abc"}. Both values are
   * non-null, matching Int! and String!.
   */
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["first"] = first
      result["cursor"] = cursor
      return result
    }

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeInt("first", first)
        writer.writeString("cursor", cursor)
    }
  }

  /**
   * Root of the response. allContent is nullable because its response field is declared optional.
   */
  data class Data(
    val allContent: AllContent?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], allContent?.marshaller())
    }

    companion object {
      /**
       * The arguments mirror the allContent call in QUERY_DOCUMENT. type is a literal list, while
       * first and after are variable references resolved by name, so the after argument receives
       * the cursor variable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject(
          responseName = "allContent",
          fieldName = "allContent",
          arguments = mapOf<String, Any>(
            "type" to listOf("FashionShowV2"),
            "first" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "first"
            ),
            "after" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "cursor"
            )
          ),
          optional = true,
          conditions = null
        )
      )

      /**
       * When allContent is absent or null, readObject yields null and Data holds null instead of
       * failing.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val allContent = readObject<AllContent>(RESPONSE_FIELDS[0]) { reader ->
          AllContent.invoke(reader)
        }
        Data(
          allContent = allContent
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        Data.invoke(it)
      }
    }
  }

  data class AllContent(
    val __typename: String = "AllContentConnection",
    val content: List<Content?>?,
    val pageInfo: PageInfo
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // A null item is written through it?.marshaller() as a null object, so list length and
        // item positions are kept.
        writer.writeList(RESPONSE_FIELDS[1], content) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
      }
      writer.writeObject(RESPONSE_FIELDS[2], pageInfo.marshaller())
    }

    companion object {
      /**
       * invoke and marshaller both depend on this order: 0 is __typename, 1 is the Content list
       * and 2 is pageInfo. The list's response name is "Content" with a capital C, matching the
       * selection in QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forList(
          responseName = "Content",
          fieldName = "Content",
          arguments = null,
          optional = true,
          conditions = null
        ),
          ResponseField.forObject("pageInfo",
          "pageInfo", null, false, null),
      )

      operator fun invoke(reader: ResponseReader): AllContent = reader.run {
        // __typename and pageInfo are non-optional, so !! throws a NullPointerException if either
        // is missing from the reply. content may be null and may contain null items.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val content = readList<Content>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<Content> { reader ->
            Content.invoke(reader)
          }
        }
        val pageInfo = readObject<PageInfo>(RESPONSE_FIELDS[2]) { reader ->
          PageInfo.invoke(reader)
        }!!
        AllContent(
          __typename = __typename,
          content = content,
          pageInfo = pageInfo
        )
      }

      fun Mapper(): ResponseFieldMapper<AllContent> = ResponseFieldMapper {
        AllContent.invoke(it)
      }
    }
  }

  /**
   * One result item. Its own field holds only the typename; id, url, title, slug and the
   * FashionShowV2 brand, season and photosTout selections come through the ContentDetail fragment.
   */
  data class Content(
    val __typename: String = "Content",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Fragment fields go into the same writer as __typename, so they sit flat beside it rather
      // than in a nested object.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val contentDetail: ContentDetail
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
          writer.writeFragment(contentDetail.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)  )

        /**
         * readFragment reads ContentDetail from the fields of the current object. The !! turns a
         * missing fragment into an immediate exception.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val contentDetail =
              readFragment<ContentDetail>(RESPONSE_FIELDS[0]) { reader ->
            ContentDetail.invoke(reader)
          }!!
          Fragments(
            contentDetail = contentDetail
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper {
          Fragments.invoke(it)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)  )

      operator fun invoke(reader: ResponseReader): Content = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Fragments reads from this same reader, not a nested one, because fragment fields sit
        // beside __typename in the same JSON object.
        val fragments = Fragments.invoke(this)
        Content(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Content> = ResponseFieldMapper {
        Content.invoke(it)
      }
    }
  }

  /**
   * Paging state for the page. The query selects hasNextPage, hasPreviousPage, startCursor and
   * endCursor through the PageInfoDetail fragment.
   */
  data class PageInfo(
    val __typename: String = "PageInfo",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val pageInfoDetail: PageInfoDetail
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
          writer.writeFragment(pageInfoDetail.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)  )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // As in Content.Fragments, the fragment is read from the current object, and a null
          // result throws.
          val pageInfoDetail =
              readFragment<PageInfoDetail>(RESPONSE_FIELDS[0]) { reader ->
            PageInfoDetail.invoke(reader)
          }!!
          Fragments(
            pageInfoDetail = pageInfoDetail
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper {
          Fragments.invoke(it)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)  )

      operator fun invoke(reader: ResponseReader): PageInfo = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Fragments is read from the same reader as __typename, for the same reason as in Content.
        val fragments = Fragments.invoke(this)
        PageInfo(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper {
        PageInfo.invoke(it)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "77b3298783382855e7e4224d98394b8b66e9254cae0a7e1a742a818015074976"

    /**
     * trimMargin strips everything up to each leading "|", and minify then compacts the text.
     * ${'$'} yields a literal dollar sign, so Kotlin does not treat $first or $cursor as string
     * templates. All four fragments must be in the document because the query and ContentDetail
     * refer to them.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
      |query LatestFashionShows(${'$'}first: Int!, ${'$'}cursor: String!) {
      |  allContent(type: ["FashionShowV2"], first: ${'$'}first, after: ${'$'}cursor) {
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
      """.trimMargin() )

    /**
     * The name matches the one declared on the query line of QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object: OperationName {
      override fun name(): String = "LatestFashionShows"
    }
  }
}
