/*
 * Defines a GraphQL query that searches one organization's galleries by uri, sorted newest pubDate
 * first, and pages through the photos connected to each returned gallery. The outer class holds
 * the four variables and serves them through valueMap and an input marshaller. It also supplies
 * the minified document and operation id, and turns response bytes into Data through
 * SimpleOperationResponseParser and responseFieldMapper. Parsing descends Data, Search, Content,
 * Result, AsGallery, ConnectedItems, Edge, Node and AsPhoto, with each companion invoke reading
 * its RESPONSE_FIELDS in order, and each marshaller writes the same fields back in the same order.
 * The PageInfo and PhotoDetails fragments are read from the same reader as the object that spreads
 * them.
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
import com.zenlevia.federatedgql.fragment.PageInfo
import com.zenlevia.federatedgql.fragment.PhotoDetails
import com.zenlevia.federatedgql.type.CustomType
import java.io.IOException
import kotlin.jvm.Transient
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * query GetStreetStyleGallery($organizationId: ID!, $uri: String!, $limit: Int!, $page: Int!) {
 *   search(organizationId: $organizationId, sort: [{ field: "pubDate", order: DESC }], filters: {types: [GALLERY], uri: $uri}) {
 *     __typename
 *     content(limit: 1) {
 *       __typename
 *       ...PageInfo
 *       results {
 *         __typename
 *         ...on Gallery {
 *           pubDate
 *           uri
 *           socialTitle
 *           connectedItems(limit: $limit, page: $page) {
 *             __typename
 *             page
 *             limit
 *             totalResults
 *             edges {
 *               __typename
 *               node {
 *                 __typename
 *                 ...on Photo {
 *                   ...PhotoDetails
 *                 }
 *               }
 *             }
 *           }
 *         }
 *       }
 *     }
 *   }
 * }
 */
