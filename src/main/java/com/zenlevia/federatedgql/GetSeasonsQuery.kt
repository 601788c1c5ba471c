/*
 * Fetches one page of an organization's runway seasons over GraphQL, sorted by year with the
 * newest first, and turns the JSON reply into nested immutable classes. The three constructor
 * arguments reach the server only through the private variables object, which exposes them both as
 * a map and as a marshaller that writes them into the request body. Parsing runs top-down from
 * Data.Mapper: Data reads search, Search reads content, Content reads its results list and the
 * PageInfo fragment, and each Result reads SeasonDetails only when its type is RunwaySeason. Each
 * marshaller writes its fields back in the same order as its RESPONSE_FIELDS array.
 */
package com.zenlevia.federatedgql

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
import com.zenlevia.federatedgql.fragment.PageInfo
import com.zenlevia.federatedgql.fragment.SeasonDetails
import com.zenlevia.federatedgql.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The three properties bind to $organizationId, $limit and $page in QUERY_DOCUMENT; as a data
 * class, two queries built with the same arguments are equal.
 */
data class GetSeasonsQuery(
  val organizationId: String,
  val limit: Int,
  val page: Int,
) : Query<GetSeasonsQuery.Data, GetSeasonsQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  /**
   * The query's data type and the wrapped type are both Data, so the parsed value is returned
   * unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into an okio Buffer so that both ByteString overloads end in the
   * BufferedSource parser.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Uses ScalarTypeAdapters.DEFAULT, so custom scalars such as the ID variable go through the
   * default adapters.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Going by the parameter names of the three-argument overload, this sends autoPersistQueries
   * false and withQueryDocument true, so the full query text is included in the body.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false,
      true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh map keyed by the GraphQL variable names; for example, ("org1", 20, 2) gives
    // {organizationId=org1, limit=20, page=2}.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["organizationId"] = organizationId
      result["limit"] = limit
      result["page"] = page
      return result
    }

    override fun marshaller(): InputFieldMarshaller =     InputFieldMarshaller { writer ->
            writer.writeCustom("organizationId", CustomType.ID, organizationId)
            writer.writeInt("limit", limit)
            writer.writeInt("page", page)
          }
  }

  data class Data(
    val search: Search?,
  ) : Operation.Data {
    /**
     * Writes null for the search field when search is absent, and otherwise writes the nested
     * Search fields.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], search?.marshaller())
          }

    companion object {
      /**
       * Only organizationId is bound to a variable here; the year-descending sort and the
       * RUNWAY_SEASON type filter are fixed literals. The true flag marks search as optional, so a
       * null reply is allowed.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("search", "search", mapOf("organizationId" to mapOf("kind"
            to "Variable", "variableName" to "organizationId"), "sort" to listOf(mapOf("field"
            to "year", "order" to "DESC")), "filters" to mapOf("types" to listOf("RUNWAY_SEASON"))), true,
            null)
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // readObject yields null when the field is null, and Data.search then stays null.
        val search = readObject<Search>(RESPONSE_FIELDS[0]) { reader ->
          Search(reader)
        }
        Data(
          search = search
        )
      }

      /**
       * responseFieldMapper() returns this mapper, so parsing of every reply starts here.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class Search(
    val __typename: String = "Search",
    val content: Content?,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeObject(RESPONSE_FIELDS[1], content?.marshaller())
          }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("content", "content", mapOf("limit" to mapOf("kind" to "Variable",
            "variableName" to "limit"), "page" to mapOf("kind" to "Variable", "variableName" to
            "page")), true, null)
      )

      operator fun invoke(reader: ResponseReader): Search = reader.run {
        // __typename is declared non-optional, so a missing value fails here with a
        // NullPointerException instead of yielding a Search without a type.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val content = readObject<Content>(RESPONSE_FIELDS[1]) { reader ->
          Content(reader)
        }
        Search(
          __typename = __typename,
          content = content
        )
      }

      fun Mapper(): ResponseFieldMapper<Search> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class Content(
    val __typename: String = "PaginatedContent",
    val results: List<Result?>,
    val fragments: Fragments,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // Writes each result in list order, and null items are written as null objects.
            writer.writeList(RESPONSE_FIELDS[1], results) { list, listItemWriter ->
              list?.forEach { listItem ->
                listItemWriter.writeObject(listItem?.marshaller())
              }
            }
            // The PageInfo fields are written into the same writer as the content object, so they
            // sit flat beside results, just as they were read.
            fragments.marshaller().marshal(writer)
          }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("results", "results", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Content = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Each list item is read as an object, and null items stay as null entries in
        // List<Result?>. The list itself is declared non-optional, so a missing results field
        // throws at the !! below.
        val results = readList<Result>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<Result> {
            Result(it)
          }
        }!!
        // Passes the same reader used for the content object, so PageInfo's limit, page and
        // totalResults are read from content itself rather than from a nested object.
        val fragments = Fragments(reader)
        Content(
          __typename = __typename,
          results = results,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Content> = ResponseFieldMapper { invoke(it) }
    }

    data class Fragments(
      val pageInfo: PageInfo,
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
              writer.writeFragment(pageInfo.marshaller())
            }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // The fragment has no type condition and is declared required, so a null result throws
          // at !!.
          val pageInfo = readFragment<PageInfo>(RESPONSE_FIELDS[0]) { reader ->
            PageInfo(reader)
          }!!
          Fragments(
            pageInfo = pageInfo
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }
  }

  data class Result(
    val __typename: String = "Content",
    val asRunwaySeason: AsRunwaySeason?,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeFragment(asRunwaySeason?.marshaller())
          }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("RunwaySeason"))))
      )

      operator fun invoke(reader: ResponseReader): Result = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val asRunwaySeason = readFragment<AsRunwaySeason>(RESPONSE_FIELDS[1]) { reader ->
          AsRunwaySeason(reader)
        }
        Result(
          __typename = __typename,
          asRunwaySeason = asRunwaySeason
        )
      }

      fun Mapper(): ResponseFieldMapper<Result> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Holds the RunwaySeason-specific view of a Result and implements ResultContent through its
   * marshaller.
   */
  data class AsRunwaySeason(
    val __typename: String = "RunwaySeason",
    val fragments: Fragments,
  ) : ResultContent {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(writer)
          }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): AsRunwaySeason = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Reads SeasonDetails from the same result object, so the season's fields sit flat beside
        // __typename.
        val fragments = Fragments(reader)
        AsRunwaySeason(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<AsRunwaySeason> = ResponseFieldMapper { invoke(it) }
    }

    data class Fragments(
      val seasonDetails: SeasonDetails,
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
              writer.writeFragment(seasonDetails.marshaller())
            }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // SeasonDetails is required once the RunwaySeason branch is taken, and a null read
          // throws at !!.
          val seasonDetails = readFragment<SeasonDetails>(RESPONSE_FIELDS[0]) { reader ->
            SeasonDetails(reader)
          }!!
          Fragments(
            seasonDetails = seasonDetails
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }
  }

  /**
   * A common type for the type-specific views of a Result; in this file, AsRunwaySeason implements
   * it.
   */
  interface ResultContent {
    fun marshaller(): ResponseFieldMarshaller
  }

  companion object {
    const val OPERATION_ID: String =
        "875b2bad196100f7e3dc77b63b52982c6bfbf2db6ac0dd9702a3265abc548eaf"

    /**
     * In the raw string, ${'$'} gives a literal dollar sign, which would otherwise begin a Kotlin
     * template. The fields selected here must match the RESPONSE_FIELDS arrays and readers above,
     * so changing one means changing the other.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          query GetSeasons(${'$'}organizationId: ID!, ${'$'}limit: Int!, ${'$'}page: Int!) {
            search(organizationId: ${'$'}organizationId, sort: [{ field: "year", order: DESC }], filters: {types: [RUNWAY_SEASON]}) {
              __typename
              content(limit: ${'$'}limit, page: ${'$'}page) {
                __typename
                ... PageInfo
                results {
                  __typename
                  ... on RunwaySeason {
                    ... SeasonDetails
                  }
                }
              }
            }
          }
          fragment PageInfo on PaginatedContent {
            __typename
            limit
            page
            totalResults
          }
          fragment SeasonDetails on RunwaySeason {
            __typename
            id
            name
            uri
            year
            featured
            isMajor
            pubDate
          }
          """.trimIndent()
        )

    /**
     * Returns "GetSeasons", the same name that the query declares in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetSeasons"
    }
  }
}
