/*
 * Runs a GraphQL query that searches one organization's fashion-show content by URI, sorted by
 * pubDate descending with a content limit of 1, and returns the runway show's atmosphere gallery
 * one page at a time. The outer query class holds the variables, supplies the minified document
 * and operation name, and builds request bodies and parsed responses through the Apollo runtime.
 * Parsing walks nested data classes from Data through Search, Content, Result1 and AsRunwayShow to
 * Gallery, Atmosphere and Items, where each entry becomes AsPhoto or AsClip with Renditions and
 * Mp4 below. Each class reads its fields through a companion invoke in RESPONSE_FIELDS order and
 * writes them back through a marshaller in that same order. The shared fragments PageInfo,
 * RunwayShowDetails and PhotoDetails are read from the parent's own reader through small Fragments
 * holders.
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
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The five constructor values are the GraphQL variables, and as a data class two queries with
 * equal variables compare equal. resolutions defaults to Input.absent(), which keeps that variable
 * out of both the value map and the serialized variables, while the other four are always sent.
 * The same instance builds the request and maps its response.
 */
data class GetAtmosphereGalleryQuery(
  val organizationId: String,
  val uri: String,
  val limit: Int,
  val page: Int,
  val resolutions: Input<List<ClipResolution?>> = Input.absent()
) : Query<GetAtmosphereGalleryQuery.Data, GetAtmosphereGalleryQuery.Data, Operation.Variables> {
  /**
   * Returns the fixed constant, which does not depend on the variables, so every instance reports
   * the same identifier.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is both the parsed and the wrapped type here, so the value passes through unchanged, null
   * included.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Returns the per-instance variables object, whose valueMap and marshaller read the constructor
   * properties each time they are called.
   */
  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The runtime hands the root reader to this mapper, which starts the nested read through the
   * Data companion invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data(it)
  }

  /**
   * All parse overloads end here: the shared parser reads the JSON, calls back into
   * responseFieldMapper for the data tree and uses scalarTypeAdapters for the custom scalars ID,
   * URI and DATE used in Atmosphere, Season and Mp4.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Uses the default scalar adapters and otherwise behaves like the overload above.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  /**
   * Copies the byte string into a new okio Buffer so it can be read as a BufferedSource.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Default adapters plus the Buffer wrapping, so it reaches the main parse path in two hops.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Always includes the full query document and never turns on automatic persisted queries; only
   * the scalar adapters can vary.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters
      )

  /**
   * Same as the overload above with the default adapters, which also encode organizationId because
   * the marshaller writes it as CustomType.ID.
   */
  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
      )

  /**
   * Passes both flags straight to the composer, so a caller can, for instance, leave out the
   * document text by passing withQueryDocument false.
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
   * Root of the response tree; search is nullable, so a null search parses to Data(search = null)
   * instead of failing.
   */
  data class Data(
    val search: Search?
  ) : Operation.Data {
    // Writes the tree back through ResponseFieldMarshaller; a null search is written as a null
    // object.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(RESPONSE_FIELDS[0], search?.marshaller())
    }

    companion object {
      /**
       * In these arguments, maps whose kind is Variable refer to operation variables by name,
       * while sort and the FASHION_SHOW type filter are literals. They must stay in step with the
       * search arguments in QUERY_DOCUMENT because they travel with this ResponseField.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject("search", "search", mapOf<String, Any>(
          "organizationId" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "organizationId"
          ),
          "sort" to listOf<Map<String, Any>>(mapOf<String, Any>(
          "field" to "pubDate",
          "order" to "DESC"
          )),
          "filters" to mapOf<String, Any>(
            "types" to listOf<String>("FASHION_SHOW"),
            "uri" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "uri"
            )
          )
        ), true, null)
      )

      /**
       * reader.run lets the field reads call the reader directly; Search is built only when the
       * object is present.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val search = readObject<Search>(RESPONSE_FIELDS[0]) { reader ->
          Search(reader)
        }
        Data(
          search = search
        )
      }

      /**
       * Builds the same mapper that responseFieldMapper returns.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Wrapper around the paginated content; the __typename default is only used when building by
   * hand, because parsing stores whatever the response carries.
   */
  data class Search(
    val __typename: String = "Search",
    val content: Content?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeObject(RESPONSE_FIELDS[1], content?.marshaller())
    }

    companion object {
      /**
       * content carries the literal argument limit 1, matching content(limit: 1) in the document,
       * so it is a plain value rather than a variable reference.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("content", "content", mapOf<String, Any>(
          "limit" to "1"
        ), true, null)
      )

      operator fun invoke(reader: ResponseReader): Search = reader.run {
        // __typename is non-null in the model, so the !! throws NullPointerException when the
        // response sends null; the same rule holds for every __typename read below.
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

  /**
   * The search's limit, page and totalResults are not fields of this class; they arrive through
   * fragments.pageInfo because PageInfo is spread onto the same object.
   */
  data class Content(
    val __typename: String = "PaginatedContent",
    val results: List<Result1?>,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // Each element is written as an object, and a null element as a null object, so the list
      // keeps its length and order.
      it.writeList(RESPONSE_FIELDS[1], this@Content.results) { list, listItemWriter ->
          list?.forEach { value ->
              listItemWriter.writeObject(value?.marshaller())
          }
      }
      // The fragment marshaller writes PageInfo's fields into this same writer rather than as a
      // nested object.
      fragments.marshaller().marshal(it)
    }

    /**
     * Holder for the PageInfo fragment; it has no reader of its own and reads from the content
     * object's reader.
     */
    data class Fragments(
      val pageInfo: PageInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(pageInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The fragment field has no type condition, so it applies to every content object; a null
         * fragment result becomes a NullPointerException through the !!.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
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

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("results", "results", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * The same reader is passed on to Fragments after typename and results are read, so
       * PageInfo's fields come from this very object.
       */
      operator fun invoke(reader: ResponseReader): Content = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // results itself must be present, or the !! throws, but single entries may be null, which
        // gives List<Result1?>.
        val results = readList<Result1>(RESPONSE_FIELDS[1]) { reader -> reader.readObject<Result1> { reader ->
          Result1(reader)
        } }!!
        val fragments = Fragments(reader)
        Content(
          __typename = __typename,
          results = results,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Content> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * One search result; only a result whose __typename is RunwayShow gets asRunwayShow, and any
   * other type leaves it null.
   */
  data class Result1(
    val __typename: String = "Content",
    val asRunwayShow: AsRunwayShow?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // The runway-show fields are written onto this same object, not under a separate key.
      it.writeFragment(asRunwayShow?.marshaller())
    }

    companion object {
      /**
       * The second entry is a type guard on RunwayShow rather than a real field, and the reader
       * checks it against the __typename read first.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf<ResponseField.Condition>(
          ResponseField.Condition.typeCondition(
                arrayOf(
                    "RunwayShow"
                )
            )
        ))
      )

      /**
       * Example: a result with __typename RunwayShow yields asRunwayShow filled from the same
       * reader; one with another typename yields asRunwayShow = null, and the runway fields are
       * not read.
       */
      operator fun invoke(reader: ResponseReader): Result1 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val asRunwayShow = readFragment<AsRunwayShow>(RESPONSE_FIELDS[1]) { reader ->
          AsRunwayShow(reader)
        }
        Result1(
          __typename = __typename,
          asRunwayShow = asRunwayShow
        )
      }

      fun Mapper(): ResponseFieldMapper<Result1> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Runway-show view of a result. season is required, while city and gallery may be null;
   * ResultContent lets callers marshal it without knowing the concrete class.
   */
  data class AsRunwayShow(
    val __typename: String = "RunwayShow",
    val season: Season,
    val city: City?,
    val gallery: Gallery?,
    val fragments: Fragments
  ) : ResultContent {
    /**
     * Own fields are written first, then RunwayShowDetails is merged into the same object.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeObject(RESPONSE_FIELDS[1], season.marshaller())
      it.writeObject(RESPONSE_FIELDS[2], city?.marshaller())
      it.writeObject(RESPONSE_FIELDS[3], gallery?.marshaller())
      fragments.marshaller().marshal(it)
    }

    /**
     * Holder for RunwayShowDetails, read from the runway-show object's own reader; per the
     * document that fragment brings id, title, isSponsored, pubDate and uri.
     */
    data class Fragments(
      val runwayShowDetails: RunwayShowDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(runwayShowDetails.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * No type condition on this inner field; the RunwayShow check already happened in Result1,
         * and the !! throws if the fragment read still yields null.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val runwayShowDetails = readFragment<RunwayShowDetails>(RESPONSE_FIELDS[0]) { reader ->
            RunwayShowDetails(reader)
          }!!
          Fragments(
            runwayShowDetails = runwayShowDetails
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      /**
       * Indices 1 to 3 line up with season, city and gallery in both invoke and marshaller, so
       * reordering the array means updating both.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("season", "season", null, false, null),
        ResponseField.forObject("city", "city", null, true, null),
        ResponseField.forObject("gallery", "gallery", null, true, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): AsRunwayShow = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // A null season object throws here because season is non-null in the model, whereas city
        // and gallery below simply stay null.
        val season = readObject<Season>(RESPONSE_FIELDS[1]) { reader ->
          Season(reader)
        }!!
        val city = readObject<City>(RESPONSE_FIELDS[2]) { reader ->
          City(reader)
        }
        val gallery = readObject<Gallery>(RESPONSE_FIELDS[3]) { reader ->
          Gallery(reader)
        }
        val fragments = Fragments(reader)
        AsRunwayShow(
          __typename = __typename,
          season = season,
          city = city,
          gallery = gallery,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<AsRunwayShow> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * pubDate is typed Any? because it holds whatever the adapter registered for CustomType.DATE
   * produces.
   */
  data class Season(
    val __typename: String = "RunwaySeason",
    val pubDate: Any?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // The cast is needed because RESPONSE_FIELDS is typed as the base ResponseField, and index 1
      // was created by forCustomType.
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, pubDate)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("pubDate", "pubDate", null, true, CustomType.DATE, null)
      )

      operator fun invoke(reader: ResponseReader): Season = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val pubDate = readCustomType<Any>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
        Season(
          __typename = __typename,
          pubDate = pubDate
        )
      }

      fun Mapper(): ResponseFieldMapper<Season> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * City of the show; both the object and its name may be null.
   */
  data class City(
    val __typename: String = "RunwayCity",
    val name: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], name)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): City = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val name = readString(RESPONSE_FIELDS[1])
        City(
          __typename = __typename,
          name = name
        )
      }

      fun Mapper(): ResponseFieldMapper<City> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Container on the show whose only requested member is the atmosphere gallery.
   */
  data class Gallery(
    val __typename: String = "RunwayGalleryMap",
    val atmosphere: Atmosphere?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeObject(RESPONSE_FIELDS[1], atmosphere?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("atmosphere", "atmosphere", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Gallery = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val atmosphere = readObject<Atmosphere>(RESPONSE_FIELDS[1]) { reader ->
          Atmosphere(reader)
        }
        Gallery(
          __typename = __typename,
          atmosphere = atmosphere
        )
      }

      fun Mapper(): ResponseFieldMapper<Gallery> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * The gallery itself: id is a required ID scalar read as String, uri a URI scalar kept as Any?,
   * and items one page of entries.
   */
  data class Atmosphere(
    val __typename: String = "RunwayGallery",
    val id: String,
    val uri: Any?,
    val title: String?,
    val items: Items?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      it.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, uri)
      it.writeString(RESPONSE_FIELDS[3], title)
      it.writeObject(RESPONSE_FIELDS[4], items?.marshaller())
    }

    companion object {
      /**
       * The items arguments point at the page and limit variables, so one query object fetches
       * exactly one page; another page needs a new instance with a different page value.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forCustomType("uri", "uri", null, true, CustomType.URI, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forObject("items", "items", mapOf<String, Any>(
          "page" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "page"
          ),
          "limit" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "limit"
          )
        ), true, null)
      )

      operator fun invoke(reader: ResponseReader): Atmosphere = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Read through the ID adapter and forced non-null, so a missing id throws
        // NullPointerException.
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val uri = readCustomType<Any>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)
        val title = readString(RESPONSE_FIELDS[3])
        val items = readObject<Items>(RESPONSE_FIELDS[4]) { reader ->
          Items(reader)
        }
        Atmosphere(
          __typename = __typename,
          id = id,
          uri = uri,
          title = title,
          items = items
        )
      }

      fun Mapper(): ResponseFieldMapper<Atmosphere> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * One page of gallery entries. page, limit and totalResults are all nullable, so callers cannot
   * count on them echoing the request variables.
   */
  data class Items(
    val __typename: String = "PaginatedRunwayGalleryItems",
    val page: Int?,
    val limit: Int?,
    val totalResults: Int?,
    val results: List<Result?>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeInt(RESPONSE_FIELDS[1], page)
      it.writeInt(RESPONSE_FIELDS[2], limit)
      it.writeInt(RESPONSE_FIELDS[3], totalResults)
      // Each entry is written as an object in list order, and null entries as null objects.
      it.writeList(RESPONSE_FIELDS[4], this@Items.results) { list, listItemWriter ->
          list?.forEach { value ->
              listItemWriter.writeObject(value?.marshaller())
          }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("page", "page", null, true, null),
        ResponseField.forInt("limit", "limit", null, true, null),
        ResponseField.forInt("totalResults", "totalResults", null, true, null),
        ResponseField.forList("results", "results", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Items = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val page = readInt(RESPONSE_FIELDS[1])
        val limit = readInt(RESPONSE_FIELDS[2])
        val totalResults = readInt(RESPONSE_FIELDS[3])
        // The list must be present, or the !! throws, while single entries may be null.
        val results = readList<Result>(RESPONSE_FIELDS[4]) { reader -> reader.readObject<Result> { reader ->
          Result(reader)
        } }!!
        Items(
          __typename = __typename,
          page = page,
          limit = limit,
          totalResults = totalResults,
          results = results
        )
      }

      fun Mapper(): ResponseFieldMapper<Items> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * One gallery entry; because the Photo and Clip type conditions exclude each other, at most one
   * of asPhoto and asClip is set, and both stay null for any other __typename.
   */
  data class Result(
    val __typename: String = "RunwayGalleryItem",
    val asPhoto: AsPhoto?,
    val asClip: AsClip?
  ) {
    /**
     * Both fragment writes are issued, and the view that is absent passes a null marshaller.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeFragment(asPhoto?.marshaller())
      it.writeFragment(asClip?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf<ResponseField.Condition>(
          ResponseField.Condition.typeCondition(
                arrayOf(
                    "Photo"
                )
            )
        )),
        ResponseField.forFragment("__typename", "__typename", listOf<ResponseField.Condition>(
          ResponseField.Condition.typeCondition(
                arrayOf(
                    "Clip"
                )
            )
        ))
      )

      /**
       * Example: __typename Clip gives asPhoto = null and asClip with its renditions, while
       * __typename Photo gives asPhoto with PhotoDetails and asClip = null.
       */
      operator fun invoke(reader: ResponseReader): Result = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val asPhoto = readFragment<AsPhoto>(RESPONSE_FIELDS[1]) { reader ->
          AsPhoto(reader)
        }
        val asClip = readFragment<AsClip>(RESPONSE_FIELDS[2]) { reader ->
          AsClip(reader)
        }
        Result(
          __typename = __typename,
          asPhoto = asPhoto,
          asClip = asClip
        )
      }

      fun Mapper(): ResponseFieldMapper<Result> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Photo view of an entry; all photo data lives in the PhotoDetails fragment, read from the same
   * object.
   */
  data class AsPhoto(
    val __typename: String = "Photo",
    val fragments: Fragments
  ) : ResultRunwayGalleryItem {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(it)
    }

    data class Fragments(
      val photoDetails: PhotoDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(photoDetails.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * This inner fragment has no condition because Result already checked for Photo; the !!
         * throws if the read still yields null.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val photoDetails = readFragment<PhotoDetails>(RESPONSE_FIELDS[0]) { reader ->
            PhotoDetails(reader)
          }!!
          Fragments(
            photoDetails = photoDetails
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): AsPhoto = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        AsPhoto(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<AsPhoto> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Clip view of an entry; renditions may be null.
   */
  data class AsClip(
    val __typename: String = "Clip",
    val renditions: Renditions?
  ) : ResultRunwayGalleryItem {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeObject(RESPONSE_FIELDS[1], renditions?.marshaller())
    }

    companion object {
      /**
       * The renditions argument refers to the resolutions variable, so when that variable is
       * absent the request carries no resolutions value for it.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("renditions", "renditions", mapOf<String, Any>(
          "resolutions" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "resolutions"
          )
        ), true, null)
      )

      operator fun invoke(reader: ResponseReader): AsClip = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val renditions = readObject<Renditions>(RESPONSE_FIELDS[1]) { reader ->
          Renditions(reader)
        }
        AsClip(
          __typename = __typename,
          renditions = renditions
        )
      }

      fun Mapper(): ResponseFieldMapper<AsClip> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * MP4 renditions of the clip; the list must be present, but its entries may be null.
   */
  data class Renditions(
    val __typename: String = "ClipRenditions",
    val mp4: List<Mp4?>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeList(RESPONSE_FIELDS[1], this@Renditions.mp4) { list, listItemWriter ->
          list?.forEach { value ->
              listItemWriter.writeObject(value?.marshaller())
          }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("mp4", "mp4", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Renditions = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val mp4 = readList<Mp4>(RESPONSE_FIELDS[1]) { reader -> reader.readObject<Mp4> { reader ->
          Mp4(reader)
        } }!!
        Renditions(
          __typename = __typename,
          mp4 = mp4
        )
      }

      fun Mapper(): ResponseFieldMapper<Renditions> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * publicUrl is a URI scalar kept as Any?, in whatever form the CustomType.URI adapter yields,
   * and may be null.
   */
  data class Mp4(
    val __typename: String = "ClipRendition",
    val publicUrl: Any?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, publicUrl)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("publicUrl", "publicUrl", null, true, CustomType.URI, null)
      )

      operator fun invoke(reader: ResponseReader): Mp4 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val publicUrl = readCustomType<Any>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
        Mp4(
          __typename = __typename,
          publicUrl = publicUrl
        )
      }

      fun Mapper(): ResponseFieldMapper<Mp4> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Shared by AsPhoto and AsClip, so an entry view can be serialized without knowing which of the
   * two it is.
   */
  interface ResultRunwayGalleryItem {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Implemented by AsRunwayShow, the only result view this query defines.
   */
  interface ResultContent {
    fun marshaller(): ResponseFieldMarshaller
  }

  companion object {
    /**
     * Returned by operationId(); it is a fixed literal, not computed from QUERY_DOCUMENT at run
     * time.
     */
    const val OPERATION_ID: String =
        "e723f31104071ac504ff2c463472fecab0a101c69d43a18fe3393022fa3eb9aa"

    /**
     * Minified once when the companion is initialized. The three fragment definitions follow the
     * operation so the document stands alone, and every selection must match the RESPONSE_FIELDS
     * arrays above, since those arrays drive parsing.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      "query GetAtmosphereGallery(\$organizationId: ID!, \$uri: String!, \$limit: Int!, \$page: Int!, \$resolutions: [ClipResolution]) {\n" +
          "  search(organizationId: \$organizationId, sort: [{ field: \"pubDate\", order: DESC }], filters: {types: [FASHION_SHOW], uri: \$uri}) {\n" +
          "    __typename\n" +
          "    content(limit: 1) {\n" +
          "      __typename\n" +
          "      ... PageInfo\n" +
          "      results {\n" +
          "        __typename\n" +
          "        ... on RunwayShow {\n" +
          "          ... RunwayShowDetails\n" +
          "          season {\n" +
          "            __typename\n" +
          "            pubDate\n" +
          "          }\n" +
          "          city {\n" +
          "            __typename\n" +
          "            name\n" +
          "          }\n" +
          "          gallery {\n" +
          "            __typename\n" +
          "            atmosphere {\n" +
          "              __typename\n" +
          "              id\n" +
          "              uri\n" +
          "              title\n" +
          "              items(page: \$page, limit: \$limit) {\n" +
          "                __typename\n" +
          "                page\n" +
          "                limit\n" +
          "                totalResults\n" +
          "                results {\n" +
          "                  __typename\n" +
          "                  ... on Photo {\n" +
          "                    ... PhotoDetails\n" +
          "                  }\n" +
          "                  ... on Clip {\n" +
          "                    renditions(resolutions: \$resolutions) {\n" +
          "                      __typename\n" +
          "                      mp4 {\n" +
          "                        __typename\n" +
          "                        publicUrl\n" +
          "                      }\n" +
          "                    }\n" +
          "                  }\n" +
          "                }\n" +
          "              }\n" +
          "            }\n" +
          "          }\n" +
          "        }\n" +
          "      }\n" +
          "    }\n" +
          "  }\n" +
          "}\n" +
          "fragment PageInfo on PaginatedContent {\n" +
          "  __typename\n" +
          "  limit\n" +
          "  page\n" +
          "  totalResults\n" +
          "}\n" +
          "fragment RunwayShowDetails on RunwayShow {\n" +
          "  __typename\n" +
          "  id\n" +
          "  title\n" +
          "  isSponsored\n" +
          "  pubDate\n" +
          "  uri\n" +
          "}\n" +
          "fragment PhotoDetails on Photo {\n" +
          "  __typename\n" +
          "  id\n" +
          "  url\n" +
          "  width\n" +
          "  height\n" +
          "  credit\n" +
          "  isBookmarked\n" +
          "}"
    )

    /**
     * Returned by name() and matches the operation name declared in the document.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetAtmosphereGallery"
    }
  }

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // An undefined resolutions input is left out of the request entirely.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      // organizationId goes into the map as a plain String, although the marshaller below writes
      // it through the ID adapter.
      this["organizationId"] = this@GetAtmosphereGalleryQuery.organizationId
      this["uri"] = this@GetAtmosphereGalleryQuery.uri
      this["limit"] = this@GetAtmosphereGalleryQuery.limit
      this["page"] = this@GetAtmosphereGalleryQuery.page
      // defined is also true for an explicit null such as Input.fromNullable(null), so that case
      // puts a null entry in the map rather than leaving the key out.
      if (this@GetAtmosphereGalleryQuery.resolutions.defined) {
        this["resolutions"] = this@GetAtmosphereGalleryQuery.resolutions.value
      }
    }

    // Writes the variables in the order organizationId, uri, limit, page, then resolutions, with
    // organizationId encoded through the CustomType.ID adapter.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeCustom("organizationId", CustomType.ID, this@GetAtmosphereGalleryQuery.organizationId)
      writer.writeString("uri", this@GetAtmosphereGalleryQuery.uri)
      writer.writeInt("limit", this@GetAtmosphereGalleryQuery.limit)
      writer.writeInt("page", this@GetAtmosphereGalleryQuery.page)
      if (this@GetAtmosphereGalleryQuery.resolutions.defined) {
        // A defined null value writes a null list. Otherwise each enum is written by its rawValue
        // and a null element as a null string, so a two-element list with one null still gives two
        // entries.
        writer.writeList("resolutions", this@GetAtmosphereGalleryQuery.resolutions.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach { value ->
              listItemWriter.writeString(value?.rawValue)
            }
          }
        })
      }
    }
  }
}
