/*
 * Defines a GraphQL query that looks up runway seasons for one organization and URI, pages through
 * the shows connected to the season it finds, and models the typed response. The query object
 * holds four variables. It exposes the minified document, the operation name and the operation id,
 * and it builds request bodies through OperationRequestBodyComposer. Parsing starts at
 * responseFieldMapper, which builds Data. Each nested class then reads its own fields from a
 * ResponseReader in RESPONSE_FIELDS order and hands the same reader to its Fragments holder for
 * the shared fragment classes. Each marshaller writes the fields back in the order they were read.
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
 * As a data class, two queries with the same four values are equal and hash alike. Only limit and
 * page reach connectedShows. For example, (org, uri, 20, 2) sends $limit=20 and $page=2, while
 * content and search keep their fixed arguments.
 */
data class GetAllDesignersBySeasonQuery(
  val organizationId: String,
  val uri: String,
  val limit: Int,
  val page: Int
) : Query<GetAllDesignersBySeasonQuery.Data, GetAllDesignersBySeasonQuery.Data, Operation.Variables> {
  
  companion object {
    /**
     * Returned unchanged by operationId(). When the three-argument composeRequestBody is called
     * with autoPersistQueries set, the composer can send it to identify the operation.
     */
    const val OPERATION_ID: String = "777582f376e08229587a25f5b73e542d35711349c8b07898707135ccfae67f51"
    
    /**
     * Minified once, when the companion initializes. The four fragment definitions follow the
     * operation because the operation spreads them. Response names here must match the
     * RESPONSE_FIELDS tables below, since the readers look fields up by those names. ${'$'} emits
     * a literal dollar sign inside the Kotlin string. The search sort and filters are fixed, and
     * content asks for a single result.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          "query GetAllDesignersBySeason(${'$'}organizationId: ID!, ${'$'}uri: String!, ${'$'}limit: Int!, ${'$'}page: Int!) {\n"
          + "  search(organizationId: ${'$'}organizationId, sort: [{ field: \"pubDate\", order: DESC }], filters: {types: [RUNWAY_SEASON], uri: ${'$'}uri}) {\n"
          + "    __typename\n"
          + "    content(limit: 1) {\n"
          + "      __typename\n"
          + "      ... PageInfo\n"
          + "      results {\n"
          + "        __typename\n"
          + "        ... on RunwaySeason {\n"
          + "          ... SeasonDetails\n"
          + "          connectedShows(limit: ${'$'}limit, page: ${'$'}page) {\n"
          + "            __typename\n"
          + "            page\n"
          + "            limit\n"
          + "            totalResults\n"
          + "            edges {\n"
          + "              __typename\n"
          + "              node {\n"
          + "                __typename\n"
          + "                id\n"
          + "                title\n"
          + "                isSponsored\n"
          + "                pubDate\n"
          + "                uri\n"
          + "                designer {\n"
          + "                  __typename\n"
          + "                  ... DesignerDetails\n"
          + "                }\n"
          + "                season {\n"
          + "                  __typename\n"
          + "                  ... SeasonDetails\n"
          + "                }\n"
          + "                promoImage {\n"
          + "                  __typename\n"
          + "                  ... on Photo {\n"
          + "                    ... PhotoDetails\n"
          + "                  }\n"
          + "                }\n"
          + "              }\n"
          + "            }\n"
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
          + "fragment SeasonDetails on RunwaySeason {\n"
          + "  __typename\n"
          + "  id\n"
          + "  name\n"
          + "  uri\n"
          + "  year\n"
          + "  featured\n"
          + "  isMajor\n"
          + "  pubDate\n"
          + "}\n"
          + "fragment DesignerDetails on RunwayDesigner {\n"
          + "  __typename\n"
          + "  id\n"
          + "  name\n"
          + "  uri\n"
          + "}\n"
          + "fragment PhotoDetails on Photo {\n"
          + "  __typename\n"
          + "  id\n"
          + "  url\n"
          + "  width\n"
          + "  height\n"
          + "  credit\n"
          + "  isBookmarked\n"
          + "}"
      )
    
    /**
     * Must match the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetAllDesignersBySeason"
    }
  }

  @Transient private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a new map on every call. The keys must equal the $ names in the document and the
    // variableName entries in the RESPONSE_FIELDS arguments. For example, limit=20 and page=2 give
    // {organizationId=…, uri=…, limit=20, page=2}.
    override fun valueMap(): Map<String, Any?> =
        mutableMapOf<String, Any?>().apply {
          put("organizationId", organizationId)
          put("uri", uri)
          put("limit", limit)
          put("page", page)
        }

    // organizationId goes through the scalar adapter for CustomType.ID because the document
    // declares it ID!. The other three are written as plain String and Int values. None can be
    // null, which matches the ! marks in the document.
    override fun marshaller(): InputFieldMarshaller =
        InputFieldMarshaller { writer ->
            writer.writeCustom("organizationId", CustomType.ID, this@GetAllDesignersBySeasonQuery.organizationId)
            writer.writeString("uri", this@GetAllDesignersBySeasonQuery.uri)
            writer.writeInt("limit", this@GetAllDesignersBySeasonQuery.limit)
            writer.writeInt("page", this@GetAllDesignersBySeasonQuery.page)
        }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Entry point for parsing: the library hands the reader for the response's data object to Data's
   * companion invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }

  /**
   * Reads the whole JSON response, both data and errors, through this operation's mapper and the
   * given scalar adapters.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Writes the bytes into a new okio Buffer so they can be read as a BufferedSource, then takes
   * the same path as the source overload.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Uses ScalarTypeAdapters.DEFAULT, so no caller-supplied adapters are applied to the ID, DATE or
   * URI fields.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * With these fixed flags, the body always carries the full document text and no persisted-query
   * data.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(operation =
      this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT)

  /**
   * The only overload that lets the caller leave out the document text or turn on persisted-query
   * data.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(operation = this,
          autoPersistQueries = autoPersistQueries,
          withQueryDocument = withQueryDocument,
          scalarTypeAdapters = scalarTypeAdapters)

  override fun operationId(): String = OPERATION_ID

  /**
   * Returns data as it is, because this query uses Data for both its raw and its wrapped result
   * type.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Root of the response. search is null when the server returns null for it.
   */
  data class Data(
    val search: Search?
  ) : Operation.Data {
    
    companion object {
      /**
       * The arguments map repeats the literal sort and filters from the document. Variables appear
       * as kind/variableName maps so the library can resolve them against valueMap().
       * optional=true allows a null search.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("search", "search", mapOf<String, Any>(
          "organizationId" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "organizationId"
          ),
          "sort" to listOf(
            mapOf<String, Any>(
              "field" to "pubDate",
              "order" to "DESC"
            )
          ),
          "filters" to mapOf<String, Any>(
            "types" to listOf(
              "RUNWAY_SEASON"
            ),
            "uri" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "uri"
            )
          )
        ), true, null)
      )
      
      /**
       * readObject returns null for a JSON null without running the block, so Search is built only
       * for a present object.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val search = readObject<Search>(RESPONSE_FIELDS[0]) { reader ->
          Search(reader)
        }
        return Data(search = search)
      }
      
      /**
       * Builds the same mapper as responseFieldMapper, for callers that parse a Data on its own.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
        Data(it)
      }
    }
    
    /**
     * A null search gives a null marshaller, so search is written as null.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
      it.writeObject(RESPONSE_FIELDS[0], search?.marshaller())
    }
  }
  
  /**
   * The "Search" default applies only when the class is built by hand; parsing always takes
   * __typename from the response.
   */
  data class Search(
    val __typename: String = "Search",
    val content: Content?
  ) {
    
    companion object {
      /**
       * The "limit" to "1" entry repeats the literal content(limit: 1) argument in the document.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("content", "content", mapOf<String, Any>(
          "limit" to "1"
        ), true, null)
      )
      
      operator fun invoke(reader: ResponseReader): Search = reader.run {
        // __typename is required here. If the reader returns null, !! throws a
        // NullPointerException and parsing fails.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val content = readObject<Content>(RESPONSE_FIELDS[1]) { reader ->
          Content(reader)
        }
        return Search(__typename = __typename, content = content)
      }
      
      fun Mapper(): ResponseFieldMapper<Search> = ResponseFieldMapper.invoke {
        Search(it)
      }
    }
    
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeObject(RESPONSE_FIELDS[1], content?.marshaller())
    }
  }
  
  /**
   * The results list itself is required, but its entries may be null. fragments holds the PageInfo
   * fields spread into the same JSON object.
   */
  data class Content(
    val __typename: String = "PaginatedContent",
    val results: List<Result?>,
    val fragments: Fragments
  ) {
    
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("results", "results", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )
      
      /**
       * Reads __typename, then results, then the PageInfo fragment from the same reader.
       * PageInfo's limit, page and totalResults sit beside results in one object.
       */
      operator fun invoke(reader: ResponseReader): Content = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Each list item is read as an object, and a null item stays null. For example, [season,
        // null] becomes listOf(Result, null). A null or missing results list makes !! throw.
        val results = readList<Result>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<Result> { reader ->
            Result(reader)
          }
        }!!
        val fragments = Fragments(reader)
        return Content(__typename = __typename, results = results, fragments = fragments)
      }
      
      fun Mapper(): ResponseFieldMapper<Content> = ResponseFieldMapper.invoke {
        Content(it)
      }
    }
    
    /**
     * Writes in the order of the reader: __typename, then results, then the fragment's fields
     * merged into the same object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // A null entry is passed to writeObject as a null marshaller, so the list keeps its length
      // and position.
      it.writeList(RESPONSE_FIELDS[1], results) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller())
        }
      }
      fragments.marshaller().marshal(it)
    }
    
    /**
     * The fragment field has no conditions, so PageInfo is read for every Content, whatever its
     * __typename.
     */
    data class Fragments(
      val pageInfo: PageInfo
    ) {
      
      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )
        
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // PageInfo is required, so a null result here makes !! throw.
          val pageInfo = readFragment<PageInfo>(RESPONSE_FIELDS[0]) { reader ->
            PageInfo(reader)
          }!!
          return Fragments(pageInfo = pageInfo)
        }
        
        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
          Fragments(it)
        }
      }
      
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
        // writeFragment writes PageInfo's fields into the enclosing object instead of nesting
        // them.
        it.writeFragment(pageInfo.marshaller())
      }
    }
  }
  
  /**
   * asRunwaySeason is filled only when the item's __typename is "RunwaySeason"; for any other
   * value it is null.
   */
  data class Result(
    val __typename: String = "Content",
    val asRunwaySeason: AsRunwaySeason?
  ) {
    
    companion object {
      /**
       * The type condition makes the reader compare the item's __typename with "RunwaySeason"
       * before it runs the fragment block.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename",
            listOf(ResponseField.Condition.typeCondition(arrayOf("RunwaySeason"))))
      )
      
      operator fun invoke(reader: ResponseReader): Result = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // No !! here, because null is the expected outcome for content that is not a season.
        val asRunwaySeason = readFragment<AsRunwaySeason>(RESPONSE_FIELDS[1]) { reader ->
          AsRunwaySeason(reader)
        }
        return Result(__typename = __typename, asRunwaySeason = asRunwaySeason)
      }
      
      fun Mapper(): ResponseFieldMapper<Result> = ResponseFieldMapper.invoke {
        Result(it)
      }
    }
    
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // When asRunwaySeason is null, nothing beyond __typename is written for the item.
      it.writeFragment(asRunwaySeason?.marshaller())
    }
  }
  
  /**
   * Implemented by AsRunwaySeason so callers can marshal the season branch of a Result through one
   * type.
   */
  interface ResultContent {
    fun marshaller(): ResponseFieldMarshaller
  }
  
  /**
   * The RunwaySeason branch of a Result. It carries the connected shows page and the season's own
   * SeasonDetails fields from the same JSON object.
   */
  data class AsRunwaySeason(
    val __typename: String = "RunwaySeason",
    val connectedShows: ConnectedShows?,
    val fragments: Fragments
  ) : ResultContent {
    
    companion object {
      /**
       * The connectedShows arguments point at the limit and page variables, matching
       * connectedShows(limit: $limit, page: $page) in the document.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("connectedShows", "connectedShows", mapOf<String, Any>(
          "limit" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "limit"
          ),
          "page" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "page"
          )
        ), true, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )
      
      /**
       * Reads __typename and connectedShows first, then SeasonDetails from the same object, and
       * the marshaller keeps the same order.
       */
      operator fun invoke(reader: ResponseReader): AsRunwaySeason = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // A null connectedShows stays null, and no ConnectedShows is built.
        val connectedShows = readObject<ConnectedShows>(RESPONSE_FIELDS[1]) { reader ->
          ConnectedShows(reader)
        }
        val fragments = Fragments(reader)
        return AsRunwaySeason(__typename = __typename, connectedShows = connectedShows,
            fragments = fragments)
      }
      
      fun Mapper(): ResponseFieldMapper<AsRunwaySeason> = ResponseFieldMapper.invoke {
        AsRunwaySeason(it)
      }
    }
    
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeObject(RESPONSE_FIELDS[1], connectedShows?.marshaller())
      fragments.marshaller().marshal(it)
    }
    
    /**
     * SeasonDetails is required here; a null from readFragment makes !! throw.
     */
    data class Fragments(
      val seasonDetails: SeasonDetails
    ) {
      
      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )
        
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val seasonDetails = readFragment<SeasonDetails>(RESPONSE_FIELDS[0]) { reader ->
            SeasonDetails(reader)
          }!!
          return Fragments(seasonDetails = seasonDetails)
        }
        
        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
          Fragments(it)
        }
      }
      
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
        it.writeFragment(seasonDetails.marshaller())
      }
    }
  }
  
  /**
   * page, limit and totalResults are nullable Ints read back from the response, not the variables
   * sent. edges must be present, but its entries may be null.
   */
  data class ConnectedShows(
    val __typename: String = "RunwayShowsConnection",
    val page: Int?,
    val limit: Int?,
    val totalResults: Int?,
    val edges: List<Edge?>
  ) {
    
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("page", "page", null, true, null),
        ResponseField.forInt("limit", "limit", null, true, null),
        ResponseField.forInt("totalResults", "totalResults", null, true, null),
        ResponseField.forList("edges", "edges", null, false, null)
      )
      
      /**
       * Fields are read in RESPONSE_FIELDS order. The three Ints use readInt, which returns null
       * for a JSON null.
       */
      operator fun invoke(reader: ResponseReader): ConnectedShows = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val page = readInt(RESPONSE_FIELDS[1])
        val limit = readInt(RESPONSE_FIELDS[2])
        val totalResults = readInt(RESPONSE_FIELDS[3])
        // A null edge is kept as a null entry, and a missing edges list makes !! throw.
        val edges = readList<Edge>(RESPONSE_FIELDS[4]) { reader ->
          reader.readObject<Edge> { reader ->
            Edge(reader)
          }
        }!!
        return ConnectedShows(__typename = __typename, page = page, limit = limit,
            totalResults = totalResults, edges = edges)
      }
      
      fun Mapper(): ResponseFieldMapper<ConnectedShows> = ResponseFieldMapper.invoke {
        ConnectedShows(it)
      }
    }
    
    /**
     * Writes the fields in the order they are read. Null page, limit or totalResults values are
     * written as null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeInt(RESPONSE_FIELDS[1], page)
      it.writeInt(RESPONSE_FIELDS[2], limit)
      it.writeInt(RESPONSE_FIELDS[3], totalResults)
      it.writeList(RESPONSE_FIELDS[4], edges) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller())
        }
      }
    }
  }
  
  /**
   * One edge of the shows connection; node is null when the server sends null.
   */
  data class Edge(
    val __typename: String = "RunwayShowEdge",
    val node: Node?
  ) {
    
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("node", "node", null, true, null)
      )
      
      operator fun invoke(reader: ResponseReader): Edge = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val node = readObject<Node>(RESPONSE_FIELDS[1]) { reader ->
          Node(reader)
        }
        return Edge(__typename = __typename, node = node)
      }
      
      fun Mapper(): ResponseFieldMapper<Edge> = ResponseFieldMapper.invoke {
        Edge(it)
      }
    }
    
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
    }
  }
  
  /**
   * id is a String read through the ID scalar adapter. pubDate and uri are Any? because the DATE
   * and URI adapters decide their runtime type. designer and season are required, and promoImage
   * may be null.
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
    
    companion object {
      /**
       * The optional flags mirror the non-null Kotlin types: __typename, id, designer and season
       * are false, and the rest are true.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forBoolean("isSponsored", "isSponsored", null, true, null),
        ResponseField.forCustomType("pubDate", "pubDate", null, true, CustomType.DATE, null),
        ResponseField.forCustomType("uri", "uri", null, true, CustomType.URI, null),
        ResponseField.forObject("designer", "designer", null, false, null),
        ResponseField.forObject("season", "season", null, false, null),
        ResponseField.forObject("promoImage", "promoImage", null, true, null)
      )
      
      operator fun invoke(reader: ResponseReader): Node = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // The array is typed as ResponseField, so the cast to CustomTypeField is needed before
        // readCustomType can look up the ID adapter. A missing id makes !! throw.
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val title = readString(RESPONSE_FIELDS[2])
        val isSponsored = readBoolean(RESPONSE_FIELDS[3])
        // pubDate holds whatever the DATE adapter produces, or null when the field is null.
        val pubDate = readCustomType<Any>(RESPONSE_FIELDS[4] as
            ResponseField.CustomTypeField)
        val uri = readCustomType<Any>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField)
        // designer and season must be present, or !! throws and the whole response fails to parse.
        val designer = readObject<Designer>(RESPONSE_FIELDS[6]) { reader ->
          Designer(reader)
        }!!
        val season = readObject<Season>(RESPONSE_FIELDS[7]) { reader ->
          Season(reader)
        }!!
        // promoImage may be null, and in that case no PromoImage is built.
        val promoImage = readObject<PromoImage>(RESPONSE_FIELDS[8]) { reader ->
          PromoImage(reader)
        }
        return Node(__typename = __typename, id = id, title = title, isSponsored = isSponsored,
            pubDate = pubDate, uri = uri, designer = designer, season = season, promoImage =
            promoImage)
      }
      
      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper.invoke {
        Node(it)
      }
    }
    
    /**
     * Custom fields are written back through the same casts and adapters, in the same order they
     * are read.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      it.writeString(RESPONSE_FIELDS[2], title)
      it.writeBoolean(RESPONSE_FIELDS[3], isSponsored)
      it.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, pubDate)
      it.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, uri)
      it.writeObject(RESPONSE_FIELDS[6], designer.marshaller())
      it.writeObject(RESPONSE_FIELDS[7], season.marshaller())
      it.writeObject(RESPONSE_FIELDS[8], promoImage?.marshaller())
    }
  }
  
  /**
   * Holds a show's designer. Its only content comes from the DesignerDetails fragment, read from
   * the same object.
   */
  data class Designer(
    val __typename: String = "RunwayDesigner",
    val fragments: Fragments
  ) {
    
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )
      
      /**
       * Reads __typename first, then passes the same reader to Fragments so DesignerDetails picks
       * up its fields from this object.
       */
      operator fun invoke(reader: ResponseReader): Designer = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        return Designer(__typename = __typename, fragments = fragments)
      }
      
      fun Mapper(): ResponseFieldMapper<Designer> = ResponseFieldMapper.invoke {
        Designer(it)
      }
    }
    
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(it)
    }
    
    data class Fragments(
      val designerDetails: DesignerDetails
    ) {
      
      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )
        
        /**
         * DesignerDetails is read for every designer, because the fragment field has no type
         * condition; a null makes !! throw.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val designerDetails = readFragment<DesignerDetails>(RESPONSE_FIELDS[0]) { reader ->
            DesignerDetails(reader)
          }!!
          return Fragments(designerDetails = designerDetails)
        }
        
        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
          Fragments(it)
        }
      }
      
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
        it.writeFragment(designerDetails.marshaller())
      }
    }
  }
  
  /**
   * Holds a show's season. It uses the same SeasonDetails fragment as AsRunwaySeason, but has no
   * connectedShows.
   */
  data class Season(
    val __typename: String = "RunwaySeason",
    val fragments: Fragments
  ) {
    
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )
      
      /**
       * Reads __typename, then SeasonDetails from the same object; the marshaller writes in that
       * order.
       */
      operator fun invoke(reader: ResponseReader): Season = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        return Season(__typename = __typename, fragments = fragments)
      }
      
      fun Mapper(): ResponseFieldMapper<Season> = ResponseFieldMapper.invoke {
        Season(it)
      }
    }
    
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(it)
    }
    
    data class Fragments(
      val seasonDetails: SeasonDetails
    ) {
      
      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )
        
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val seasonDetails = readFragment<SeasonDetails>(RESPONSE_FIELDS[0]) { reader ->
            SeasonDetails(reader)
          }!!
          return Fragments(seasonDetails = seasonDetails)
        }
        
        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
          Fragments(it)
        }
      }
      
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
        it.writeFragment(seasonDetails.marshaller())
      }
    }
  }
  
  /**
   * The "Tout" default applies only to instances built by hand. asPhoto is filled only when the
   * response __typename is "Photo".
   */
  data class PromoImage(
    val __typename: String = "Tout",
    val asPhoto: AsPhoto?
  ) {
    
    companion object {
      /**
       * The second entry carries a type condition on "Photo", so the reader runs the fragment
       * block only for Photo objects.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename",
            listOf(ResponseField.Condition.typeCondition(arrayOf("Photo"))))
      )
      
      operator fun invoke(reader: ResponseReader): PromoImage = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // No !! here, because a promo image of another type is allowed and leaves asPhoto null.
        val asPhoto = readFragment<AsPhoto>(RESPONSE_FIELDS[1]) { reader ->
          AsPhoto(reader)
        }
        return PromoImage(__typename = __typename, asPhoto = asPhoto)
      }
      
      fun Mapper(): ResponseFieldMapper<PromoImage> = ResponseFieldMapper.invoke {
        PromoImage(it)
      }
    }
    
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // With a null asPhoto, writeFragment adds nothing after __typename.
      it.writeFragment(asPhoto?.marshaller())
    }
  }
  
  /**
   * Implemented by AsPhoto so callers can marshal the Photo branch of a PromoImage through one
   * type.
   */
  interface PromoImageTout {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * The Photo branch of PromoImage. Its fields come from the PhotoDetails fragment, read from the
   * same JSON object.
   */
  data class AsPhoto(
    val __typename: String = "Photo",
    val fragments: Fragments
  ) : PromoImageTout {
    
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )
      
      /**
       * Reads __typename, then hands the reader to Fragments for PhotoDetails.
       */
      operator fun invoke(reader: ResponseReader): AsPhoto = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        return AsPhoto(__typename = __typename, fragments = fragments)
      }
      
      fun Mapper(): ResponseFieldMapper<AsPhoto> = ResponseFieldMapper.invoke {
        AsPhoto(it)
      }
    }
    
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(it)
    }
    
    data class Fragments(
      val photoDetails: PhotoDetails
    ) {
      
      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )
        
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // PhotoDetails is required once the Photo branch matches; a null makes !! throw.
          val photoDetails = readFragment<PhotoDetails>(RESPONSE_FIELDS[0]) { reader ->
            PhotoDetails(reader)
          }!!
          return Fragments(photoDetails = photoDetails)
        }
        
        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
          Fragments(it)
        }
      }
      
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
        // Merges PhotoDetails' fields into the promo image object, matching how they were read.
        it.writeFragment(photoDetails.marshaller())
      }
    }
  }
}
