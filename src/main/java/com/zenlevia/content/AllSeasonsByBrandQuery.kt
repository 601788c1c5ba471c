/*
 * Defines a paginated GraphQL query for the Apollo runtime that takes slug, first and cursor
 * variables and returns the matching FashionShowV2 content plus pagination info. Outgoing requests
 * combine the minified query document with a variables object built from the constructor values.
 * Incoming JSON goes through parse into SimpleOperationResponseParser, which calls
 * responseFieldMapper, which builds Data, then AllContent, then Content and PageInfo, and finally
 * their Fragments wrappers. Every nested class keeps a private RESPONSE_FIELDS array, a companion
 * invoke that reads fields by index from a ResponseReader, and a marshaller that writes those same
 * indexed fields back out.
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

/**
 * Paginated [allContent] query for every FashionShowV2 whose `filter.brand.slug` matches
 * the supplied slug.
 */
@Suppress("NAME_SHADOWING", "PackageDirectoryMismatch")
data class AllSeasonsByBrandQuery(
  val slug: String,
  val first: Int,
  val cursor: String
) : Query<AllSeasonsByBrandQuery.Data, AllSeasonsByBrandQuery.Data, Operation.Variables> {
  /**
   * Returns a fixed constant, so every instance reports the same id whatever its variables are.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Data is both the raw and the wrapped type parameter of Query, so the parsed data is passed
   * through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Returns the private variables object declared below, which is built during construction and
   * already holds this instance's slug, first and cursor.
   */
  override fun variables(): Operation.Variables = variables

  /**
   * The Data constructor takes an AllContent, so Data(it) with a ResponseReader resolves to the
   * companion's invoke operator, which starts the nested read.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data(it)
  }

  /**
   * The ByteString overloads wrap their bytes in an okio Buffer and end up here, and the overloads
   * without adapters pass ScalarTypeAdapters.DEFAULT. The parser receives this operation so it can
   * use responseFieldMapper.
   */
  @Throws(IOException::class)
  override fun parse(source: okio.BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: okio.BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  /**
   * Writes the bytes into a fresh Buffer so they go through the BufferedSource path above.
   */
  @Throws(IOException::class)
  override fun parse(byteString: okio.ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(okio.Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: okio.ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Sends the full query text with autoPersistQueries off, so the body does not depend on the
   * operation id alone.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): okio.ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): okio.ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  /**
   * Same composer as above, but the caller decides whether to use persisted queries and whether to
   * include the document text.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): okio.ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = autoPersistQueries,
    withQueryDocument = withQueryDocument,
    scalarTypeAdapters = scalarTypeAdapters
  )

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The keys must match the $slug, $first and $cursor names in QUERY_DOCUMENT. cursor is a
    // non-null String, so a caller must supply a string even when asking for the first page.
    override fun valueMap(): Map<String, Any?> = mapOf(
      "slug" to slug,
      "first" to first,
      "cursor" to cursor
    )

    // Writes the same three variables in the same order, with first written as an Int to match the
    // Int! declared in the document.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { it.writeString("slug", slug)
        it.writeInt("first", first)
        it.writeString("cursor", cursor) }
  }

  /**
   * Data from the response of this operation
   */
  data class Data(
    /**
     * Argument Name: type
     * Value: ["FashionShowV2"]
     * 
     * Argument Name: filter
     * Type: Map
     * Value: {"brand":{"slug":{"kind":"Variable","variableName":"slug"}}}
     * 
     * Argument Name: first
     * Type: Int
     * Value: Variable("first")
     * 
     * Argument Name: after
     * Type: String
     * Value: Variable("cursor")
     */
    val allContent: AllContent?
  ) : Operation.Data {
    /**
     * A null allContent is written as a null object under the single allContent field.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeObject(RESPONSE_FIELDS[0], allContent?.marshaller())
      }

    companion object {
      /**
       * The argument map mirrors the allContent arguments in the document. Variable references are
       * stored as maps with kind Variable and a variableName that points into valueMap; for
       * example, after resolves from the cursor key. The true flag marks the field as nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("allContent", "allContent", mapOf<String, Any>(
            "type" to listOf("FashionShowV2"),
            "filter" to mapOf<String, Any>(
              "brand" to mapOf<String, Any>(
              "slug" to mapOf<String, Any>(
                "kind" to "Variable", 
                "variableName" to "slug"
                )
              )
            ), 
            "first" to mapOf<String, Any>(
              "kind" to "Variable", 
              "variableName" to "first"
              ), 
            "after" to mapOf<String, Any>(
              "kind" to "Variable", 
              "variableName" to "cursor"
              )
          ), true, null)
      )

      /**
       * readObject yields null when allContent is null in the response, which is why
       * Data.allContent is nullable.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
    allContent = reader.readObject<AllContent>(RESPONSE_FIELDS[0]) { reader -> AllContent.invoke(reader) }
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * Paginated connection of Content
   */
  data class AllContent(
    val `__typename`: String = "AllContentConnection",
    val content: List<Content?>?,
    /**
     * An object with fields which contain information related to pagination
     */
    val pageInfo: PageInfo
  ) {
    /**
     * Fields are written in RESPONSE_FIELDS order. A null content list writes no items, and a null
     * element inside the list is written as a null object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeString(RESPONSE_FIELDS[0], `__typename`)
        it.writeList(RESPONSE_FIELDS[1], content) { value, listItemWriter ->
          if (value != null) {
            value.forEach { value ->
              listItemWriter.writeObject(value?.marshaller())
            }
          }
        }
        it.writeObject(RESPONSE_FIELDS[2], pageInfo.marshaller())
      }

    companion object {
      /**
       * The list field is named Content with a capital C to match the Content selection in the
       * document. Only that list is nullable; __typename and pageInfo are required.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("Content", "Content", null, true, null),
        ResponseField.forObject("pageInfo", "pageInfo", null, false, null)
      )

      /**
       * The !! on __typename and pageInfo throws a NullPointerException when the response lacks
       * them. Null list elements are kept as nulls in content.
       */
      operator fun invoke(reader: ResponseReader): AllContent = AllContent(
    `__typename` = reader.readString(RESPONSE_FIELDS[0])!!,
    content = reader.readList(RESPONSE_FIELDS[1]) { reader -> reader.readObject(Content.Companion::invoke) },
    pageInfo = reader.readObject<PageInfo>(RESPONSE_FIELDS[2]) { reader -> PageInfo.invoke(reader) }!!
      )

      fun Mapper(): ResponseFieldMapper<AllContent> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  data class Content(
    val `__typename`: String = "Content",
    val fragments: Fragments
  ) {
    /**
     * The fragment data is written into the same writer as __typename, matching the flat JSON
     * shape in which fragment fields sit beside __typename.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeString(RESPONSE_FIELDS[0], `__typename`)
        fragments.marshaller().marshal(it)
      }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Fragments are read from this same reader because the ContentDetail fields appear inline in
       * each Content object, not nested under another key.
       */
      operator fun invoke(reader: ResponseReader): Content = Content(
    `__typename` = reader.readString(RESPONSE_FIELDS[0])!!,
    fragments = Fragments.invoke(reader)
      )

      fun Mapper(): ResponseFieldMapper<Content> = ResponseFieldMapper.invoke { invoke(it) }
    }

    data class Fragments(
    val contentDetail: ContentDetail
  ) {
      fun marshaller(): ResponseFieldMarshaller = com.apollographql.apollo.api.internal.ResponseFieldMarshaller {
          it.writeFragment(contentDetail.marshaller())
        }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The !! means a response in which the ContentDetail fragment cannot be read fails with a
         * NullPointerException rather than producing a partial Content.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
    contentDetail = reader.readFragment<ContentDetail>(RESPONSE_FIELDS[0]) { reader ->
      ContentDetail.invoke(reader)
    }!!
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
      }
    }
  }

  /**
   * An object with fields which contain information related to pagination
   */
  data class PageInfo(
    val `__typename`: String = "PageInfo",
    val fragments: Fragments
  ) {
    /**
     * Writes __typename and then the inlined PageInfoDetail fields, in the same flat layout that
     * invoke reads.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeString(RESPONSE_FIELDS[0], `__typename`)
        fragments.marshaller().marshal(it)
      }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Like Content, this reads the fragment from the shared reader because the pagination fields
       * are inline with __typename.
       */
      operator fun invoke(reader: ResponseReader): PageInfo = PageInfo(
    `__typename` = reader.readString(RESPONSE_FIELDS[0])!!,
    fragments = Fragments.invoke(reader)
      )

      fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper.invoke { invoke(it) }
    }

    data class Fragments(
    val pageInfoDetail: PageInfoDetail
  ) {
      fun marshaller(): ResponseFieldMarshaller = com.apollographql.apollo.api.internal.ResponseFieldMarshaller {
          it.writeFragment(pageInfoDetail.marshaller())
        }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The !! makes a missing PageInfoDetail a hard failure, which keeps pageInfo and its
         * fragment non-null for callers.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
    pageInfoDetail = reader.readFragment<PageInfoDetail>(RESPONSE_FIELDS[0]) { reader ->
      PageInfoDetail.invoke(reader)
    }!!
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
      }
    }
  }

  companion object {
    /**
     * Returned by operationId, so it stays the same across every set of variable values.
     */
    const val OPERATION_ID: String = "69e86e0062f52e96e5bb77e61f723f89139b774be044fd834ab89eacac015360"

    /**
     * Built once per class load. The ${'$'} escapes put literal dollar signs into the raw string,
     * trimMargin strips the leading bar margins, and minify compacts the whitespace. BrandDetail
     * and SeasonDetail are included because ContentDetail spreads them.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
      |query AllSeasonsByBrand(${'$'}slug: String!, ${'$'}first: Int!, ${'$'}cursor: String!) {
      |  allContent(type: ["FashionShowV2"], filter: {brand: {slug: ${'$'}slug}}, first: ${'$'}first, after: ${'$'}cursor) {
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
     * Returns AllSeasonsByBrand, the same name that appears after the query keyword in
     * QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AllSeasonsByBrand"
    }
  }
}
