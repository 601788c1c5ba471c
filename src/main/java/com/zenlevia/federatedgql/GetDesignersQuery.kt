/*
 * Describes one paged GraphQL search for runway designers in an organization and turns the JSON
 * reply into a tree of immutable Kotlin classes. The outer query class holds three inputs and
 * passes them as variables to the request body. Each response node then reads its own fields from
 * a ResponseReader in its companion invoke, and its marshaller writes the node back out. Data
 * wraps Search, which wraps Content; Content holds a list of Result items, and each item narrows
 * to AsRunwayDesigner only when its type matches. The two reusable fragments come in through
 * nested Fragments holders.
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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.zenlevia.federatedgql.fragment.DesignerDetails
import com.zenlevia.federatedgql.fragment.PageInfo
import com.zenlevia.federatedgql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The three constructor values are the only inputs. Since they are the data-class properties, two
 * queries with the same organization, limit and page are equal.
 */
data class GetDesignersQuery(
    val organizationId: String,
    val limit: Int,
    val page: Int
) : Query<GetDesignersQuery.Data, GetDesignersQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Keys must match the $-variable names in QUERY_DOCUMENT. The field arguments in
    // RESPONSE_FIELDS point at them by name.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
      put("organizationId", organizationId)
      put("limit", limit)
      put("page", page)
    }

    // organizationId goes out through the ID custom scalar, so a registered adapter in the
    // request's ScalarTypeAdapters can change how it is encoded. The two Int values are written as
    // plain integers.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("organizationId", CustomType.ID, organizationId)
      writer.writeInt("limit", limit)
      writer.writeInt("page", page)
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * No transform is applied; the parsed Data is handed back as-is.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper { responseReader -> Data(responseReader) }

  /**
   * Every parse overload ends here. SimpleOperationResponseParser reads the envelope and builds
   * Data through responseFieldMapper.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * A ByteString is copied into an okio Buffer so it can use the BufferedSource overload.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Without explicit adapters, ScalarTypeAdapters.DEFAULT is used, so a custom ID mapping
   * registered elsewhere is not applied on this path.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Both short overloads send the full query text and never ask for a persisted query. Only the
   * three-argument form lets a caller change that.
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
   * The root of the reply. search is nullable, so a missing or null search field gives Data(null)
   * rather than an error.
   */
  data class Data(
    val search: Search?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], search?.marshaller())
    }

    companion object {
      /**
       * The arguments repeat the literal sort and filter from QUERY_DOCUMENT, and organizationId
       * points at the query variable. Keep both in step when the query text changes.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("search", "search", mapOf<String, Any>(
          "organizationId" to mapOf("kind" to "Variable", "variableName" to "organizationId"),
          "sort" to listOf(mapOf("field" to "name", "order" to "ASC")),
          "filters" to mapOf("types" to listOf("RUNWAY_DESIGNER"))), true, null)
      )

      /**
       * Reads only the single search field and delegates its object to Search.invoke.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val search = readObject<Search>(RESPONSE_FIELDS[0]) { reader ->
          Search(reader)
        }
        Data(search)
      }

      /**
       * Does the same as invoke, but wrapped as a ResponseFieldMapper for APIs that take a mapper.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        Data(responseReader)
      }
    }
  }

  data class Search(
    val __typename: String = "Search",
    val content: Content?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], content?.marshaller())
    }

    companion object {
      /**
       * content takes the limit and page variables as arguments, for example limit 20 and page 2
       * ask for the second block of twenty.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("content", "content", mapOf<String, Any>(
          "limit" to mapOf("kind" to "Variable", "variableName" to "limit"),
          "page" to mapOf("kind" to "Variable", "variableName" to "page")), true, null)
      )

      operator fun invoke(reader: ResponseReader): Search = reader.run {
        // __typename is declared non-null, so a reply without it fails here with a
        // NullPointerException.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val content = readObject<Content>(RESPONSE_FIELDS[1]) { reader ->
          Content(reader)
        }
        Search(__typename, content)
      }

      fun Mapper(): ResponseFieldMapper<Search> = ResponseFieldMapper { responseReader ->
        Search(responseReader)
      }
    }
  }

  /**
   * One page of search results. results is required, but each entry may be null, and the PageInfo
   * fields come from the same JSON object.
   */
  data class Content(
    val __typename: String = "PaginatedContent",
    val results: List<Result?>,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Null entries are passed on as null objects so list positions stay as they were received.
      writer.writeList(RESPONSE_FIELDS[1], results) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller())
        }
      }
      // The fragment writes into the same writer, so PageInfo fields sit beside __typename and
      // results rather than under a nested key.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val pageInfo: PageInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(pageInfo.marshaller())
      }

      companion object {
        /**
         * A fragment entry with no type condition, so PageInfo is always read for this object.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // PageInfo must be present. The !! turns an absent fragment into a NullPointerException
          // instead of a half-built Content.
          val pageInfo = readFragment<PageInfo>(RESPONSE_FIELDS[0]) { reader ->
            PageInfo(reader)
          }!!
          Fragments(pageInfo)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
          Fragments(responseReader)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("results", "results", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Content = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // The !! makes a missing or null results array fail. An empty array gives an empty list,
        // and each null element stays null.
        val results = readList<Result>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<Result> { reader ->
            Result(reader)
          }
        }!!
        // Fragments reads from the same reader as Content, because the fragment fields are
        // siblings in one JSON object.
        val fragments = Fragments(reader)
        Content(__typename, results, fragments)
      }

      fun Mapper(): ResponseFieldMapper<Content> = ResponseFieldMapper { responseReader ->
        Content(responseReader)
      }
    }
  }

  /**
   * One search hit of any type. asRunwayDesigner is filled only when the hit is a RunwayDesigner
   * and is null otherwise.
   */
  data class Result(
    val __typename: String = "Content",
    val asRunwayDesigner: AsRunwayDesigner?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // When asRunwayDesigner is null, there are no designer fields to add beside __typename.
      writer.writeFragment(asRunwayDesigner?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("RunwayDesigner"))))
      )

      operator fun invoke(reader: ResponseReader): Result = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val asRunwayDesigner = readFragment<AsRunwayDesigner>(RESPONSE_FIELDS[1]) { reader ->
          AsRunwayDesigner(reader)
        }
        Result(__typename, asRunwayDesigner)
      }

      fun Mapper(): ResponseFieldMapper<Result> = ResponseFieldMapper { responseReader ->
        Result(responseReader)
      }
    }
  }

  /**
   * Holds the fields selected under the inline fragment. It implements ResultContent so callers
   * can marshal it without knowing the concrete type.
   */
  data class AsRunwayDesigner(
    val __typename: String = "RunwayDesigner",
    val connectedShows: ConnectedShows?,
    val fragments: Fragments
  ) : ResultContent {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], connectedShows?.marshaller())
      // DesignerDetails fields are merged into the same object as connectedShows.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val designerDetails: DesignerDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(designerDetails.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // DesignerDetails is required once the item is known to be a RunwayDesigner, so an
          // absent fragment fails with a NullPointerException.
          val designerDetails = readFragment<DesignerDetails>(RESPONSE_FIELDS[0]) { reader ->
            DesignerDetails(reader)
          }!!
          Fragments(designerDetails)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
          Fragments(responseReader)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("connectedShows", "connectedShows", null, true, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): AsRunwayDesigner = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // connectedShows is nullable, so a designer without it keeps null here.
        val connectedShows = readObject<ConnectedShows>(RESPONSE_FIELDS[1]) { reader ->
          ConnectedShows(reader)
        }
        val fragments = Fragments(reader)
        AsRunwayDesigner(__typename, connectedShows, fragments)
      }

      fun Mapper(): ResponseFieldMapper<AsRunwayDesigner> = ResponseFieldMapper { responseReader ->
        AsRunwayDesigner(responseReader)
      }
    }
  }

  /**
   * Only the show count is selected. totalResults may be null even when the object is present.
   */
  data class ConnectedShows(
    val __typename: String = "RunwayShowsConnection",
    val totalResults: Int?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], totalResults)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("totalResults", "totalResults", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): ConnectedShows = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val totalResults = readInt(RESPONSE_FIELDS[1])
        ConnectedShows(__typename, totalResults)
      }

      fun Mapper(): ResponseFieldMapper<ConnectedShows> = ResponseFieldMapper { responseReader ->
        ConnectedShows(responseReader)
      }
    }
  }

  /**
   * This is the shared surface for type-specific views of a Result, and AsRunwayDesigner is the
   * only implementation declared here.
   */
  interface ResultContent {
    fun marshaller(): ResponseFieldMarshaller
  }

  companion object {
    /**
     * Returned by operationId() and kept as a fixed constant next to the query text.
     */
    const val OPERATION_ID: String =
        "7bc3103e050076fcc05247b85d2a6d9a13146e9ee57ea8940a37108e12f5ac4e"

    /**
     * Minified once when the companion object loads. The fragment definitions are appended after
     * the query so the server receives every fragment that the spreads refer to.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      "query GetDesigners(\$organizationId: ID!, \$limit: Int!, \$page: Int!) {\n"
          + "  search(organizationId: \$organizationId, sort: [{ field: \"name\", order: ASC }], filters: {types: [RUNWAY_DESIGNER]}) {\n"
          + "    __typename\n"
          + "    content(limit: \$limit, page: \$page) {\n"
          + "      __typename\n"
          + "      ... PageInfo\n"
          + "      results {\n"
          + "        __typename\n"
          + "        ... on RunwayDesigner {\n"
          + "          ... DesignerDetails\n"
          + "          connectedShows {\n"
          + "            __typename\n"
          + "            totalResults\n"
          + "          }\n"
          + "        }\n"
          + "      }\n"
          + "    }\n"
          + "  }\n"
          + "}\n"
          + "fragment PageInfo on PaginatedContent {\n"
          + "  __typename\n"
          + "  limit\n"
          + "  page\n"
          + "  totalResults\n"
          + "}\n"
          + "fragment DesignerDetails on RunwayDesigner {\n"
          + "  __typename\n"
          + "  id\n"
          + "  name\n"
          + "  uri\n"
          + "}"
    )

    /**
     * Its name, GetDesigners, matches the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetDesigners"
    }
  }
}
