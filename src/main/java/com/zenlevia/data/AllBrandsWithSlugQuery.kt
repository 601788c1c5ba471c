/*
 * Describes a GraphQL query that fetches content of type FashionShowV2 filtered by a brand slug,
 * and converts between the JSON response and Kotlin objects. The query instance carries the slug
 * and exposes it as the single operation variable. It hands itself to Apollo's request-body
 * composer and response parser. Parsing descends from Data through AllContent to Content and
 * PageInfo; each type reads its fields in a companion invoke and writes them back through
 * marshaller. Content and PageInfo delegate their detail fields to the ContentDetail and
 * PageInfoDetail fragment types. Each nested type keeps its own RESPONSE_FIELDS array, whose
 * indexes must match the reads and writes in that type's invoke and marshaller.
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
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * One instance per slug. As a data class, two queries with equal slugs compare equal, since slug
 * is the only constructor property.
 */
data class AllBrandsWithSlugQuery(
  val slug: String
) : Query<AllBrandsWithSlugQuery.Data, AllBrandsWithSlugQuery.Data, Operation.Variables> {
  /**
   * The same constant is returned for every slug; the slug itself travels only through
   * variables().
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Identity, because Data serves as both the parsed type and the wrapped type.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Returns the object built once per query instance, so its value map and its marshaller both
   * read this query's slug.
   */
  override fun variables(): Operation.Variables = OPERATION_VARIABLES

  /**
   * A fresh mapper is made on each call, and it reads the root object through Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  /**
   * Main parse entry that the other three overloads funnel into. ByteString input is first copied
   * into an okio Buffer, and the overloads without adapters pass ScalarTypeAdapters.DEFAULT.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
    SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
    parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> =
    parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> =
    parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Both overloads without flags send the full query document (withQueryDocument true) and do not
   * request automatic persisted queries (autoPersistQueries false).
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
    OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
    OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  /**
   * Lets the caller choose the flags, for example autoPersistQueries true with withQueryDocument
   * false for a request that leaves out the query text.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
    scalarTypeAdapters)

  @Transient
  private val OPERATION_VARIABLES = object : Operation.Variables() {
    // A new mutable map is built on every call, so callers can change it without affecting the
    // query.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      // The key "slug" must match the $slug variable declared in QUERY_DOCUMENT and the
      // variableName in Data's field arguments.
      this["slug"] = slug
    }

    override fun marshaller(): InputFieldMarshaller {
      // Writes slug as a string. The query declares it String!, and the non-nullable Kotlin type
      // keeps it from ever being null.
      return InputFieldMarshaller { writer ->
        writer.writeString("slug", slug)
      }
    }
  }

  /**
   * allContent is nullable because its field is declared optional (the true flag in forObject), so
   * a response with a null allContent still parses.
   */
  data class Data(
    val allContent: AllContent?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      // A null allContent is written as a null object, mirroring how it was read.
      it.writeObject(RESPONSE_FIELDS[0], allContent?.marshaller())
    }

    companion object {
      /**
       * The arguments mirror the query text: a fixed type list, and a filter whose brand.slug is a
       * Variable reference. That reference is resolved from the "slug" entry of variables() at
       * request time, not written as a literal.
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
        )
        ), true, null)
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // readObject yields null when the field is null, which the nullable allContent accepts.
        val allContent1 = readObject<AllContent>(RESPONSE_FIELDS[0]) { reader ->
          AllContent(reader)
        }

        Data(
          allContent = allContent1
        )
       }

      /**
       * Wraps invoke so that Apollo can build Data from any ResponseReader.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * pageInfo is required, while the content list and each of its items may be null.
   */
  data class AllContent(
    val __typename: String = "AllContentConnection",
    val content: List<Content?>?,
    val pageInfo: PageInfo
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // A null list writes no items, because of the safe call on forEach. Null items inside a list
      // are written as null objects, so their positions are kept.
      it.writeList(RESPONSE_FIELDS[1], content)  { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller())
        }
      }
      it.writeObject(RESPONSE_FIELDS[2], pageInfo.marshaller())
    }

    companion object {
      /**
       * The list's response key is "Content" with a capital C, matching the field name in the
       * query text rather than the Kotlin property name.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("Content", "Content", null, true, null),
        ResponseField.forObject("pageInfo", "pageInfo", null, false, null)
      )

      /**
       * Reads follow RESPONSE_FIELDS indexes 0 to 2. __typename and pageInfo are asserted with !!,
       * so a response missing either throws a NullPointerException during parsing.
       */
      operator fun invoke(reader: ResponseReader): AllContent = reader.run {
        @Suppress("UNCHECKED_CAST")
        AllContent(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          content = readList(RESPONSE_FIELDS[1]) { reader ->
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
   * Apart from __typename, an item's data comes only from the ContentDetail fragment held in
   * fragments.
   */
  data class Content(
    val __typename: String = "Content",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // Fragment fields go into the same writer as __typename, not into a nested object, because a
      // fragment spread adds its fields to the enclosing selection.
      fragments.marshaller().marshal(it)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Content = reader.run {
        // Fragments reads from the same reader, so its fields come from the same JSON object as
        // __typename.
        Content(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments(reader)
        )
       }

      fun Mapper(): ResponseFieldMapper<Content> = ResponseFieldMapper { invoke(it) }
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

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // If readFragment yields null, the !! below throws, so a Content item without the
          // ContentDetail fields stops the parse with a NullPointerException.
          val contentDetail2 = readFragment<ContentDetail>(RESPONSE_FIELDS[0]) { reader ->
            ContentDetail(reader)
          }

          Fragments(
            contentDetail = contentDetail2!!
          )
         }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }
  }

  /**
   * Built the same way as Content, but holds the pagination fields through the PageInfoDetail
   * fragment.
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

      /**
       * The pageInfo object must carry __typename, or the !! here throws.
       */
      operator fun invoke(reader: ResponseReader): PageInfo = reader.run {
        PageInfo(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments(reader)
        )
       }

      fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper { invoke(it) }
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

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // As with ContentDetail, a null fragment result throws at the !! below.
          val pageInfoDetail2 = readFragment<PageInfoDetail>(RESPONSE_FIELDS[0]) { reader ->
            PageInfoDetail(reader)
          }

          Fragments(
            pageInfoDetail = pageInfoDetail2!!
          )
         }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }
  }

  companion object {
    /**
     * This name matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AllBrandsWithSlug"
    }

    /**
     * The minified version of the query document with no indentation or
     * line breaks for network transport.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query AllBrandsWithSlug(${'$'}slug: String!) {
          |  allContent(type: ["FashionShowV2"], filter: {brand: {slug: ${'$'}slug}}) {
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
          """.trimMargin()
        )

    /**
     * The query id used for persisted queries
     */
    const val OPERATION_ID: String =
        "8a0c1bebd1f5e058f0a4872cbf1eaf4347dbe34d5b8687f34e8362ada7710eb6"
  }
}
