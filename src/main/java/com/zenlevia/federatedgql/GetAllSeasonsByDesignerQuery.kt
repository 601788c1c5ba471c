/*
 * Defines a typed GraphQL query for the Apollo client. It searches an organization for runway
 * designers matching a URI, newest publication date first, and returns each designer with a page
 * of its connected runway shows. The outer class holds the five input variables, sends them with a
 * fixed query document, and parses the JSON response into nested data classes, from Data through
 * Search, Content, Result, ConnectedShows and Edge down to Node. Each nested class pairs a private
 * RESPONSE_FIELDS array with an invoke reader and a marshaller writer, and both address fields by
 * the same array index. Shared fragments such as PageInfo, DesignerDetails, SeasonDetails and
 * PhotoDetails are read from the same JSON object as their parent through small Fragments
 * wrappers.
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
import com.zenlevia.federatedgql.fragment.PhotoDetails
import com.zenlevia.federatedgql.fragment.SeasonDetails
import com.zenlevia.federatedgql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Only these five values are constructor properties, so the data class equality, hashing and copy
 * use them and ignore the variables object. limit sizes both the search content page and each
 * designer's connectedShows, while page and connectedShowsPage move through the two levels
 * independently. For example, limit 10, page 2 and connectedShowsPage 1 ask for content page 2
 * with up to 10 results and, inside each designer, show page 1 with up to 10 shows.
 */
