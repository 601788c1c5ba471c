/*
 * Describes one GraphQL query that finds a fashion show by organization and uri, returns one page
 * of its gallery items, and turns the server's JSON reply into typed Kotlin objects. The outer
 * class holds the five variables, exposes the fixed query text and identifier, and builds request
 * bodies and parses replies through Apollo's runtime helpers. Parsing starts at Data.invoke
 * through responseFieldMapper and goes down through Search, Content, Result1, AsRunwayShow,
 * Gallery, Detail, Items, Result, AsPhoto or AsClip, Renditions and Mp4, each invoke reading
 * fields by index from its own RESPONSE_FIELDS array. Each marshaller walks the same tree in the
 * same order to write an object back out. The selections in QUERY_DOCUMENT, the RESPONSE_FIELDS
 * arrays and the indices used by invoke and marshaller must all agree, so a change to one needs
 * the same change in the others.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.zenlevia.federatedgql.fragment.PageInfo
import com.zenlevia.federatedgql.fragment.PhotoDetails
import com.zenlevia.federatedgql.fragment.RunwayShowDetails
import com.zenlevia.federatedgql.type.ClipResolution
import com.zenlevia.federatedgql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/** 
 * Get gallery detail items
 */
data class GetDetailGalleryQuery(
  val organizationId: String,
  val uri: String,
  val limit: Int,
  val page: Int,
  val resolutions: Input<List<ClipResolution>> = Input.absent()
) : Query<GetDetailGalleryQuery.Data, GetDetailGalleryQuery.Data, Operation.Variables> {
  
  /**
   * Returns the fixed OPERATION_ID constant, which does not change with the variables.
   */
  override fun operationId(): String = OPERATION_ID
  
  /**
   * Returns the minified text built once in the companion, so every instance shares the same
   * string.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT
  
  /**
   * Data is both the raw and the wrapped result type, so the parsed object is passed through
   * unchanged.
   */
  override fun wrapData(data: Data?): Data? = data
  
  /**
   * Returns the one variables object held by this instance; its methods read the constructor
   * properties each time they are called.
   */
  override fun variables(): Operation.Variables = variables
  
  override fun name(): OperationName = OPERATION_NAME
  
  /**
   * The parser calls this mapper with a reader over the reply's data object, and Data.invoke
   * builds the whole result tree from there.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader ->
    Data.invoke(reader)
  }
  
  /**
   * Always embeds the full query text and never asks for persisted-query mode; only the scalar
   * adapters come from the caller.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this@GetDetailGalleryQuery,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
    )
  
  /**
   * Same as the overload above but with ScalarTypeAdapters.DEFAULT, so the custom scalars DATE, ID
   * and URI are encoded by those default adapters.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this@GetDetailGalleryQuery,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )
  
  /**
   * The only overload that lets the caller turn on persisted-query mode or leave out the document
   * text; the other two fix these to false and true.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
      operation = this@GetDetailGalleryQuery,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters
    )
  
  /**
   * Uses the default scalar adapters; a caller with custom DATE or URI adapters must use the
   * two-argument form instead.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)
  
  /**
   * Default-adapter variant for a reply already held in memory.
   */
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)
  
  /**
   * Every parse overload ends here; SimpleOperationResponseParser reads the JSON and calls
   * responseFieldMapper to build Data.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this,
      scalarTypeAdapters)
  
  /**
   * Copies the bytes into a new okio Buffer so that in-memory replies go through the same
   * streaming parser as BufferedSource replies.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)
  
  /**
   * Root of the reply; search is nullable because its field is declared optional, so a reply
   * without it still parses.
   */
  data class Data(
    /**
     * Perform a search.
     */
    val search: Search?
  ) : Operation.Data {
    // Writes search back under the same field it was read from; a null search passes a null
    // marshaller, which writes the field as null.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], search?.marshaller())
    }
    
    companion object {
      /**
       * Arguments must match the search call in QUERY_DOCUMENT: organizationId and uri are
       * variable references filled from valueMap, while the pubDate DESC sort and the FASHION_SHOW
       * type filter are fixed. With uri "a/b", the filter becomes types FASHION_SHOW plus uri
       * "a/b".
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject(
        responseName = "search",
        fieldName = "search",
        arguments = mapOf(
          "organizationId" to mapOf(
            "kind" to "Variable",
            "variableName" to "organizationId"
          ),
          "sort" to listOf(
            mapOf(
              "field" to "pubDate",
              "order" to "DESC"
            )
          ),
          "filters" to mapOf(
            "types" to listOf("FASHION_SHOW"),
            "uri" to mapOf(
              "kind" to "Variable",
              "variableName" to "uri"
            )
          )
        ),
        optional = true,
        conditions = null
      ))
      
      /**
       * Reads the single search field and hands its nested object reader to Search.invoke; a null
       * search in the JSON leaves search null.
       */
      operator fun invoke(reader: ResponseReader): Data {
        return Data(
          search = reader.readObject<Search>(RESPONSE_FIELDS[0]) { objectReader ->
            Search.invoke(objectReader)
          }
        )
      }
      
      /**
       * Gives the same result as invoke, for callers that need a ResponseFieldMapper object.
       */
      fun Mapper(): ResponseFieldMapper<Data> = object: ResponseFieldMapper<Data> {
        override fun map(reader: ResponseReader): Data = Data.invoke(reader)
      }
    }
  }
  
  /**
   * Wrapper around the search result; __typename defaults to "Search" only when a caller builds
   * one by hand, since invoke always reads it from the reply.
   */
  data class Search(
    val __typename: String = "Search",
    /**
     * Retrieve content.
     */
    val content: Content?
  ) {
    /**
     * Field order and indices match RESPONSE_FIELDS: __typename at 0, content at 1.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], content?.marshaller())
    }
    
    companion object {
      /**
       * content is asked for with a fixed limit of 1 that has no link to the $limit variable;
       * $limit only reaches the gallery items field in Detail.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString(
        responseName = "__typename",
        fieldName = "__typename",
        arguments = null,
        optional = false,
        conditions = null
      ), ResponseField.forObject(
        responseName = "content",
        fieldName = "content",
        arguments = mapOf(
          "limit" to "1"
        ),
        optional = true,
        conditions = null
      ))
      
      /**
       * __typename is non-optional, so a reply that lacks it fails here with a
       * NullPointerException from !! and the parse does not finish.
       */
      operator fun invoke(reader: ResponseReader): Search {
        return Search(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          content = reader.readObject<Content>(RESPONSE_FIELDS[1]) { objectReader ->
            Content.invoke(objectReader)
          }
        )
      }
      
      fun Mapper(): ResponseFieldMapper<Search> = object: ResponseFieldMapper<Search> {
        override fun map(reader: ResponseReader): Search = Search.invoke(reader)
      }
    }
  }
  
  /**
   * One page of search results together with the fields of the PageInfo fragment, which are read
   * from the same JSON object rather than from a nested one.
   */
  data class Content(
    val __typename: String = "PaginatedContent",
    /**
     * Details about the returned results.
     */
    val results: List<Result1?>,
    val fragments: Fragments
  ) {
    /**
     * Writes __typename, then the results list, then the fragment fields into the same writer,
     * mirroring the read order in invoke.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Null entries in results are kept: each one is written as a null object, so list positions
      // stay the same.
      writer.writeList(RESPONSE_FIELDS[1], results) { values, listItemWriter ->
        values?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller())
        }
      }

      // The PageInfo fields are written straight into this object's writer, because the fragment's
      // fields sit beside results in the same JSON object.
      fragments.marshaller().marshal(writer)
    }
    
    /**
     * Holds the PageInfo fragment that every Content carries; it has no fields of its own.
     */
    data class Fragments(
      val pageInfo: PageInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(pageInfo.marshaller())
      }
      
      companion object {
        /**
         * A fragment field with no type condition, so PageInfo is read for every Content whatever
         * its __typename.
         */
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment(
            responseName = "__typename",
            fieldName = "__typename",
            conditions = null
          )
        )
        
        /**
         * The !! makes PageInfo required: if the reader gives back no fragment, a
         * NullPointerException stops the parse.
         */
        operator fun invoke(reader: ResponseReader): Fragments {
          return Fragments(
            pageInfo = reader.readFragment<PageInfo>(RESPONSE_FIELDS[0]) { fragmentReader ->
              PageInfo.invoke(fragmentReader)
            }!!
          )
        }
        
        fun Mapper(): ResponseFieldMapper<Fragments> = object: ResponseFieldMapper<Fragments> {
          override fun map(reader: ResponseReader): Fragments = Fragments.invoke(reader)
        }
      }
    }
    
    companion object {
      /**
       * invoke reads only indices 0 and 1; the page fields come through Fragments, which reads the
       * same object.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString(
        responseName = "__typename",
        fieldName = "__typename",
        arguments = null,
        optional = false,
        conditions = null
      ), ResponseField.forList(
        responseName = "results",
        fieldName = "results",
        arguments = null,
        optional = false,
        conditions = null
      ), ResponseField.forString(
        responseName = "__typename",
        fieldName = "__typename",
        arguments = null,
        optional = false,
        conditions = null
      ))
      
      /**
       * results must be present (the !! throws otherwise), but single elements may be null.
       * Fragments.invoke gets this same reader, so PageInfo's limit, page and totalResults are
       * taken from the content object itself.
       */
      operator fun invoke(reader: ResponseReader): Content {
        return Content(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          results = reader.readList<Result1>(RESPONSE_FIELDS[1]) { listItemReader ->
            listItemReader.readObject<Result1> { objectReader ->
              Result1.invoke(objectReader)
            }
          }!!,
          fragments = Fragments.invoke(reader)
        )
      }
      
      /**
       * Gives the same result as invoke, for callers that need a ResponseFieldMapper object.
       */
      fun Mapper(): ResponseFieldMapper<Content> = object: ResponseFieldMapper<Content> {
        override fun map(reader: ResponseReader): Content = Content.invoke(reader)
      }
    }
  }
  
  /**
   * One search result; asRunwayShow is set only when the result is a RunwayShow, so other result
   * types keep just their __typename.
   */
  data class Result1(
    val __typename: String = "Content",
    val asRunwayShow: AsRunwayShow?
  ) {
    /**
     * A null asRunwayShow gives a null fragment marshaller, so only __typename is written for
     * results of other types.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeFragment(asRunwayShow?.marshaller())
    }
    
    companion object {
      /**
       * The type condition ties index 1 to RunwayShow; the reader checks it against the __typename
       * already read at index 0.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString(
        responseName = "__typename",
        fieldName = "__typename",
        arguments = null,
        optional = false,
        conditions = null
      ), ResponseField.forFragment(
        responseName = "__typename",
        fieldName = "__typename",
        conditions = listOf(
          ResponseField.Condition.typeCondition(arrayOf("RunwayShow"))
        )
      ))
      
      /**
       * For a result with __typename "RunwayShow" the fragment is built through
       * AsRunwayShow.invoke; for any other __typename the condition fails and asRunwayShow is
       * null.
       */
      operator fun invoke(reader: ResponseReader): Result1 {
        return Result1(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          asRunwayShow = reader.readFragment<AsRunwayShow>(RESPONSE_FIELDS[1]) { fragmentReader ->
            AsRunwayShow.invoke(fragmentReader)
          }
        )
      }
      
      fun Mapper(): ResponseFieldMapper<Result1> = object: ResponseFieldMapper<Result1> {
        override fun map(reader: ResponseReader): Result1 = Result1.invoke(reader)
      }
    }
  }
  
  /**
   * The RunwayShow branch of a search result: its own season, city and gallery fields plus the
   * RunwayShowDetails fragment, all read from the same JSON object.
   */
  data class AsRunwayShow(
    val __typename: String = "RunwayShow",
    val season: Season,
    val city: City?,
    val gallery: Gallery?,
    val fragments: Fragments
  ) : ResultContent {
    /**
     * Indices 0 to 3 follow RESPONSE_FIELDS; season is written without a null check because the
     * type makes it required, while city and gallery may be written as null.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], season.marshaller())
      writer.writeObject(RESPONSE_FIELDS[2], city?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[3], gallery?.marshaller())
      fragments.marshaller().marshal(writer)
    }
    
    /**
     * Holds the RunwayShowDetails fragment that every RunwayShow result carries.
     */
    data class Fragments(
      val runwayShowDetails: RunwayShowDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(runwayShowDetails.marshaller())
      }
      
      companion object {
        /**
         * No type condition here, since the enclosing AsRunwayShow is only built for RunwayShow
         * results.
         */
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment(
            responseName = "__typename",
            fieldName = "__typename",
            conditions = null
          )
        )
        
        /**
         * Reads RunwayShowDetails from the same reader as the other show fields; the !! makes a
         * missing fragment a hard failure.
         */
        operator fun invoke(reader: ResponseReader): Fragments {
          return Fragments(
            runwayShowDetails = reader.readFragment<RunwayShowDetails>(RESPONSE_FIELDS[0]) { fragmentReader ->
              RunwayShowDetails.invoke(fragmentReader)
            }!!
          )
        }
        
        fun Mapper(): ResponseFieldMapper<Fragments> = object: ResponseFieldMapper<Fragments> {
          override fun map(reader: ResponseReader): Fragments = Fragments.invoke(reader)
        }
      }
    }
    
    companion object {
      /**
       * season is declared non-optional and city and gallery optional, which matches the
       * nullability of the constructor parameters.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString(
        responseName = "__typename",
        fieldName = "__typename",
        arguments = null,
        optional = false,
        conditions = null
      ), ResponseField.forObject(
        responseName = "season",
        fieldName = "season",
        arguments = null,
        optional = false,
        conditions = null
      ), ResponseField.forObject(
        responseName = "city",
        fieldName = "city",
        arguments = null,
        optional = true,
        conditions = null
      ), ResponseField.forObject(
        responseName = "gallery",
        fieldName = "gallery",
        arguments = null,
        optional = true,
        conditions = null
      ), ResponseField.forString(
        responseName = "__typename",
        fieldName = "__typename",
        arguments = null,
        optional = false,
        conditions = null
      ))
      
      /**
       * season is required, so a null season throws through !!; a null city or gallery is kept as
       * null. Fragments.invoke runs last on the same reader.
       */
      operator fun invoke(reader: ResponseReader): AsRunwayShow {
        return AsRunwayShow(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          season = reader.readObject<Season>(RESPONSE_FIELDS[1]) { objectReader ->
            Season.invoke(objectReader)
          }!!,
          city = reader.readObject<City>(RESPONSE_FIELDS[2]) { objectReader ->
            City.invoke(objectReader)
          },
          gallery = reader.readObject<Gallery>(RESPONSE_FIELDS[3]) { objectReader ->
            Gallery.invoke(objectReader)
          },
          fragments = Fragments.invoke(reader)
        )
      }
      
      /**
       * Gives the same result as invoke, for callers that need a ResponseFieldMapper object.
       */
      fun Mapper(): ResponseFieldMapper<AsRunwayShow> = object: ResponseFieldMapper<AsRunwayShow> {
        override fun map(reader: ResponseReader): AsRunwayShow = AsRunwayShow.invoke(reader)
      }
    }
  }
  
  /**
   * pubDate is typed Any? because its Kotlin type depends on the adapter registered for the DATE
   * scalar in the ScalarTypeAdapters used to parse.
   */
  data class Season(
    val __typename: String = "RunwaySeason",
    val pubDate: Any?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The cast is needed because RESPONSE_FIELDS is an array of plain ResponseField, while
      // writeCustom needs the CustomTypeField subtype that forCustomType creates.
      writer.writeCustom(RESPONSE_FIELDS[1] as
          com.apollographql.apollo.api.ResponseField.CustomTypeField, pubDate)
    }
    
    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString(
        responseName = "__typename",
        fieldName = "__typename",
        arguments = null,
        optional = false,
        conditions = null
      ), ResponseField.forCustomType(
        responseName = "pubDate",
        fieldName = "pubDate",
        arguments = null,
        optional = true,
        scalarType = CustomType.DATE,
        conditions = null
      ))
      
      /**
       * readCustomType turns the raw JSON value into a Kotlin object through the DATE adapter;
       * pubDate is optional, so null is kept.
       */
      operator fun invoke(reader: ResponseReader): Season {
        return Season(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          pubDate = reader.readCustomType<Any>(RESPONSE_FIELDS[1] as
              com.apollographql.apollo.api.ResponseField.CustomTypeField)
        )
      }
      
      fun Mapper(): ResponseFieldMapper<Season> = object: ResponseFieldMapper<Season> {
        override fun map(reader: ResponseReader): Season = Season.invoke(reader)
      }
    }
  }
  
  /**
   * City of the show; both the city itself and its name may be null.
   */
  data class City(
    val __typename: String = "RunwayCity",
    /**
     * Name of the city.
     */
    val name: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], name)
    }
    
    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString(
        responseName = "__typename",
        fieldName = "__typename",
        arguments = null,
        optional = false,
        conditions = null
      ), ResponseField.forString(
        responseName = "name",
        fieldName = "name",
        arguments = null,
        optional = true,
        conditions = null
      ))
      
      /**
       * Only __typename is required; a missing name becomes null.
       */
      operator fun invoke(reader: ResponseReader): City {
        return City(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          name = reader.readString(RESPONSE_FIELDS[1])
        )
      }
      
      fun Mapper(): ResponseFieldMapper<City> = object: ResponseFieldMapper<City> {
        override fun map(reader: ResponseReader): City = City.invoke(reader)
      }
    }
  }
  
  /**
   * Holds the gallery detail of a show; detail is optional, so a show whose gallery has no detail
   * still parses.
   */
  data class Gallery(
    val __typename: String = "RunwayGalleryMap",
    /**
     * Details about the item.
     */
    val detail: Detail?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], detail?.marshaller())
    }
    
    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString(
        responseName = "__typename",
        fieldName = "__typename",
        arguments = null,
        optional = false,
        conditions = null
      ), ResponseField.forObject(
        responseName = "detail",
        fieldName = "detail",
        arguments = null,
        optional = true,
        conditions = null
      ))
      
      /**
       * Hands the nested detail object to Detail.invoke; a JSON null leaves detail null.
       */
      operator fun invoke(reader: ResponseReader): Gallery {
        return Gallery(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          detail = reader.readObject<Detail>(RESPONSE_FIELDS[1]) { objectReader ->
            Detail.invoke(objectReader)
          }
        )
      }
      
      fun Mapper(): ResponseFieldMapper<Gallery> = object: ResponseFieldMapper<Gallery> {
        override fun map(reader: ResponseReader): Gallery = Gallery.invoke(reader)
      }
    }
  }
  
  /**
   * The gallery itself: its id, uri, title and the requested page of items.
   */
  data class Detail(
    val __typename: String = "RunwayGallery",
    /**
     * Identifier for the gallery
     */
    val id: String,
    /**
     * Web URL for the gallery detail
     */
    val uri: Any?,
    /**
     * Title for gallery detail
     */
    val title: String?,
    /**
     * Paginated source results for gallery items.
     */
    val items: Items?
  ) {
    /**
     * Writes the fields in RESPONSE_FIELDS order; id and uri go through custom-type writes so
     * their scalar adapters encode them.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as
          com.apollographql.apollo.api.ResponseField.CustomTypeField, id)
      writer.writeCustom(RESPONSE_FIELDS[2] as
          com.apollographql.apollo.api.ResponseField.CustomTypeField, uri)
      writer.writeString(RESPONSE_FIELDS[3], title)
      writer.writeObject(RESPONSE_FIELDS[4], items?.marshaller())
    }
    
    companion object {
      /**
       * The items field is the only place the $page and $limit variables are used; both are filled
       * from valueMap, so page 2 with limit 20 asks for that page of at most 20 gallery items.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString(
        responseName = "__typename",
        fieldName = "__typename",
        arguments = null,
        optional = false,
        conditions = null
      ), ResponseField.forCustomType(
        responseName = "id",
        fieldName = "id",
        arguments = null,
        optional = false,
        scalarType = CustomType.ID,
        conditions = null
      ), ResponseField.forCustomType(
        responseName = "uri",
        fieldName = "uri",
        arguments = null,
        optional = true,
        scalarType = CustomType.URI,
        conditions = null
      ), ResponseField.forString(
        responseName = "title",
        fieldName = "title",
        arguments = null,
        optional = true,
        conditions = null
      ), ResponseField.forObject(
        responseName = "items",
        fieldName = "items",
        arguments = mapOf(
          "page" to mapOf(
            "kind" to "Variable",
            "variableName" to "page"
          ),
          "limit" to mapOf(
            "kind" to "Variable",
            "variableName" to "limit"
          )
        ),
        optional = true,
        conditions = null
      ))
      
      /**
       * id is read as a String through the ID scalar and is required (!!), while uri is an
       * optional URI scalar kept as Any?; items may be null.
       */
      operator fun invoke(reader: ResponseReader): Detail {
        return Detail(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as
              com.apollographql.apollo.api.ResponseField.CustomTypeField)!!,
          uri = reader.readCustomType<Any>(RESPONSE_FIELDS[2] as
              com.apollographql.apollo.api.ResponseField.CustomTypeField),
          title = reader.readString(RESPONSE_FIELDS[3]),
          items = reader.readObject<Items>(RESPONSE_FIELDS[4]) { objectReader ->
            Items.invoke(objectReader)
          }
        )
      }
      
      /**
       * Gives the same result as invoke, for callers that need a ResponseFieldMapper object.
       */
      fun Mapper(): ResponseFieldMapper<Detail> = object: ResponseFieldMapper<Detail> {
        override fun map(reader: ResponseReader): Detail = Detail.invoke(reader)
      }
    }
  }
  
  /**
   * One page of gallery items; page, limit and totalResults are all nullable, so callers must not
   * assume the server echoes the requested values.
   */
  data class Items(
    val __typename: String = "PaginatedRunwayGalleryItems",
    /**
     * Pagination info for listing.
     */
    val page: Int?,
    /**
     * Pagination info for listing.
     */
    val limit: Int?,
    /**
     * Pagination info for listing.
     */
    val totalResults: Int?,
    /**
     * Results of the listing.
     */
    val results: List<Result?>
  ) {
    /**
     * Writes the three numbers, then the results list, keeping null numbers and null list entries
     * as JSON nulls.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], page)
      writer.writeInt(RESPONSE_FIELDS[2], limit)
      writer.writeInt(RESPONSE_FIELDS[3], totalResults)
      writer.writeList(RESPONSE_FIELDS[4], results) { values, listItemWriter ->
        values?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller())
        }
      }
    }
    
    companion object {
      /**
       * Index 1 to 3 are optional ints and index 4 is a required list, matching the constructor
       * nullability.
       */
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
      ), ResponseField.forInt(
        responseName = "limit",
        fieldName = "limit",
        arguments = null,
        optional = true,
        conditions = null
      ), ResponseField.forInt(
        responseName = "totalResults",
        fieldName = "totalResults",
        arguments = null,
        optional = true,
        conditions = null
      ), ResponseField.forList(
        responseName = "results",
        fieldName = "results",
        arguments = null,
        optional = false,
        conditions = null
      ))
      
      /**
       * results must be present (the !! throws otherwise), but each element may be null, so a page
       * with two items where one is null gives a list of size two.
       */
      operator fun invoke(reader: ResponseReader): Items {
        return Items(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          page = reader.readInt(RESPONSE_FIELDS[1]),
          limit = reader.readInt(RESPONSE_FIELDS[2]),
          totalResults = reader.readInt(RESPONSE_FIELDS[3]),
          results = reader.readList<Result>(RESPONSE_FIELDS[4]) { listItemReader ->
            listItemReader.readObject<Result> { objectReader ->
              Result.invoke(objectReader)
            }
          }!!
        )
      }
      
      /**
       * Gives the same result as invoke, for callers that need a ResponseFieldMapper object.
       */
      fun Mapper(): ResponseFieldMapper<Items> = object: ResponseFieldMapper<Items> {
        override fun map(reader: ResponseReader): Items = Items.invoke(reader)
      }
    }
  }
  
  /**
   * One gallery item; at most one of asPhoto and asClip is set, chosen by the item's __typename.
   */
  data class Result(
    val __typename: String = "RunwayGalleryItem",
    val asPhoto: AsPhoto?,
    val asClip: AsClip?
  ) {
    /**
     * Only the branch that was set gets written; the other passes a null marshaller.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeFragment(asPhoto?.marshaller())
      writer.writeFragment(asClip?.marshaller())
    }
    
    companion object {
      /**
       * Index 1 is guarded by a Photo type condition and index 2 by a Clip one, so each item can
       * match at most one of them.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString(
        responseName = "__typename",
        fieldName = "__typename",
        arguments = null,
        optional = false,
        conditions = null
      ), ResponseField.forFragment(
        responseName = "__typename",
        fieldName = "__typename",
        conditions = listOf(
          ResponseField.Condition.typeCondition(arrayOf("Photo"))
        )
      ),
        ResponseField.forFragment(
        responseName = "__typename",
        fieldName = "__typename",
        conditions = listOf(
          ResponseField.Condition.typeCondition(arrayOf("Clip"))
        )
      ))
      
      /**
       * An item with __typename "Clip" leaves asPhoto null and sets asClip; an item of any type
       * other than Photo or Clip leaves both null.
       */
      operator fun invoke(reader: ResponseReader): Result {
        return Result(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          asPhoto = reader.readFragment<AsPhoto>(RESPONSE_FIELDS[1]) { fragmentReader ->
            AsPhoto.invoke(fragmentReader)
          },
          asClip = reader.readFragment<AsClip>(RESPONSE_FIELDS[2]) { fragmentReader ->
            AsClip.invoke(fragmentReader)
          }
        )
      }
      
      fun Mapper(): ResponseFieldMapper<Result> = object: ResponseFieldMapper<Result> {
        override fun map(reader: ResponseReader): Result = Result.invoke(reader)
      }
    }
  }
  
  /**
   * Photo branch of a gallery item; all its data comes from the PhotoDetails fragment.
   */
  data class AsPhoto(
    val __typename: String = "Photo",
    val fragments: Fragments
  ) : ResultRunwayGalleryItem {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The PhotoDetails fields are written into the same writer as __typename, matching how they
      // were read.
      fragments.marshaller().marshal(writer)
    }
    
    /**
     * Holds the PhotoDetails fragment that every Photo item carries.
     */
    data class Fragments(
      val photoDetails: PhotoDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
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
         * Reads PhotoDetails from the item's own reader; the !! makes a missing fragment a hard
         * failure.
         */
        operator fun invoke(reader: ResponseReader): Fragments {
          return Fragments(
            photoDetails = reader.readFragment<PhotoDetails>(RESPONSE_FIELDS[0]) { fragmentReader ->
              PhotoDetails.invoke(fragmentReader)
            }!!
          )
        }
        
        fun Mapper(): ResponseFieldMapper<Fragments> = object: ResponseFieldMapper<Fragments> {
          override fun map(reader: ResponseReader): Fragments = Fragments.invoke(reader)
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
      ), ResponseField.forString(
        responseName = "__typename",
        fieldName = "__typename",
        arguments = null,
        optional = false,
        conditions = null
      ))
      
      /**
       * Reads index 0 only; Fragments.invoke then reads the PhotoDetails fields from the same
       * object.
       */
      operator fun invoke(reader: ResponseReader): AsPhoto {
        return AsPhoto(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
      
      fun Mapper(): ResponseFieldMapper<AsPhoto> = object: ResponseFieldMapper<AsPhoto> {
        override fun map(reader: ResponseReader): AsPhoto = AsPhoto.invoke(reader)
      }
    }
  }
  
  /**
   * Clip branch of a gallery item; renditions may be null.
   */
  data class AsClip(
    val __typename: String = "Clip",
    /**
     * Renditions of the clip.
     */
    val renditions: Renditions?
  ) : ResultRunwayGalleryItem {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], renditions?.marshaller())
    }
    
    companion object {
      /**
       * renditions receives the $resolutions variable; when resolutions is absent, valueMap has no
       * such key, so the argument is left out.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString(
        responseName = "__typename",
        fieldName = "__typename",
        arguments = null,
        optional = false,
        conditions = null
      ), ResponseField.forObject(
        responseName = "renditions",
        fieldName = "renditions",
        arguments = mapOf(
          "resolutions" to mapOf(
            "kind" to "Variable",
            "variableName" to "resolutions"
          )
        ),
        optional = true,
        conditions = null
      ))
      
      /**
       * Hands the nested renditions object to Renditions.invoke; a JSON null leaves renditions
       * null.
       */
      operator fun invoke(reader: ResponseReader): AsClip {
        return AsClip(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          renditions = reader.readObject<Renditions>(RESPONSE_FIELDS[1]) { objectReader ->
            Renditions.invoke(objectReader)
          }
        )
      }
      
      fun Mapper(): ResponseFieldMapper<AsClip> = object: ResponseFieldMapper<AsClip> {
        override fun map(reader: ResponseReader): AsClip = AsClip.invoke(reader)
      }
    }
  }
  
  /**
   * Video renditions of a clip; the mp4 list is required, though its entries may be null.
   */
  data class Renditions(
    val __typename: String = "ClipRenditions",
    /**
     * Details about the MP4 obj.
     */
    val mp4: List<Mp4?>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Null mp4 entries are written as null objects, so list positions stay the same.
      writer.writeList(RESPONSE_FIELDS[1], mp4) { values, listItemWriter ->
        values?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller())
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
      ), ResponseField.forList(
        responseName = "mp4",
        fieldName = "mp4",
        arguments = null,
        optional = false,
        conditions = null
      ))
      
      /**
       * A missing mp4 list throws through !!; an empty JSON list gives an empty Kotlin list.
       */
      operator fun invoke(reader: ResponseReader): Renditions {
        return Renditions(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          mp4 = reader.readList<Mp4>(RESPONSE_FIELDS[1]) { listItemReader ->
            listItemReader.readObject<Mp4> { objectReader ->
              Mp4.invoke(objectReader)
            }
          }!!
        )
      }
      
      fun Mapper(): ResponseFieldMapper<Renditions> = object: ResponseFieldMapper<Renditions> {
        override fun map(reader: ResponseReader): Renditions = Renditions.invoke(reader)
      }
    }
  }
  
  /**
   * One MP4 rendition; publicUrl is an optional URI scalar whose Kotlin type depends on the
   * registered adapter.
   */
  data class Mp4(
    val __typename: String = "ClipRendition",
    /**
     * URL.
     */
    val publicUrl: Any?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as
          com.apollographql.apollo.api.ResponseField.CustomTypeField, publicUrl)
    }
    
    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString(
        responseName = "__typename",
        fieldName = "__typename",
        arguments = null,
        optional = false,
        conditions = null
      ), ResponseField.forCustomType(
        responseName = "publicUrl",
        fieldName = "publicUrl",
        arguments = null,
        optional = true,
        scalarType = CustomType.URI,
        conditions = null
      ))
      
      /**
       * The cast gives readCustomType the CustomTypeField that forCustomType built, so the URI
       * adapter is used.
       */
      operator fun invoke(reader: ResponseReader): Mp4 {
        return Mp4(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          publicUrl = reader.readCustomType<Any>(RESPONSE_FIELDS[1] as
              com.apollographql.apollo.api.ResponseField.CustomTypeField)
        )
      }
      
      fun Mapper(): ResponseFieldMapper<Mp4> = object: ResponseFieldMapper<Mp4> {
        override fun map(reader: ResponseReader): Mp4 = Mp4.invoke(reader)
      }
    }
  }
  
  /**
   * Shared by the types built under a type condition on a search result, so callers can marshal
   * the branch without knowing its concrete class.
   */
  interface ResultContent {
    fun marshaller(): ResponseFieldMarshaller
  }
  
  /**
   * Implemented by both AsPhoto and AsClip, so either branch of a gallery item can be written
   * through one type.
   */
  interface ResultRunwayGalleryItem {
    fun marshaller(): ResponseFieldMarshaller
  }
  
  companion object {
    /**
     * Fixed identifier returned by operationId; it is tied to this query text, so changing
     * QUERY_DOCUMENT without changing this value leaves the two out of step.
     */
    const val OPERATION_ID: String =
        "4bbdb6f6b3650c883f29ca24871600e8ca527a3db4cfd40d2756e51b2ae26e04"
    
    /**
     * Built once when the companion is first used and shared by all instances. ${'$'} puts a
     * literal dollar sign into the text, since a bare $ would start a Kotlin string template. The
     * fragment definitions are appended after the operation because the selections above spread
     * them.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      "query GetDetailGallery(${'$'}organizationId: ID!, ${'$'}uri: String!, ${'$'}limit: Int!, ${'$'}page: Int!, ${'$'}resolutions: [ClipResolution]) {\n"
          + "  search(organizationId: ${'$'}organizationId, sort: [{ field: \"pubDate\", order: DESC }], filters: {types: [FASHION_SHOW], uri: ${'$'}uri}) {\n"
          + "    __typename\n"
          + "    content(limit: 1) {\n"
          + "      __typename\n"
          + "      ... PageInfo\n"
          + "      results {\n"
          + "        __typename\n"
          + "        ... on RunwayShow {\n"
          + "          ... RunwayShowDetails\n"
          + "          season {\n"
          + "            __typename\n"
          + "            pubDate\n"
          + "          }\n"
          + "          city {\n"
          + "            __typename\n"
          + "            name\n"
          + "          }\n"
          + "          gallery {\n"
          + "            __typename\n"
          + "            detail {\n"
          + "              __typename\n"
          + "              id\n"
          + "              uri\n"
          + "              title\n"
          + "              items(page: ${'$'}page, limit: ${'$'}limit) {\n"
          + "                __typename\n"
          + "                page\n"
          + "                limit\n"
          + "                totalResults\n"
          + "                results {\n"
          + "                  __typename\n"
          + "                  ... on Photo {\n"
          + "                    ... PhotoDetails\n"
          + "                  }\n"
          + "                  ... on Clip {\n"
          + "                    renditions(resolutions: ${'$'}resolutions) {\n"
          + "                      __typename\n"
          + "                      mp4 {\n"
          + "                        __typename\n"
          + "                        publicUrl\n"
          + "                      }\n"
          + "                    }\n"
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
          + "fragment RunwayShowDetails on RunwayShow {\n"
          + "  __typename\n"
          + "  id\n"
          + "  title\n"
          + "  isSponsored\n"
          + "  pubDate\n"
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
     * The name returned here must match the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetDetailGallery"
    }
  }
  
  @Transient
  private val variables = object : Operation.Variables() {
    // Builds a new map on each call from the current properties. For limit 20, page 2 and absent
    // resolutions, the map holds four keys: organizationId, uri, limit and page.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["organizationId"] = organizationId
      result["uri"] = uri
      result["limit"] = limit
      result["page"] = page
      // An absent input is left out of the request entirely.
      if (resolutions.defined) {
        // Input.optional(null) is defined, so it is stored here as an explicit null rather than
        // left out.
        result["resolutions"] = resolutions.value
      }

      return result
    }
    
    // Writes the same variables in the same order as valueMap, with resolutions again written only
    // when it is defined.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeString("organizationId", organizationId)
      writer.writeString("uri", uri)
      writer.writeInt("limit", limit)
      writer.writeInt("page", page)
      if (resolutions.defined) {
        // A defined but null value passes a null list writer, so the variable is sent as null;
        // otherwise each ClipResolution is written as its rawValue string.
        writer.writeList("resolutions", resolutions.value?.let { values ->
          InputFieldWriter.ListWriter { listItemWriter ->
            values.forEach { value ->
              listItemWriter.writeString(value.rawValue)
            }
          }
        })
      }
    }
  }
}
