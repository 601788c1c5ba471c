/*
 * Defines a GraphQL query for the Apollo client that fetches FashionShowV2 content items for one
 * brand slug, limited by a page-size argument, together with paging info. The query class supplies
 * the document text, the variables and the parse and request-body helpers. A response is read
 * top-down through Data, AllContent, Content and PageInfo, and each builds itself from a
 * ResponseReader using its RESPONSE_FIELDS array by index and writes itself back through a
 * matching marshaller. Content and PageInfo take their remaining fields from the ContentDetail and
 * PageInfoDetail fragment classes, read from the same object.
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
 * first is sent as the page size and brandName as the brand slug filter; as a data class, two
 * queries with equal arguments compare equal.
 */
data class FashionShowsByBrandQuery(
  val first: Int,
  val brandName: String
) : Query<FashionShowsByBrandQuery.Data, FashionShowsByBrandQuery.Data, Operation.Variables> {
  override fun operationId(): String {
    return OPERATION_ID
  }

  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }

  override fun name(): OperationName {
    return OPERATION_NAME
  }

  /**
   * Returns the data unchanged, since the parsed type and the exposed type are both Data.
   */
  override fun wrapData(data: Data?): Data? {
    return data
  }

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // These keys must match the variable names in QUERY_DOCUMENT and the variableName entries in
    // Data.RESPONSE_FIELDS, which are looked up by name in this map.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["first"] = first
      result["brandName"] = brandName
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      // Writes the same two values as valueMap when the request body is composed: first as an
      // integer and brandName as a string, matching the Int! and String! declarations.
      return InputFieldMarshaller {
        it.writeInt("first", first)
        it.writeString("brandName", brandName)
      }
    }
  }

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

  /**
   * Every other parse overload ends here; the ByteString ones wrap the bytes in an okio Buffer,
   * and the single-argument ones use ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Composes a body with automatic persisted queries off and the full query document included, so
   * the server receives the query text rather than only the operation id.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this,
      autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  data class Data(
    /**
     * Query all content items
     */
    val allContent: AllContent?
  ) : Operation.Data {
    // allContent may be null, in which case a null object is written in its place.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(RESPONSE_FIELDS[0], allContent?.marshaller())
    }

    companion object {
      /**
       * The argument map mirrors the allContent arguments in QUERY_DOCUMENT; entries of kind
       * Variable are resolved by name from variables(), so for FashionShowsByBrandQuery(20, slug)
       * first resolves to 20 and the brand slug to slug.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("allContent", "allContent", mapOf<String, Any>("type" to listOf("FashionShowV2"), "first" to mapOf<String, Any>("kind" to "Variable", "variableName" to "first"), "filter" to mapOf<String, Any>("brand" to mapOf<String, Any>("slug" to mapOf<String, Any>("kind" to "Variable", "variableName" to "brandName")))), true, null)
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(
          allContent = readObject<AllContent>(RESPONSE_FIELDS[0]) { reader ->
            AllContent(reader)
          }
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Query all content items
   */
  data class AllContent(
    val __typename: String = "AllContentConnection",
    /**
     * Edges of AllContentConnection
     */
    val content: List<Content?>?,
    /**
     * PageInfo of AllContentConnection
     */
    val pageInfo: PageInfo
  ) {
    /**
     * Null items inside the content list are written as null objects, matching the nullable
     * List<Content?>? type.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeList(RESPONSE_FIELDS[1], content) { value, listItemWriter ->
          value?.forEach { value ->
            listItemWriter.writeObject(value?.marshaller())
          }
        }
      it.writeObject(RESPONSE_FIELDS[2], pageInfo.marshaller())
    }

    companion object {
      /**
       * The list's response key is "Content", matching the capitalised selection in
       * QUERY_DOCUMENT; invoke and marshaller depend on this index order.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("Content", "Content", null, true, null),
        ResponseField.forObject("pageInfo", "pageInfo", null, false, null)
      )

      /**
       * __typename and pageInfo are asserted non-null, so a response missing either throws a
       * NullPointerException, while the content list and its items may be null.
       */
      operator fun invoke(reader: ResponseReader): AllContent = reader.run {
        AllContent(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          content = readList<Content>(RESPONSE_FIELDS[1]) { reader ->
            reader.readObject<Content> { reader ->
              Content(reader)
            }
          },
          pageInfo = readObject<PageInfo>(RESPONSE_FIELDS[2]) { reader ->
            PageInfo(reader)
          }!!
        )
      }

      fun Mapper(): ResponseFieldMapper<AllContent> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Edge of AllContentConnection
   */
  data class Content(
    val __typename: String = "Content",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment writes its fields into the same writer, so they sit beside __typename in one
      // object rather than being nested.
      fragments.marshaller().marshal(it)
    }

    data class Fragments(
      val contentDetail: ContentDetail
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(contentDetail.marshaller())
      }

      companion object {
        val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * ContentDetail is read from the same object as the parent Content, and the !! makes a
         * missing fragment throw.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            contentDetail = readFragment<ContentDetail>(RESPONSE_FIELDS[0]) { reader ->
              ContentDetail(reader)
            }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Fragments(this) is handed the same reader, so the fragment's fields come from this Content
       * object itself, after __typename has been read.
       */
      operator fun invoke(reader: ResponseReader): Content = reader.run {
        Content(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments(this)
        )
      }

      fun Mapper(): ResponseFieldMapper<Content> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class PageInfo(
    val __typename: String = "PageInfo",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // As in Content, the fragment's fields are merged into the PageInfo object being written.
      fragments.marshaller().marshal(it)
    }

    data class Fragments(
      val pageInfoDetail: PageInfoDetail
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(pageInfoDetail.marshaller())
      }

      companion object {
        val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * PageInfoDetail is read from the current pageInfo object and must be present, or the !!
         * throws.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            pageInfoDetail = readFragment<PageInfoDetail>(RESPONSE_FIELDS[0]) { reader ->
              PageInfoDetail(reader)
            }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): PageInfo = reader.run {
        PageInfo(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments(this)
        )
      }

      fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "00fdffddad0c5cbf9da3be877adf23a1d5b54cbc8abf10f09cc616e53b02e6bf"

    /**
     * ${'$'} puts a literal dollar sign into the raw string, and trimMargin strips the leading
     * bars; the minified result is what queryDocument() returns and what is sent whenever the
     * document is included. All four fragments must be defined here because the selections refer
     * to them by name, including BrandDetail and SeasonDetail, which are used only inside
     * ContentDetail.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
      |query FashionShowsByBrand(${'$'}first: Int!, ${'$'}brandName: String!) {
      |  allContent(type: ["FashionShowV2"], first: ${'$'}first, filter: {brand: {slug: ${'$'}brandName}}) {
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
     * Must equal the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "FashionShowsByBrand"
    }
  }
}