data class GetAllSeasonsByDesignerQuery(
  val organizationId: String,
  val uri: String,
  val limit: Int,
  val page: Int,
  val connectedShowsPage: Int
) : Query<
    GetAllSeasonsByDesignerQuery.Data, GetAllSeasonsByDesignerQuery.Data,
    Operation.Variables> {
  /**
   * Excluded from Java serialization. Both methods read the enclosing query's properties when
   * called instead of keeping their own copies.
   */
  @Transient
  private val variables = object : Operation.Variables() {
    // Builds a new map on each call, keyed by the exact variable names declared in QUERY_DOCUMENT.
    // A key spelled differently from the document's variable name would leave that declared
    // variable without a value.
    override fun valueMap(): Map<String, Any> {
      return mutableMapOf<String, Any>().apply {
        put("organizationId", organizationId)
        put("uri", uri)
        put("limit", limit)
        put("page", page)
        put("connectedShowsPage", connectedShowsPage)
      }
    }

    // Writes the same five variables into the request body. organizationId goes through
    // writeCustom with CustomType.ID so the ID scalar adapter serializes it, matching the ID!
    // declaration. The others use the plain string and int writers that match String! and Int!.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller.invoke { writer ->
        writer.writeCustom("organizationId", CustomType.ID,
            this@GetAllSeasonsByDesignerQuery.organizationId)
        writer.writeString("uri", this@GetAllSeasonsByDesignerQuery.uri)
        writer.writeInt("limit", this@GetAllSeasonsByDesignerQuery.limit)
        writer.writeInt("page", this@GetAllSeasonsByDesignerQuery.page)
        writer.writeInt("connectedShowsPage", this@GetAllSeasonsByDesignerQuery.connectedShowsPage)
      }
    }
  }

  /**
   * Returns the document minified once in the companion object, so every instance sends identical
   * text whatever its variables.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The Apollo runtime calls this mapper with a reader on the response's data object. Data.invoke
   * then starts the descent through all nested types.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
          Data.invoke(it)
        }

  /**
   * Parses a whole response body by passing this operation to SimpleOperationResponseParser, which
   * builds Data through responseFieldMapper. The other three parse overloads all lead here.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Writes the bytes into a new okio Buffer so the BufferedSource overload can read them as a
   * stream.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Uses ScalarTypeAdapters.DEFAULT, so custom scalars such as DATE and URI decode with whatever
   * adapters that default set provides.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Always includes the full query text and turns automatic persisted queries off. The given
   * adapters encode custom scalar variables such as organizationId.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Same body as the previous overload, but encoded with ScalarTypeAdapters.DEFAULT.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * Lets the caller choose both flags. With withQueryDocument false the body carries no query
   * text, so the receiving server has to identify the operation some other way.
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
   * Every instance reports the same identifier, whatever its variable values.
   */
  override fun operationId(): String = OPERATION_ID

  /**
   * Data is both the parsed type and the exposed type, so the value passes through unchanged,
   * including null.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Root of the response tree. search is nullable because its field is declared optional, so a
   * null search in the JSON yields Data with search null rather than an error.
   */
  data class Data(
    val search: Search?
  ) : Operation.Data {
    /**
     * Writes search back out under the same field definition used for reading. A null search is
     * passed to the writer as a null marshaller.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], search?.marshaller())
    }

    companion object {
      /**
       * These arguments mirror the search arguments in QUERY_DOCUMENT. Entries with kind Variable
       * name an operation variable whose value comes from this query's inputs. The pubDate
       * descending sort and the RUNWAY_DESIGNER type filter are literals written in both places,
       * so a change to one must be copied to the other.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject(
          responseName = "search",
          fieldName = "search",
          arguments = mapOf<String, Any>(
            "organizationId" to mapOf(
              "kind" to "Variable",
              "variableName" to "organizationId"
            ),
            "sort" to listOf(
              mapOf("field" to "pubDate", "order" to "DESC")
            ),
            "filters" to mapOf(
              "types" to listOf("RUNWAY_DESIGNER"),
              "uri" to mapOf(
                "kind" to "Variable",
                "variableName" to "uri"
              )
            )
          ),
          conditions = null,
          optional = true
        )
      )

      /**
       * Opens a nested reader on the search object and builds it through Search.Mapper.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
        search = reader.readObject<Search>(RESPONSE_FIELDS[0]) {
          Search.Mapper().map(it)
        }
      )

      /**
       * Wraps invoke as a ResponseFieldMapper so other readers can build this type the same way as
       * every nested class.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
        Data.invoke(it)
      }
    }
  }

  /**
   * A single search result container. invoke applies !! to __typename, so a missing or null
   * typename fails with NullPointerException. content may be null.
   */
  data class Search(
    val __typename: String = "Search",
    val content: Content?
  ) {
    /**
     * Writes fields in RESPONSE_FIELDS order: typename first, then content through its own
     * marshaller.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], content?.marshaller())
    }

    companion object {
      /**
       * content takes both limit and page from variables here. connectedShows further down reuses
       * limit but takes its page from connectedShowsPage.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString(
          responseName = "__typename",
          fieldName = "__typename",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forObject(
          responseName = "content",
          fieldName = "content",
          arguments = mapOf<String, Any>(
            "limit" to mapOf(
              "kind" to "Variable",
              "variableName" to "limit"
            ),
            "page" to mapOf(
              "kind" to "Variable",
              "variableName" to "page"
            )
          ),
          conditions = null,
          optional = true
        )
      )

      /**
       * Reads the required typename, then content through a nested reader. The default typename is
       * only used when an instance is built in code; parsing always replaces it with the value
       * read.
       */
      operator fun invoke(reader: ResponseReader): Search = Search(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        content = reader.readObject<Content>(RESPONSE_FIELDS[1]) {
          Content.Mapper().map(it)
        }
      )

      fun Mapper(): ResponseFieldMapper<Search> = ResponseFieldMapper.invoke {
        Search.invoke(it)
      }
    }
  }

  /**
   * One page of search hits. results must be a non-null list. fragments holds the PageInfo fields,
   * which sit in this same JSON object and give the content level's paging data.
   */
  data class Content(
    val __typename: String = "PaginatedContent",
    val results: List<Result>,
    val fragments: Fragments
  ) {
    /**
     * Writes the typename, then each result through its own marshaller, then the PageInfo fields
     * into the same writer. Those paging fields therefore sit beside results instead of inside a
     * nested object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeList(RESPONSE_FIELDS[1], results) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
     fragments.marshaller().marshal(writer)
    }

    /**
     * Holds the PageInfo fragment spread on the content object, kept apart from the content's own
     * fields.
     */
    data class Fragments(
      val pageInfo: PageInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(pageInfo.marshaller())
      }

      companion object {
        /**
         * The entry has no type condition, so PageInfo is read for every content object, whatever
         * its typename.
         */
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment(
            responseName = "__typename",
            fieldName = "__typename",
            conditions = null
          )
        )

        /**
         * The !! turns a null PageInfo into NullPointerException, so paging info is treated as
         * always present.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          pageInfo = reader.readFragment<PageInfo>(RESPONSE_FIELDS[0]) {
            PageInfo.Mapper().map(it)
          }!!
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
          Fragments.invoke(it)
        }
      }
    }

    companion object {
      /**
       * invoke and marshaller use entries 0 and 1 by position, so reordering this array means
       * updating both methods.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString(
          responseName = "__typename",
          fieldName = "__typename",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forList(
          responseName = "results",
          fieldName = "results",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forString(
          responseName = "__typename",
          fieldName = "__typename",
          arguments = null,
          optional = false,
          conditions = null
        )
      )

      /**
       * readList returns a nullable list of nullable Result. The !! rejects a null list, and the
       * unchecked cast only changes the static element type without checking each element.
       * Fragments.invoke gets the same reader, so PageInfo is read from this content object's own
       * fields.
       */
      @Suppress("UNCHECKED_CAST")
      operator fun invoke(reader: ResponseReader): Content = Content(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        results = reader.readList(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<Result> { reader ->
            Result.Mapper().map(reader)
          }
        }!! as List<Result>,
        fragments = Fragments.invoke(reader)
      )

      fun Mapper(): ResponseFieldMapper<Content> = ResponseFieldMapper.invoke {
        Content.invoke(it)
      }
    }
  }

  /**
   * One search hit. Beyond its typename, it only carries data when the hit is a RunwayDesigner;
   * for any other type asRunwayDesigner is null.
   */
  data class Result(
    val __typename: String = "Content",
    val asRunwayDesigner: AsRunwayDesigner?
  ) {
    /**
     * Writes the typename, then the designer branch through writeFragment. A null asRunwayDesigner
     * adds no further fields.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeFragment(asRunwayDesigner?.marshaller())
    }

    companion object {
      /**
       * The second entry carries a typeCondition on RunwayDesigner. readFragment therefore builds
       * AsRunwayDesigner only when the hit's typename matches that type.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString(
          responseName = "__typename",
          fieldName = "__typename",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forFragment(
          responseName = "__typename",
          fieldName = "__typename",
          conditions = listOf(
            ResponseField.Condition.typeCondition(arrayOf("RunwayDesigner"))
            )
        )
      )

      /**
       * Reads the typename first. The conditional fragment that follows is read from the same hit
       * object.
       */
      operator fun invoke(reader: ResponseReader): Result = Result(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        asRunwayDesigner = reader.readFragment<AsRunwayDesigner>(RESPONSE_FIELDS[1])
            {
              AsRunwayDesigner.Mapper().map(it)
            }
      )

      fun Mapper(): ResponseFieldMapper<Result> = ResponseFieldMapper.invoke {
        Result.invoke(it)
      }
    }
  }

  /**
   * The designer branch of a hit. It implements ResultContent so callers can marshal it without
   * naming this class. Its DesignerDetails come from the same object, and its connectedShows may
   * be null.
   */
  data class AsRunwayDesigner(
    val __typename: String = "RunwayDesigner",
    val connectedShows: ConnectedShows?,
    val fragments: Fragments
  ) : ResultContent {
    /**
     * Writes the typename and connectedShows, then the DesignerDetails fields flat into the same
     * writer, mirroring how invoke reads them.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], connectedShows?.marshaller())
     fragments.marshaller().marshal(writer)
    }

    /**
     * Holds the DesignerDetails fragment for the hit. It reads with no type condition because the
     * enclosing branch already matched RunwayDesigner.
     */
    data class Fragments(
      val designerDetails: DesignerDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(designerDetails.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment(
            responseName = "__typename",
            fieldName = "__typename",
            conditions = null
          )
        )

        /**
         * The !! makes missing designer details fail with NullPointerException instead of
         * producing a partial designer.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          designerDetails = reader.readFragment<DesignerDetails>(RESPONSE_FIELDS[0]) {
            DesignerDetails.Mapper().map(it)
          }!!
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
          Fragments.invoke(it)
        }
      }
    }

    companion object {
      /**
       * connectedShows reuses limit but takes its page from connectedShowsPage, so a caller can
       * step through one designer's shows while keeping the same search content page.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString(
          responseName = "__typename",
          fieldName = "__typename",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forObject(
          responseName = "connectedShows",
          fieldName = "connectedShows",
          arguments = mapOf<String, Any>(
            "limit" to mapOf(
              "kind" to "Variable",
              "variableName" to "limit"
            ),
            "page" to mapOf(
              "kind" to "Variable",
              "variableName" to "connectedShowsPage"
            )
          ),
          conditions = null,
          optional = true
        ),
        ResponseField.forString(
          responseName = "__typename",
          fieldName = "__typename",
          arguments = null,
          optional = false,
          conditions = null
        )
      )

      /**
       * Reads the typename and connectedShows, then hands the same reader to Fragments, so the
       * designer's details come from this same result object.
       */
      operator fun invoke(reader: ResponseReader): AsRunwayDesigner = AsRunwayDesigner(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        connectedShows = reader.readObject<ConnectedShows>(RESPONSE_FIELDS[1]) {
          ConnectedShows.Mapper().map(it)
        },
        fragments = Fragments.invoke(reader)
      )

      fun Mapper(): ResponseFieldMapper<AsRunwayDesigner> = ResponseFieldMapper.invoke {
        AsRunwayDesigner.invoke(it)
      }
    }
  }

  /**
   * A page of shows for one designer. page, limit and totalResults are nullable Ints passed
   * through as the server sends them, and edges must be a non-null list. To reach later shows, a
   * caller reruns the query with only connectedShowsPage changed.
   */
  data class ConnectedShows(
    val __typename: String = "RunwayShowsConnection",
    val page: Int?,
    val limit: Int?,
    val totalResults: Int?,
    val edges: List<Edge>
  ) {
    /**
     * Writes the three Ints as given, including nulls, then each edge through its own marshaller.
     * The indexes 0 to 4 match invoke.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], page)
      writer.writeInt(RESPONSE_FIELDS[2], limit)
      writer.writeInt(RESPONSE_FIELDS[3], totalResults)
      writer.writeList(RESPONSE_FIELDS[4], edges) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString(
          responseName = "__typename",
          fieldName = "__typename",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forInt(
          responseName = "page",
          fieldName = "page",
          arguments = null,
          optional = true,
          conditions = null
        ),
        ResponseField.forInt(
          responseName = "limit",
          fieldName = "limit",
          arguments = null,
          optional = true,
          conditions = null
        ),
        ResponseField.forInt(
          responseName = "totalResults",
          fieldName = "totalResults",
          arguments = null,
          optional = true,
          conditions = null
        ),
        ResponseField.forList(
          responseName = "edges",
          fieldName = "edges",
          arguments = null,
          optional = false,
          conditions = null
        )
      )

      /**
       * As in Content, the !! rejects a null edges list, and the unchecked cast does not check
       * individual edges for null.
       */
      @Suppress("UNCHECKED_CAST")
      operator fun invoke(reader: ResponseReader): ConnectedShows = ConnectedShows(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        page = reader.readInt(RESPONSE_FIELDS[1]),
        limit = reader.readInt(RESPONSE_FIELDS[2]),
        totalResults = reader.readInt(RESPONSE_FIELDS[3]),
        edges = reader.readList(RESPONSE_FIELDS[4]) { reader ->
          reader.readObject<Edge> { reader ->
            Edge.Mapper().map(reader)
          }
        }!! as List<Edge>
      )

      fun Mapper(): ResponseFieldMapper<ConnectedShows> = ResponseFieldMapper.invoke {
        ConnectedShows.invoke(it)
      }
    }
  }

  /**
   * Wraps one show. node may be null, so callers must handle edges without a show.
   */
  data class Edge(
    val __typename: String = "RunwayShowEdge",
    val node: Node?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString(
          responseName = "__typename",
          fieldName = "__typename",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forObject(
          responseName = "node",
          fieldName = "node",
          arguments = null,
          optional = true,
          conditions = null
        )
      )

      /**
       * Reads the required typename, then the optional node through Node.Mapper.
       */
      operator fun invoke(reader: ResponseReader): Edge = Edge(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        node = reader.readObject<Node>(RESPONSE_FIELDS[1]) {
          Node.Mapper().map(it)
        }
      )

      fun Mapper(): ResponseFieldMapper<Edge> = ResponseFieldMapper.invoke {
        Edge.invoke(it)
      }
    }
  }

  /**
   * One runway show. id, designer and season are required, while title, isSponsored, pubDate, uri
   * and promoImage may be null. pubDate and uri are typed Any because they are custom scalars, and
   * their runtime class depends on the adapters in use.
   */
  data class Node(
    val __typename: String = "RunwayShow",
    val id: String,
    val title: String?,
    val isSponsored: Boolean?,
    val pubDate: Any?,
    val uri: Any?,
    val designer: Designer,
    val season: Season,
    val promoImage: PromoImage?
  ) {
    /**
     * The casts to CustomTypeField hold because entries 1, 4 and 5 are built with forCustomType.
     * Moving entries without updating these indexes would throw ClassCastException.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], title)
      writer.writeBoolean(RESPONSE_FIELDS[3], isSponsored)
      writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, pubDate)
      writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, uri)
      writer.writeObject(RESPONSE_FIELDS[6], designer.marshaller())
      writer.writeObject(RESPONSE_FIELDS[7], season.marshaller())
      writer.writeObject(RESPONSE_FIELDS[8], promoImage?.marshaller())
    }

    companion object {
      /**
       * Entry order here is the contract for both invoke and marshaller. The three custom-type
       * entries bind id, pubDate and uri to the ID, DATE and URI scalar adapters.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString(
          responseName = "__typename",
          fieldName = "__typename",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forCustomType(
          responseName = "id",
          fieldName = "id",
          arguments = null,
          optional = false,
          conditions = null,
          scalarType = CustomType.ID
        ),
        ResponseField.forString(
          responseName = "title",
          fieldName = "title",
          arguments = null,
          optional = true,
          conditions = null
        ),
        ResponseField.forBoolean(
          responseName = "isSponsored",
          fieldName = "isSponsored",
          arguments = null,
          optional = true,
          conditions = null
        ),
        ResponseField.forCustomType(
          responseName = "pubDate",
          fieldName = "pubDate",
          arguments = null,
          optional = true,
          conditions = null,
          scalarType = CustomType.DATE
        ),
        ResponseField.forCustomType(
          responseName = "uri",
          fieldName = "uri",
          arguments = null,
          optional = true,
          conditions = null,
          scalarType = CustomType.URI
        ),
        ResponseField.forObject(
          responseName = "designer",
          fieldName = "designer",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forObject(
          responseName = "season",
          fieldName = "season",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forObject(
          responseName = "promoImage",
          fieldName = "promoImage",
          arguments = null,
          optional = true,
          conditions = null
        )
      )

      /**
       * id, designer and season end in !!, so a null value in any of them throws
       * NullPointerException while the node is read. pubDate and uri hold whatever the registered
       * DATE and URI adapters produce.
       */
      operator fun invoke(reader: ResponseReader): Node = Node(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        title = reader.readString(RESPONSE_FIELDS[2]),
        isSponsored = reader.readBoolean(RESPONSE_FIELDS[3]),
        pubDate = reader.readCustomType<Any>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField),
        uri = reader.readCustomType<Any>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField),
        designer = reader.readObject<Designer>(RESPONSE_FIELDS[6]) {
          Designer.Mapper().map(it)
        }!!,
        season = reader.readObject<Season>(RESPONSE_FIELDS[7]) {
          Season.Mapper().map(it)
        }!!,
        promoImage = reader.readObject<PromoImage>(RESPONSE_FIELDS[8]) {
          PromoImage.Mapper().map(it)
        }
      )

      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper.invoke {
        Node.invoke(it)
      }
    }
  }

  /**
   * The show's designer. It holds only a typename plus DesignerDetails read from the same designer
   * object.
   */
  data class Designer(
    val __typename: String = "RunwayDesigner",
    val fragments: Fragments
  ) {
    /**
     * Writes the typename, then the DesignerDetails fields directly into the same writer.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
     fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val designerDetails: DesignerDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(designerDetails.marshaller())
      }

      companion object {
        /**
         * No type condition, so DesignerDetails is read for every designer object.
         */
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment(
            responseName = "__typename",
            fieldName = "__typename",
            conditions = null
          )
        )

        /**
         * The !! makes a null fragment fail with NullPointerException.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          designerDetails = reader.readFragment<DesignerDetails>(RESPONSE_FIELDS[0]) {
            DesignerDetails.Mapper().map(it)
          }!!
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
          Fragments.invoke(it)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString(
          responseName = "__typename",
          fieldName = "__typename",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forString(
          responseName = "__typename",
          fieldName = "__typename",
          arguments = null,
          optional = false,
          conditions = null
        )
      )

      /**
       * Passes the same reader to Fragments after the typename, so the detail fields come from the
       * designer object itself.
       */
      operator fun invoke(reader: ResponseReader): Designer = Designer(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        fragments = Fragments.invoke(reader)
      )

      fun Mapper(): ResponseFieldMapper<Designer> = ResponseFieldMapper.invoke {
        Designer.invoke(it)
      }
    }
  }

  /**
   * The show's season. Like Designer, it holds a typename plus SeasonDetails read from the same
   * object.
   */
  data class Season(
    val __typename: String = "RunwaySeason",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
     fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val seasonDetails: SeasonDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(seasonDetails.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment(
            responseName = "__typename",
            fieldName = "__typename",
            conditions = null
          )
        )

        /**
         * The !! makes missing season details fail with NullPointerException, so every parsed
         * season carries its details.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          seasonDetails = reader.readFragment<SeasonDetails>(RESPONSE_FIELDS[0]) {
            SeasonDetails.Mapper().map(it)
          }!!
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
          Fragments.invoke(it)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString(
          responseName = "__typename",
          fieldName = "__typename",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forString(
          responseName = "__typename",
          fieldName = "__typename",
          arguments = null,
          optional = false,
          conditions = null
        )
      )

      /**
       * Reads the typename, then SeasonDetails from the same reader and object.
       */
      operator fun invoke(reader: ResponseReader): Season = Season(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        fragments = Fragments.invoke(reader)
      )

      fun Mapper(): ResponseFieldMapper<Season> = ResponseFieldMapper.invoke {
        Season.invoke(it)
      }
    }
  }

  /**
   * The show's promotional image. Only a Photo carries details, so asPhoto is null for any other
   * image type.
   */
  data class PromoImage(
    val __typename: String = "Tout",
    val asPhoto: AsPhoto?
  ) {
    /**
     * Writes the typename, then the photo branch. A null asPhoto adds no further fields.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeFragment(asPhoto?.marshaller())
    }

    companion object {
      /**
       * The second entry's typeCondition on Photo makes readFragment build AsPhoto only when the
       * image's typename is Photo.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString(
          responseName = "__typename",
          fieldName = "__typename",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forFragment(
          responseName = "__typename",
          fieldName = "__typename",
          conditions = listOf(
            ResponseField.Condition.typeCondition(arrayOf("Photo"))
            )
        )
      )

      /**
       * Reads the typename, then the conditional photo fragment from the same image object.
       */
      operator fun invoke(reader: ResponseReader): PromoImage = PromoImage(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        asPhoto = reader.readFragment<AsPhoto>(RESPONSE_FIELDS[1]) {
          AsPhoto.Mapper().map(it)
        }
      )

      fun Mapper(): ResponseFieldMapper<PromoImage> = ResponseFieldMapper.invoke {
        PromoImage.invoke(it)
      }
    }
  }

  /**
   * Implemented by AsRunwayDesigner, so the type-specific part of a search hit can be marshalled
   * through this interface.
   */
  interface ResultContent {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Implemented by AsPhoto, which fills the same role for the promo image's type-specific branch.
   */
  interface PromoImageTout {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * The Photo branch of a promo image. It holds the typename and the PhotoDetails read from the
   * same object.
   */
  data class AsPhoto(
    val __typename: String = "Photo",
    val fragments: Fragments
  ) : PromoImageTout {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
     fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val photoDetails: PhotoDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(photoDetails.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment(
            responseName = "__typename",
            fieldName = "__typename",
            conditions = null
          )
        )

        /**
         * The !! turns a null PhotoDetails into NullPointerException once the Photo branch has
         * matched.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          photoDetails = reader.readFragment<PhotoDetails>(RESPONSE_FIELDS[0]) {
            PhotoDetails.Mapper().map(it)
          }!!
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
          Fragments.invoke(it)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString(
          responseName = "__typename",
          fieldName = "__typename",
          arguments = null,
          optional = false,
          conditions = null
        ),
        ResponseField.forString(
          responseName = "__typename",
          fieldName = "__typename",
          arguments = null,
          optional = false,
          conditions = null
        )
      )

      /**
       * Reads the typename, then PhotoDetails from the same reader, so the photo fields come from
       * the image object.
       */
      operator fun invoke(reader: ResponseReader): AsPhoto = AsPhoto(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        fragments = Fragments.invoke(reader)
      )

      fun Mapper(): ResponseFieldMapper<AsPhoto> = ResponseFieldMapper.invoke {
        AsPhoto.invoke(it)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "6dc8961e90e6291b44e9379c8a0eca5740aa54be2627eec641a6d1772b8070c3"

    /**
     * trimMargin strips each line up to its leading bar, and each ${'$'} inserts a literal dollar
     * sign, which a bare $ would instead start as a Kotlin string template. The minifier compacts
     * the text once when the companion is initialized. The four fragment definitions must stay in
     * this document because the operation spreads them by name.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query GetAllSeasonsByDesigner(${'$'}organizationId: ID!, ${'$'}uri: String!, ${'$'}limit: Int!, ${'$'}page: Int!, ${'$'}connectedShowsPage: Int!) {
          |  search(organizationId: ${'$'}organizationId, sort: [{ field: "pubDate", order: DESC }], filters: {types: [RUNWAY_DESIGNER], uri: ${'$'}uri}) {
          |    __typename
          |    content(limit: ${'$'}limit, page: ${'$'}page) {
          |      __typename
          |      ... PageInfo
          |      results {
          |        __typename
          |        ... on RunwayDesigner {
          |          ... DesignerDetails
          |          connectedShows(limit: ${'$'}limit, page: ${'$'}connectedShowsPage) {
          |            __typename
          |            page
          |            limit
          |            totalResults
          |            edges {
          |              __typename
          |              node {
          |                __typename
          |                id
          |                title
          |                isSponsored
          |                pubDate
          |                uri
          |                designer {
          |                  __typename
          |                  ... DesignerDetails
          |                }
          |                season {
          |                  __typename
          |                  ... SeasonDetails
          |                }
          |                promoImage {
          |                  __typename
          |                  ... on Photo {
          |                    ... PhotoDetails
          |                  }
          |                }
          |              }
          |            }
          |          }
          |        }
          |      }
          |    }
          |  }
          |}
          |fragment PageInfo on PaginatedContent {
          |  __typename
          |  limit
          |  page
          |  totalResults
          |}
          |fragment DesignerDetails on RunwayDesigner {
          |  __typename
          |  id
          |  name
          |  uri
          |}
          |fragment SeasonDetails on RunwaySeason {
          |  __typename
          |  id
          |  name
          |  uri
          |  year
          |  featured
          |  isMajor
          |  pubDate
          |}
          |fragment PhotoDetails on Photo {
          |  __typename
          |  id
          |  url
          |  width
          |  height
          |  credit
          |  isBookmarked
          |}
          """.trimMargin()
        )

    /**
     * The returned name has to match the operation name on the document's query line.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetAllSeasonsByDesigner"
    }
  }
}
