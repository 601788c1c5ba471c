/*
 * Describes one GraphQL query that fetches FashionShowV2 content filtered by a season slug, and
 * maps the JSON reply onto nested Kotlin types. The query object supplies the document, name, id
 * and variables used to compose the request body; parsing goes through
 * SimpleOperationResponseParser, which calls responseFieldMapper and so Data.invoke. Data.invoke
 * then hands the same reader down through AllContent, Content and PageInfo, each reading the
 * fields listed in its RESPONSE_FIELDS in index order. The marshaller methods walk the same tree
 * in reverse and write it back out through ResponseFieldMarshaller.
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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.zenlevia.data.fragment.ContentDetail
import com.zenlevia.content.fragment.PageInfoDetail
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Equality and hashing come only from slug, because variables is declared in the body rather than
 * in the primary constructor.
 */
data class AllSeasonsWithSlugQuery(
  val slug: String
) : Query<AllSeasonsWithSlugQuery.Data, AllSeasonsWithSlugQuery.Data, Operation.Variables> {
  /**
   * Marked transient so the JVM field is skipped by Java serialization of the query object.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh map on each call; for slug "resort" it yields {"slug": "resort"}, matching
    // the $slug reference in QUERY_DOCUMENT and in Data's field arguments.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>(
      "slug" to slug
    )

    // Writes slug as a plain string, which fits the non-null String! type declared for $slug in
    // the query.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      writer->
      writer.writeString("slug", slug)
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Identity mapping: the parsed Data is also the value the caller receives.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Entry point for reading a response: the parser calls this mapper with a reader positioned at
   * the data object.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data.invoke(it)
  }

  /**
   * All other parse overloads end here, passing this query so the parser can use
   * responseFieldMapper.
   */
  override fun parse(
    source: BufferedSource,
    scalarTypeAdapters: ScalarTypeAdapters
  ): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into an okio Buffer so they can be read through the BufferedSource overload.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Uses the default scalar adapters, since this query declares no custom scalar types.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * With autoPersistQueries false and withQueryDocument true, the body carries the full query text
   * alongside the variables.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
  autoPersistQueries = false,
  withQueryDocument = true,
  scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
  autoPersistQueries = false,
  withQueryDocument = true,
  scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * Lets callers choose persisted-query behaviour and whether to include the document text.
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
   * Holds the connection result: a nullable list of nullable items plus a required pageInfo.
   */
  data class AllContent(
    val __typename: String = "AllContentConnection",
    val content: List<Content?>?,
    val pageInfo: PageInfo
  ) {
    // Writes fields in the same index order that invoke reads them.
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // Writes each list element, or null for a null element; when content is null the lambda
      // writes nothing.
      it.writeList(RESPONSE_FIELDS[1], content) { value, listItemWriter ->
        value?.forEach {
          listItemWriter.writeObject(it?.marshaller())
        }
      }
      it.writeObject(RESPONSE_FIELDS[2], pageInfo.marshaller())
    }

    companion object {
      /**
       * The list field's response name is "Content" with a capital C, matching the field name in
       * QUERY_DOCUMENT exactly.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("Content", "Content", null, true, null),
        ResponseField.forObject("pageInfo", "pageInfo", null, false, null)
      )

      @JvmStatic
      operator fun invoke(reader: ResponseReader): AllContent {
        // Throws NullPointerException if the response lacks __typename, because the field is
        // declared non-null.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Both the list and its elements may be null, so missing or null entries survive as nulls
        // instead of failing.
        val content = reader.readList<Content>(RESPONSE_FIELDS[1]) { reader ->
            reader.readObject<Content> { reader ->
              Content.invoke(reader)
            }
          }
        // pageInfo is required; a null value here throws instead of producing a partial
        // AllContent.
        val pageInfo = reader.readObject<PageInfo>(RESPONSE_FIELDS[2]) { reader -> PageInfo.invoke(reader) }!!
        return AllContent(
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
   * Root of the response; allContent is nullable, so a null field in the reply yields Data(null)
   * rather than an error.
   */
  data class Data(
    val allContent: AllContent?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(RESPONSE_FIELDS[0], allContent?.marshaller())
    }

    companion object {
      /**
       * The argument map mirrors the query's arguments; the Variable entry refers to the slug key
       * of valueMap instead of holding a literal value.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("allContent", "allContent", mapOf<String, Any>(
          "type" to listOf("FashionShowV2"),
          "filter" to mapOf<String, Any>(
            "season" to mapOf<String, Any>(
              "slug" to mapOf<String, Any>(
                "kind" to "Variable",
                "variableName" to "slug"
              )
            )
          )
        ), true, null)
      )

      @JvmStatic
      operator fun invoke(reader: ResponseReader): Data {
        // No non-null assertion here, unlike the nested types, so a missing allContent is
        // accepted.
        val allContent = reader.readObject<AllContent>(RESPONSE_FIELDS[0]) { reader -> AllContent.invoke(reader) }
        return Data(
          allContent = allContent
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        Data.invoke(it)
      }
    }
  }

  /**
   * One list item, whose detail fields come from the ContentDetail fragment.
   */
  data class Content(
    val __typename: String = "Content",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // Fragment fields are written into the same writer as __typename, so they sit on this object
      // rather than in a nested one, as the spread in the query expects.
      fragments.marshaller().marshal(it)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      @JvmStatic
      operator fun invoke(reader: ResponseReader): Content {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Fragments reads from this same reader, so the fragment's fields are taken from the
        // current object.
        val fragments = Fragments.invoke(reader)
        return Content(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Content> = ResponseFieldMapper {
        Content.invoke(it)
      }
    }

    /**
     * Wraps the ContentDetail fragment; it is always required, and reading fails if it cannot be
     * built.
     */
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

        @JvmStatic
        operator fun invoke(reader: ResponseReader): Fragments {
          // Keyed on __typename; the non-null assertion throws if readFragment returns null for
          // this object.
          val contentDetail = reader.readFragment<ContentDetail>(RESPONSE_FIELDS[0]) { reader ->
              ContentDetail.invoke(reader)
            }!!
          return Fragments(
            contentDetail = contentDetail
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper {
          Fragments.invoke(it)
        }
      }
    }
  }

  /**
   * Paging data for the connection; its fields come from the PageInfoDetail fragment and are read
   * flat from the same object.
   */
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

      @JvmStatic
      operator fun invoke(reader: ResponseReader): PageInfo {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return PageInfo(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper {
        PageInfo.invoke(it)
      }
    }

    /**
     * Wraps PageInfoDetail in the same way Content.Fragments wraps ContentDetail.
     */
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

        @JvmStatic
        operator fun invoke(reader: ResponseReader): Fragments {
          val pageInfoDetail = reader.readFragment<PageInfoDetail>(RESPONSE_FIELDS[0]) { reader ->
              PageInfoDetail.invoke(reader)
            }!!
          return Fragments(
            pageInfoDetail = pageInfoDetail
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper {
          Fragments.invoke(it)
        }
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "c8773e7d7068ba06a16a239b4536526cae05aed54b83100fad3791edbfef80fc"

    /**
     * Minified once when the companion is initialised; it must contain BrandDetail and
     * SeasonDetail too, because ContentDetail spreads them.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          query AllSeasonsWithSlug(${'$'}slug: String!) {
            allContent(type: ["FashionShowV2"], filter: {season: {slug: ${'$'}slug}}) {
              __typename
              Content {
                __typename
                ... ContentDetail
              }
              pageInfo {
                __typename
                ... PageInfoDetail
              }
            }
          }
          fragment ContentDetail on Content {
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
          }
          """.trimIndent()
        )

    /**
     * Returns "AllSeasonsWithSlug", the same name that appears after the query keyword in
     * QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AllSeasonsWithSlug"
    }
  }
}