data class GetStreetStyleGalleryQuery(
  val organizationId: String,
  val uri: String,
  val limit: Int,
  val page: Int
) : Query<GetStreetStyleGalleryQuery.Data, GetStreetStyleGalleryQuery.Data, Operation.Variables> {
  /**
   * Returns the fixed OPERATION_ID; nothing here derives it from QUERY_DOCUMENT, so it does not
   * follow edits to the document.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The variables object captures the four constructor properties, so valueMap and marshaller
   * always report the values this query was built with; being declared in the body rather than the
   * constructor, it takes no part in the data class's equals, hashCode or copy.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Keys must match the $-names in QUERY_DOCUMENT and the "variableName" entries in the
    // RESPONSE_FIELDS argument maps, because Variable-kind arguments are looked up here by those
    // names.
    override fun valueMap(): Map<String, Any> = mapOf(
        "organizationId" to organizationId,
        "uri" to uri,
        "limit" to limit,
        "page" to page
    )

    // Writes the JSON variables object; organizationId is declared ID! but sent as a string, e.g.
    // "org1", "/x", 20, 2 becomes {"organizationId":"org1","uri":"/x","limit":20,"page":2}.
    override fun marshaller(): InputFieldMarshaller =
        InputFieldMarshaller.invoke{ writer ->
          writer.writeString("organizationId", organizationId)
          writer.writeString("uri", uri)
          writer.writeInt("limit", limit)
          writer.writeInt("page", page) 
        }
  }

  override fun variables(): Operation.Variables = variables

  /**
   * Data is both the raw and the wrapped result type, so it passes through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Entry point for reading a response: the root reader goes to Data.invoke, which starts the
   * descent through the nested types.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper.invoke { Data.invoke(it) }

  /**
   * The parser reads the whole body with this query's field mapper and the given adapters, which
   * decode the DATE and URI custom scalars in AsGallery.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in a fresh okio Buffer so both input forms share the BufferedSource path.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Uses ScalarTypeAdapters.DEFAULT, so custom scalars decode only through the default adapters.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Passes false for persisted queries and true for including the document, so the full query text
   * is always sent.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  /**
   * Lets the caller choose both flags, e.g. sending only the operation id when autoPersistQueries
   * is true and withQueryDocument is false.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  /**
   * Root of the response; search is nullable, so a null search field yields Data(null) rather than
   * a failure.
   */
  data class Data(
    val search: Search?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], search?.marshaller())
    }

    companion object {
      /**
       * Mirrors the search call in the document: organizationId and uri are Variable entries
       * resolved from valueMap, while sort and filters are literals, so any change to them must be
       * made in QUERY_DOCUMENT as well.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forObject("search", "search", mapOf<String, Any>(
            "organizationId" to mapOf<String, Any>(
              "kind" to "Variable", 
              "variableName" to "organizationId"), 
            "sort" to listOf(
              mapOf<String, Any>(
                "field" to "pubDate", 
                "order" to "DESC")), 
            "filters" to mapOf<String, Any>(
              "types" to listOf<String>("GALLERY"), 
              "uri" to mapOf<String, Any>(
                "kind" to "Variable", 
                "variableName" to "uri"))), true, null)
      )

      /**
       * readObject hands a reader scoped to the search object to Search.invoke, or returns null
       * when the field is null.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
          reader.readObject<Search>(RESPONSE_FIELDS[0]) { reader ->
            Search.invoke(reader)
          }
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * The __typename default applies only to direct construction; parsing always takes it from the
   * response.
   */
  data class Search(
    val __typename: String = "Search",
    val content: Content?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], content?.marshaller())
    }

    companion object {
      /**
       * The "limit" argument is the literal "1", matching content(limit: 1) in the document rather
       * than any variable.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null), 
        ResponseField.forObject("content", "content", mapOf<String, Any>(
          "limit" to "1"), true, null)
        )

      /**
       * The !! makes a missing __typename throw NullPointerException instead of building a partial
       * object.
       */
      operator fun invoke(reader: ResponseReader): Search = Search(
           reader.readString(RESPONSE_FIELDS[0])!!,
           reader.readObject<Content>(RESPONSE_FIELDS[1]) { reader ->
          Content.invoke(reader)
        }
      )

      fun Mapper(): ResponseFieldMapper<Search> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * Holds the results list and the PageInfo fragment, both read from one content object.
   */
  data class Content(
    val __typename: String = "PaginatedContent",
    val results: List<Result?>,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Each item is written as an object, and a null item becomes a null entry, so list positions
      // are kept.
      writer.writeList(RESPONSE_FIELDS[1], results, { list, listItemWriter -> list?.forEach { item ->
        listItemWriter.writeObject(item?.marshaller())
      } })
      fragments.marshaller().marshal(writer)
    }

    /**
     * pageInfo is non-null because PageInfo is spread on content without a type condition.
     */
    data class Fragments(
      val pageInfo: PageInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { _writer ->
        _writer.writeFragment(pageInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
         )

        /**
         * With no type condition the fragment block always runs against the content object's
         * reader, so a null result only reaches the !! on a reader that returns none.
         */
        operator fun invoke(reader: ResponseReader): Fragments {
          val _pageInfo = reader.readFragment<PageInfo>(RESPONSE_FIELDS[0]) { reader ->
            PageInfo.invoke(reader)
          }
        
          return Fragments(pageInfo = _pageInfo!!)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null), 
        ResponseField.forList("results", "results", null, false, null), 
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads __typename, then the results list, then the fragment fields; results must be
       * present, but individual items may be null.
       */
      operator fun invoke(reader: ResponseReader): Content {
        val _field0 = reader.readString(RESPONSE_FIELDS[0])!!
        @Suppress("UNCHECKED_CAST")
        val _field1 = reader.readList<Result>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<Result> { reader ->
            Result.invoke(reader)
          }
        }!!
        // Reuses the reader positioned on content, so PageInfo's limit, page and totalResults come
        // from the same JSON object as results.
        val _fields2 = Fragments.invoke(reader)
        
        return Content(
            _field0, 
            _field1, 
            _fields2)
      }

      fun Mapper(): ResponseFieldMapper<Content> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * One entry of results; asGallery is filled only when the entry's __typename is Gallery.
   */
  data class Result(
    val __typename: String = "Content",
    val asGallery: AsGallery?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // For non-gallery entries asGallery is null and nothing extra is written beyond __typename.
      writer.writeFragment(asGallery?.marshaller())
    }

    companion object {
      /**
       * The type condition makes readFragment run its block only for a matching __typename, e.g.
       * "Article" yields Result("Article", null).
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null), 
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Gallery"))))
        )

      operator fun invoke(reader: ResponseReader): Result = Result(
           reader.readString(RESPONSE_FIELDS[0])!!,
           reader.readFragment<AsGallery>(RESPONSE_FIELDS[1]) { reader ->
          AsGallery.invoke(reader)
        }
      )

      fun Mapper(): ResponseFieldMapper<Result> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * pubDate and uri are typed Any? because their values come from whatever adapters are registered
   * for CustomType.DATE and CustomType.URI.
   */
  data class AsGallery(
    val __typename: String = "Gallery",
    val pubDate: Any?,
    val uri: Any?,
    val socialTitle: String?,
    val connectedItems: ConnectedItems?
  ) : ResultContent {
    /**
     * The casts are needed because RESPONSE_FIELDS is typed as ResponseField, while writeCustom
     * needs a CustomTypeField.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      (RESPONSE_FIELDS[1] as ResponseField.CustomTypeField).let {
        writer.writeCustom(it, pubDate)
      }
      (RESPONSE_FIELDS[2] as ResponseField.CustomTypeField).let {
        writer.writeCustom(it, uri)
      }
      writer.writeString(RESPONSE_FIELDS[3], socialTitle)
      writer.writeObject(RESPONSE_FIELDS[4], connectedItems?.marshaller())
    }

    companion object {
      /**
       * connectedItems takes limit and page as Variable arguments, so each requested page of
       * photos is resolved from this query's valueMap.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null), 
        ResponseField.forCustomType("pubDate", "pubDate", null, true, CustomType.DATE, null), 
        ResponseField.forCustomType("uri", "uri", null, true, CustomType.URI, null), 
        ResponseField.forString("socialTitle", "socialTitle", null, true, null), 
        ResponseField.forObject("connectedItems", "connectedItems", mapOf<String, Any>(
          "limit" to mapOf<String, Any>(
            "kind" to "Variable", 
            "variableName" to "limit"), 
          "page" to mapOf<String, Any>(
            "kind" to "Variable", 
            "variableName" to "page")), true, null)
        )

      operator fun invoke(reader: ResponseReader): AsGallery = AsGallery(
           reader.readString(RESPONSE_FIELDS[0])!!,
           reader.readCustomType<Any>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField),
           reader.readCustomType<Any>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField),
           reader.readString(RESPONSE_FIELDS[3]),
           reader.readObject<ConnectedItems>(RESPONSE_FIELDS[4]) { reader ->
          ConnectedItems.invoke(reader)
        }
      )

      fun Mapper(): ResponseFieldMapper<AsGallery> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * Common marshaller contract for the typed result branch; AsGallery implements it.
   */
  interface ResultContent {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * One page of a gallery's items: page, limit and totalResults may be null, but edges must be
   * present.
   */
  data class ConnectedItems(
    val __typename: String = "GalleryToItemsConnection",
    val page: Int?,
    val limit: Int?,
    val totalResults: Int?,
    val edges: List<Edge?>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], page)
      writer.writeInt(RESPONSE_FIELDS[2], limit)
      writer.writeInt(RESPONSE_FIELDS[3], totalResults)
      writer.writeList(RESPONSE_FIELDS[4], edges, { list, listItemWriter -> list?.forEach { item ->
        listItemWriter.writeObject(item?.marshaller())
      } })
    }

    companion object {
      /**
       * Nullability flags follow the type: the three counters are true (nullable) and edges is
       * false.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null), 
        ResponseField.forInt("page", "page", null, true, null), 
        ResponseField.forInt("limit", "limit", null, true, null), 
        ResponseField.forInt("totalResults", "totalResults", null, true, null), 
        ResponseField.forList("edges", "edges", null, false, null)
        )

      /**
       * Reads the fields in RESPONSE_FIELDS order; a null edges list throws at the !!, while null
       * edges inside it are kept.
       */
      operator fun invoke(reader: ResponseReader): ConnectedItems {
        val _field0 = reader.readString(RESPONSE_FIELDS[0])!!
        val _field1 = reader.readInt(RESPONSE_FIELDS[1])
        val _field2 = reader.readInt(RESPONSE_FIELDS[2])
        val _field3 = reader.readInt(RESPONSE_FIELDS[3])
        @Suppress("UNCHECKED_CAST")
        val _field4 = reader.readList<Edge>(RESPONSE_FIELDS[4]) { reader ->
          reader.readObject<Edge> { reader ->
            Edge.invoke(reader)
          }
        }!!
        
        return ConnectedItems(
            _field0, 
            _field1, 
            _field2, 
            _field3, 
            _field4)
      }

      fun Mapper(): ResponseFieldMapper<ConnectedItems> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * Wraps one connected item; node may be null, and then nothing is read for it.
   */
  data class Edge(
    val __typename: String = "GalleryToItemEdge",
    val node: Node?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null), 
        ResponseField.forObject("node", "node", null, true, null)
        )

      operator fun invoke(reader: ResponseReader): Edge = Edge(
           reader.readString(RESPONSE_FIELDS[0])!!,
           reader.readObject<Node>(RESPONSE_FIELDS[1]) { reader ->
          Node.invoke(reader)
        }
      )

      fun Mapper(): ResponseFieldMapper<Edge> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * asPhoto is filled only when the node's __typename is Photo; other item types keep only their
   * __typename.
   */
  data class Node(
    val __typename: String = "Node",
    val asPhoto: AsPhoto?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeFragment(asPhoto?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null), 
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Photo"))))
        )

      operator fun invoke(reader: ResponseReader): Node = Node(
           reader.readString(RESPONSE_FIELDS[0])!!,
           reader.readFragment<AsPhoto>(RESPONSE_FIELDS[1]) { reader ->
          AsPhoto.invoke(reader)
        }
      )

      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  /**
   * Common marshaller contract for the typed node branch; AsPhoto implements it.
   */
  interface NodeNode {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Photo node whose fields are carried only in the PhotoDetails fragment, read from the same node
   * object.
   */
  data class AsPhoto(
    val __typename: String = "Photo",
    val fragments: Fragments
  ) : NodeNode {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment marshaller writes into the same writer, so the PhotoDetails fields land
      // inside the node object rather than in a nested one.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val photoDetails: PhotoDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { _writer ->
        _writer.writeFragment(photoDetails.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
         )

        /**
         * The fragment has no type condition because AsPhoto already exists only for Photo nodes;
         * the !! requires PhotoDetails to be produced.
         */
        operator fun invoke(reader: ResponseReader): Fragments {
          val _photoDetails = reader.readFragment<PhotoDetails>(RESPONSE_FIELDS[0]) { reader ->
            PhotoDetails.invoke(reader)
          }
        
          return Fragments(photoDetails = _photoDetails!!)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null), 
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads __typename first, then builds Fragments from the same reader, matching the field
       * order the marshaller writes.
       */
      operator fun invoke(reader: ResponseReader): AsPhoto {
        val _field0 = reader.readString(RESPONSE_FIELDS[0])!!
        val _fields1 = Fragments.invoke(reader)
        
        return AsPhoto(
            _field0, 
            _fields1)
      }

      fun Mapper(): ResponseFieldMapper<AsPhoto> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  companion object {
    /**
     * Fixed identifier returned by operationId and used when the request body is composed without
     * the full document.
     */
    const val OPERATION_ID: String =
        "3c84e33c7eaca1fc1970032ac82eb489848ca794804ba4d1fd25c0acc2abaa1e"

    /**
     * The document must carry the PageInfo and PhotoDetails fragment definitions because it
     * spreads both; ${'$'} yields a literal $ inside the raw string, and the minifier shortens
     * whitespace before the text is sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          query GetStreetStyleGallery(${'$'}organizationId: ID!, ${'$'}uri: String!, ${'$'}limit: Int!, ${'$'}page: Int!) {
            search(organizationId: ${'$'}organizationId, sort: [{ field: "pubDate", order: DESC }], filters: {types: [GALLERY], uri: ${'$'}uri}) {
              __typename
              content(limit: 1) {
                __typename
                ... PageInfo
                results {
                  __typename
                  ... on Gallery {
                    pubDate
                    uri
                    socialTitle
                    connectedItems(limit: ${'$'}limit, page: ${'$'}page) {
                      __typename
                      page
                      limit
                      totalResults
                      edges {
                        __typename
                        node {
                          __typename
                          ... on Photo {
                            ... PhotoDetails
                          }
                        }
                      }
                    }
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
          fragment PhotoDetails on Photo {
            __typename
            id
            url
            width
            height
            credit
            isBookmarked
          }
          """.trimIndent()
        )

    /**
     * Returns the same name as the query declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetStreetStyleGallery"
    }
  }
}
