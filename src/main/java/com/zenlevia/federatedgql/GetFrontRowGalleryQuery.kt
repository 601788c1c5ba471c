/*
 * Describes one GraphQL read for the front-row gallery of a runway show, and maps its JSON
 * response into nested immutable Kotlin objects. The query class supplies the request text, the
 * variables and the request body, and turns raw response bytes into a Data tree. Each nested type
 * keeps its own RESPONSE_FIELDS array, which drives both its reader (invoke) and its writer
 * (marshaller). The reader path is Data → Search → Content → Result1 → AsRunwayShow → Gallery →
 * FrontRow → Items → Result → AsPhoto or AsClip → Renditions → Mp4, plus fragment holders read
 * from the same reader at each level. Variables from the constructor reach the response tree only
 * through the "Variable" argument maps in the field definitions.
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
import com.apollographql.apollo.api.internal.ResponseWriter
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
 * The five constructor values are the query's variables; equals, hashCode and copy use only these,
 * so two instances with the same arguments compare equal whatever their other state.
 */
data class GetFrontRowGalleryQuery(
  val organizationId: String,
  val uri: String,
  val limit: Int,
  val page: Int,
  val resolutions: Input<List<ClipResolution>> = Input.absent()
) : Query<GetFrontRowGalleryQuery.Data, GetFrontRowGalleryQuery.Data, Operation.Variables> {
  
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds the name-to-value map in declaration order, e.g. ("org1", "/shows/x", 20, 1, absent)
    // gives four entries and no "resolutions" key.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["organizationId"] = organizationId
      result["uri"] = uri
      result["limit"] = limit
      result["page"] = page
      // Input.absent() leaves the key out entirely, while a defined Input with a null value still
      // adds the key, mapped to null.
      if (resolutions.defined) {
        result["resolutions"] = resolutions.value
      }
      return result
    }
    // Writes the same variables as valueMap, but typed: organizationId goes through the ID custom
    // scalar adapter and the others as plain String and Int.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeCustom("organizationId", CustomType.ID, organizationId)
      writer.writeString("uri", uri)
      writer.writeInt("limit", limit)
      writer.writeInt("page", page)
      if (resolutions.defined) {
        // When resolutions is defined but holds null, null is passed in place of a ListWriter;
        // otherwise a writer is built that emits the list lazily.
        writer.writeList("resolutions", resolutions.value?.let { value ->
          object : InputFieldWriter.ListWriter {
            override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
              // Each enum entry is sent as its rawValue string, in list order, duplicates
              // included.
              value.forEach { resolution ->
                listItemWriter.writeString(resolution.rawValue)
              }
            }
          }
        })
      }
    }
  }
  /**
   * Returns the minified text built once in the companion, so every instance sends the same
   * document.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT
  override fun variables(): Operation.Variables = variables
  override fun name(): OperationName = OPERATION_NAME
  /**
   * The root mapper builds Data from the top-level reader; Data.Mapper() gives an equivalent
   * mapper.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
    Data(responseReader)
  }
  /**
   * Every parse overload ends here; SimpleOperationResponseParser reads the JSON and calls back
   * into responseFieldMapper for the data part.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  /**
   * Writes the ByteString into a fresh Buffer so it can be read as a BufferedSource by the
   * overload above.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)
  /**
   * This overload and the next use ScalarTypeAdapters.DEFAULT, so custom scalars such as DATE and
   * URI are decoded only by the default adapters.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)
  /**
   * Fixed to send the full query document and no persisted-query flag; only the scalar adapters
   * vary.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this@GetFrontRowGalleryQuery,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = scalarTypeAdapters
      )
  /**
   * Same fixed settings as above, with the default scalar adapters.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
          operation = this@GetFrontRowGalleryQuery,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )
  /**
   * The only overload that lets the caller choose whether to use automatic persisted queries and
   * whether to include the document text.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters,
  ): ByteString = OperationRequestBodyComposer.compose(
          operation = this@GetFrontRowGalleryQuery,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters
  )
  /**
   * Returns the constant OPERATION_ID from the companion.
   */
  override fun operationId(): String = OPERATION_ID
  /**
   * Returns the parsed data unchanged; the query's Data and wrapped data types are the same class.
   */
  override fun wrapData(`data`: Data?): Data? = data
  /**
   * Root of the response tree; search stays null when the response holds null for it.
   */
  data class Data(
    val search: Search?,
  ) : Operation.Data {
    /**
     * Writes search through its own marshaller, or null when search is null.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], search?.marshaller())
    }

    companion object {
      /**
       * The argument map mirrors the search call in QUERY_DOCUMENT: organizationId and uri refer
       * to query variables by name, while sort (pubDate descending) and the FASHION_SHOW type
       * filter are fixed literals.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject(
          "search",
          "search",
          mapOf<String, Any>(
            "organizationId" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "organizationId"
            ),
            "sort" to listOf(mapOf(
              "field" to "pubDate",
              "order" to "DESC"
            )),
            "filters" to mapOf<String, Any>(
              "types" to listOf("FASHION_SHOW"),
              "uri" to mapOf<String, Any>(
                "kind" to "Variable",
                "variableName" to "uri"
              )
            )
          ),
          true,
          null
        )
      )

      /**
       * Reads the single search field and hands the nested reader to Search.invoke.
       */
      operator fun invoke(reader: ResponseReader): Data {
        val search = reader.readObject<Search>(RESPONSE_FIELDS[0]) { reader ->
          Search(reader)
        }
        return Data(search)
      }

      /**
       * Gives the same mapping as the query's responseFieldMapper, for callers that hold only the
       * Data type.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
        Data(responseReader)
      }
    }
  }

  /**
   * The constructor default for __typename applies only when building one by hand; invoke always
   * passes the value read from the response.
   */
  data class Search(
    val __typename: String = "Search",
    val content: Content?,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
          writer.writeString(RESPONSE_FIELDS[0], __typename)
          writer.writeObject(RESPONSE_FIELDS[1], content?.marshaller())
        }

    companion object {
      /**
       * The content field carries a fixed limit argument, stored as the string "1" and matching
       * content(limit: 1) in the document.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("content", "content", mapOf("limit" to "1"), true, null)
      )

      operator fun invoke(reader: ResponseReader): Search {
        // __typename is required, so a missing or null value throws a NullPointerException here
        // and fails the whole parse.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val content = reader.readObject<Content>(RESPONSE_FIELDS[1]) { reader ->
          Content(reader)
        }
        return Search(__typename = __typename, content = content)
      }

      fun Mapper(): ResponseFieldMapper<Search> = ResponseFieldMapper.invoke { responseReader ->
        Search(responseReader)
      }
    }
  }

  /**
   * A page of search results plus the PageInfo fragment fields, which Fragments reads from the
   * same JSON object.
   */
  data class Content(
    val __typename: String = "PaginatedContent",
    val results: List<Result1?>,
    val fragments: Fragments,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
          writer.writeString(RESPONSE_FIELDS[0], __typename)
          // Each list item is written with its own marshaller; null entries pass null to
          // writeObject.
          writer.writeList(RESPONSE_FIELDS[1], results) { value, listItemWriter ->
              value?.forEach { item ->
                listItemWriter.writeObject(item?.marshaller())
              }
            }
          // Appends the fragment fields to the same writer, so they land in this object and not in
          // a nested one.
          fragments.marshaller().marshal(writer)
        }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("results", "results", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads __typename, then results, then the fragment holder from the same reader.
       */
      operator fun invoke(reader: ResponseReader): Content {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The results list is non-null in the schema, so a null list throws here, while single
        // entries may still be null.
        val results = reader.readList<Result1>(RESPONSE_FIELDS[1]) {  reader ->
          reader.readObject { reader ->
            Result1(reader)
          }
        }!!

        // Uses the same reader as this object, because PageInfo's fields sit beside results in one
        // JSON object.
        val fragments = Fragments(reader)

        return Content(__typename, results, fragments)
      }

      fun Mapper(): ResponseFieldMapper<Content> = ResponseFieldMapper.invoke { responseReader ->
        Content(responseReader)
      }
    }
    /**
     * Holds the PageInfo fragment read from the enclosing content object.
     */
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
  
        operator fun invoke(reader: ResponseReader): Fragments {
          // The fragment field has no type condition and is required, so a null read throws a
          // NullPointerException.
          val pageInfo = reader.readFragment<PageInfo>(RESPONSE_FIELDS[0]) { reader ->
            PageInfo(reader)
          }!!
          return Fragments(pageInfo)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { responseReader ->
          Fragments(responseReader)
        }
      }
    }
  }
  
  /**
   * One search result; asRunwayShow is filled only when the result's type matches RunwayShow.
   */
  data class Result1(
    val __typename: String = "Content",
    val asRunwayShow: AsRunwayShow?,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
          writer.writeString(RESPONSE_FIELDS[0], __typename)
          // When asRunwayShow is null, null is passed and no RunwayShow fields are written.
          writer.writeFragment(asRunwayShow?.marshaller())
        }

    companion object {
      /**
       * The second entry carries a type condition on RunwayShow, which decides whether
       * readFragment builds AsRunwayShow.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(
          ResponseField.Condition.typeCondition(arrayOf("RunwayShow")))
        )
      )

      operator fun invoke(reader: ResponseReader): Result1 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // For a result whose __typename is "RunwayShow" this gives an AsRunwayShow; for any other
        // typename it gives null and the result holds only __typename.
        val asRunwayShow = reader.readFragment<AsRunwayShow>(RESPONSE_FIELDS[1]) { reader ->
          AsRunwayShow(reader)
        }
        return Result1(__typename, asRunwayShow)
      }

      fun Mapper(): ResponseFieldMapper<Result1> = ResponseFieldMapper.invoke { responseReader ->
        Result1(responseReader)
      }
    }
  }

  /**
   * RunwayShow view of a result: season is required, city and gallery may be null, and the
   * RunwayShowDetails fragment sits in fragments.
   */
  data class AsRunwayShow(
    val __typename: String = "RunwayShow",
    val season: Season,
    val city: City?,
    val gallery: Gallery?,
    val fragments: Fragments,
  ) : ResultContent {
    /**
     * Writes fields in RESPONSE_FIELDS order, then merges the fragment fields into the same
     * object.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
          writer.writeString(RESPONSE_FIELDS[0], __typename)
          writer.writeObject(RESPONSE_FIELDS[1], season.marshaller())
          writer.writeObject(RESPONSE_FIELDS[2], city?.marshaller())
          writer.writeObject(RESPONSE_FIELDS[3], gallery?.marshaller())
          fragments.marshaller().marshal(writer)
        }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("season", "season", null, false, null),
        ResponseField.forObject("city", "city", null, true, null),
        ResponseField.forObject("gallery", "gallery", null, true, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): AsRunwayShow {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // season is declared non-null, so a null season throws and the whole result fails to
        // parse.
        val season = reader.readObject<Season>(RESPONSE_FIELDS[1]) { reader ->
          Season(reader)
        }!!
        val city = reader.readObject<City>(RESPONSE_FIELDS[2]) { reader ->
          City(reader)
        }
        val gallery = reader.readObject<Gallery>(RESPONSE_FIELDS[3]) { reader ->
          Gallery(reader) }
        // Reads RunwayShowDetails from this same reader, since those fields share the RunwayShow
        // object.
        val fragments = Fragments(reader)
        return AsRunwayShow(__typename, season, city, gallery, fragments)
      }

      fun Mapper(): ResponseFieldMapper<AsRunwayShow> = ResponseFieldMapper.invoke { responseReader ->
        AsRunwayShow(responseReader)
      }
    }

    /**
     * Holds the RunwayShowDetails fragment; reading it throws when it is null.
     */
    data class Fragments(
        val runwayShowDetails: RunwayShowDetails,
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(runwayShowDetails.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          val runwayShowDetails = reader.readFragment<RunwayShowDetails>(RESPONSE_FIELDS[0]) { reader ->
            RunwayShowDetails(reader)
          }!!
          return Fragments(runwayShowDetails)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { responseReader ->
          Fragments(responseReader)
        }
      }
    }
  }

  /**
   * Only pubDate is selected; its Kotlin type depends on the adapter registered for the DATE
   * scalar, hence Any?.
   */
  data class Season(
    val __typename: String = "RunwaySeason",
    val pubDate: Any?,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
          writer.writeString(RESPONSE_FIELDS[0], __typename)
          // The cast is needed because writeCustom takes a CustomTypeField, which forCustomType
          // builds for this entry.
          writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, pubDate)
        }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("pubDate", "pubDate", null, true, CustomType.DATE, null)
      )

      operator fun invoke(reader: ResponseReader): Season {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Returns null when the response has null, since the field is declared nullable.
        val pubDate = reader.readCustomType<Any>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
        return Season(__typename = __typename, pubDate = pubDate)
      }

      fun Mapper(): ResponseFieldMapper<Season> = ResponseFieldMapper.invoke { responseReader ->
        Season(responseReader)
      }
    }
  }

  /**
   * Only the nullable city name is selected.
   */
  data class City(
    val __typename: String = "RunwayCity",
    val name: String?,
  ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
          writer.writeString(RESPONSE_FIELDS[0], __typename)
          writer.writeString(RESPONSE_FIELDS[1], name)
        }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, true, null)
      )

        operator fun invoke(reader: ResponseReader): City {
          val __typename = reader.readString(RESPONSE_FIELDS[0])!!
          // A null name is kept as null rather than failing the parse.
          val name = reader.readString(RESPONSE_FIELDS[1])
          return City(__typename = __typename, name = name)
        }

        fun Mapper(): ResponseFieldMapper<City> = ResponseFieldMapper.invoke { responseReader ->
          City(responseReader)
        }
    }
  }

  /**
   * Wraps the optional frontRow gallery of a show.
   */
  data class Gallery(
    val __typename: String = "RunwayGalleryMap",
    val frontRow: FrontRow?,
  ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
          writer.writeString(RESPONSE_FIELDS[0], __typename)
          // Writes frontRow, or null when the gallery has none.
          writer.writeObject(RESPONSE_FIELDS[1], frontRow?.marshaller())
        }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("frontRow", "frontRow", null, true, null)
      )

        operator fun invoke(reader: ResponseReader): Gallery {
          val __typename = reader.readString(RESPONSE_FIELDS[0])!!
          val frontRow = reader.readObject<FrontRow>(RESPONSE_FIELDS[1]) { reader ->
            FrontRow(reader)
          }
          return Gallery(__typename = __typename, frontRow = frontRow)
        }

        fun Mapper(): ResponseFieldMapper<Gallery> = ResponseFieldMapper.invoke { responseReader ->
          Gallery(responseReader)
        }
    }
  }

  /**
   * The front-row gallery: id is required, uri and title are optional, and items holds one page of
   * entries.
   */
  data class FrontRow(
    val __typename: String = "RunwayGallery",
    val id: String,
    val uri: Any?,
    val title: String?,
    val items: Items?,
  ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
          writer.writeString(RESPONSE_FIELDS[0], __typename)
          // id is written through the ID custom scalar adapter even though it is held as a String.
          writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
          writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, uri)
          writer.writeString(RESPONSE_FIELDS[3], title)
          writer.writeObject(RESPONSE_FIELDS[4], items?.marshaller())
        }

    companion object {
      /**
       * items takes page and limit from the query variables by name, so the constructor's page and
       * limit choose which slice of gallery entries comes back.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forCustomType("uri", "uri", null, true, CustomType.URI, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forObject("items", "items", mapOf(
          "page" to mapOf(
            "kind" to "Variable",
            "variableName" to "page"
          ),
          "limit" to mapOf(
            "kind" to "Variable",
            "variableName" to "limit"
          )
        ), true, null)
      )

        operator fun invoke(reader: ResponseReader): FrontRow {
          val __typename = reader.readString(RESPONSE_FIELDS[0])!!
          // id is non-null in the field definition, so a null id throws here.
          val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
          val uri = reader.readCustomType<Any>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)
          val title = reader.readString(RESPONSE_FIELDS[3])
          val items = reader.readObject<Items>(RESPONSE_FIELDS[4]) { reader ->
            Items(reader)
          }
          return FrontRow(__typename = __typename, id = id,
          uri = uri,
          title = title,
          items = items)
        }

        fun Mapper(): ResponseFieldMapper<FrontRow> = ResponseFieldMapper.invoke { responseReader ->
          FrontRow(responseReader)
        }
      }
  }

  /**
   * One page of gallery entries with its paging counters; the counters may be null while results
   * may not.
   */
  data class Items(
    val __typename: String = "PaginatedRunwayGalleryItems",
    val page: Int?,
    val limit: Int?,
    val totalResults: Int?,
    val results: List<Result?>,
  ) {
    /**
     * Writes the counters, then each entry through its own marshaller.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
          writer.writeString(RESPONSE_FIELDS[0], __typename)
          writer.writeInt(RESPONSE_FIELDS[1], page)
          writer.writeInt(RESPONSE_FIELDS[2], limit)
          writer.writeInt(RESPONSE_FIELDS[3], totalResults)
          writer.writeList(RESPONSE_FIELDS[4], results) { value, listItemWriter ->
              value?.forEach { item ->
                listItemWriter.writeObject(item?.marshaller())
              }
            }
        }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("page", "page", null, true, null),
        ResponseField.forInt("limit", "limit", null, true, null),
        ResponseField.forInt("totalResults", "totalResults", null, true, null),
        ResponseField.forList("results", "results", null, false, null)
      )

        operator fun invoke(reader: ResponseReader): Items {
          val __typename = reader.readString(RESPONSE_FIELDS[0])!!
          // readInt returns null for a null value, so page, limit and totalResults stay nullable.
          val page = reader.readInt(RESPONSE_FIELDS[1])
          val limit = reader.readInt(RESPONSE_FIELDS[2])
          val totalResults = reader.readInt(RESPONSE_FIELDS[3])
          // A null results list throws here; null entries inside it are kept.
          val results = reader.readList<Result>(RESPONSE_FIELDS[4]) {  reader ->
            reader.readObject { reader ->
              Result(reader)
            }
          }!!
          return Items(__typename = __typename, page = page, limit = limit,
          totalResults = totalResults,
          results = results)
        }

        fun Mapper(): ResponseFieldMapper<Items> = ResponseFieldMapper.invoke { responseReader ->
          Items(responseReader)
        }
      }
  }

  /**
   * One gallery entry; the asPhoto or asClip view is filled depending on the entry's __typename.
   */
  data class Result(
    val __typename: String = "RunwayGalleryItem",
    val asPhoto: AsPhoto?,
    val asClip: AsClip?,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
          writer.writeString(RESPONSE_FIELDS[0], __typename)
          // Each view is written only when present; an absent view passes null.
          writer.writeFragment(asPhoto?.marshaller())
          writer.writeFragment(asClip?.marshaller())
        }

      companion object {
        /**
         * Two fragment entries with type conditions on Photo and on Clip, read in that order.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forFragment("__typename", "__typename", listOf(
            ResponseField.Condition.typeCondition(arrayOf("Photo")))
          ),
          ResponseField.forFragment("__typename", "__typename", listOf(
            ResponseField.Condition.typeCondition(arrayOf("Clip")))
          )
        )

        /**
         * For __typename "Clip" the Photo condition fails, so asPhoto is null and asClip is built;
         * "Photo" gives the reverse, and any other typename leaves both null.
         */
        operator fun invoke(reader: ResponseReader): Result {
          val __typename = reader.readString(RESPONSE_FIELDS[0])!!
          val asPhoto = reader.readFragment<AsPhoto>(RESPONSE_FIELDS[1]) { reader ->
            AsPhoto(reader)
          }
          val asClip = reader.readFragment<AsClip>(RESPONSE_FIELDS[2]) { reader ->
            AsClip(reader)
          }
          return Result(__typename = __typename, asPhoto = asPhoto, asClip = asClip)
        }

        fun Mapper(): ResponseFieldMapper<Result> = ResponseFieldMapper.invoke { responseReader ->
          Result(responseReader)
        }
      }
  }

  /**
   * Implemented by AsRunwayShow so the result view can be marshalled through a common type.
   */
  interface ResultContent {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Implemented by AsPhoto and AsClip, the two views of a gallery entry.
   */
  interface ResultRunwayGalleryItem {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Photo view of a gallery entry; its fields come only from the PhotoDetails fragment.
   */
  data class AsPhoto(
    val __typename: String = "Photo",
    val fragments: Fragments
  ) : ResultRunwayGalleryItem
  {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
          writer.writeString(RESPONSE_FIELDS[0], __typename)
          // Merges the PhotoDetails fields into the same object after __typename.
          fragments.marshaller().marshal(writer)
        }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): AsPhoto {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Fragments here is AsPhoto's nested class, not Content's or AsRunwayShow's, and it reads
        // from the same reader.
        val fragments = Fragments(reader)
        return AsPhoto(__typename, fragments)
      }

      fun Mapper(): ResponseFieldMapper<AsPhoto> = ResponseFieldMapper.invoke { responseReader ->
        AsPhoto(responseReader)
      }
    }

    // Holds the PhotoDetails fragment for a photo entry.
    data class Fragments(
        val photoDetails: PhotoDetails,
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(photoDetails.marshaller())
      }
  
      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )
  
        operator fun invoke(reader: ResponseReader): Fragments {
          // A null PhotoDetails read throws, so every Photo entry must carry those fields.
          val photoDetails = reader.readFragment<PhotoDetails>(RESPONSE_FIELDS[0]) { reader ->
            PhotoDetails(reader)
          }!!
          return Fragments(photoDetails)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { responseReader ->
          Fragments(responseReader)
        }
      }
    }
  }

  /**
   * Clip view of a gallery entry; renditions may be null.
   */
  data class AsClip(
    val __typename: String = "Clip",
    val renditions: Renditions?
  ) : ResultRunwayGalleryItem {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
          writer.writeString(RESPONSE_FIELDS[0], __typename)
          writer.writeObject(RESPONSE_FIELDS[1], renditions?.marshaller())
        }

    companion object {
      /**
       * renditions takes its resolutions argument from the query variable of that name, which
       * valueMap leaves out when the constructor's resolutions is absent.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject(
          "renditions",
          "renditions",
          mapOf<String, Any>(
            "resolutions" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "resolutions"
            )
          ),
          true,
          null
        )
      )

      /**
       * Reads __typename, then the optional renditions object.
       */
      operator fun invoke(reader: ResponseReader): AsClip {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val renditions = reader.readObject<Renditions>(RESPONSE_FIELDS[1]) { reader ->
          Renditions(reader)
        }
        return AsClip(__typename = __typename, renditions = renditions)
      }

    /**
     * Builds AsClip through invoke, as the other Mapper functions do for their types.
     */
    fun Mapper(): ResponseFieldMapper<AsClip> = ResponseFieldMapper.invoke { responseReader ->
      AsClip(responseReader)
    }
    }
  }

  /**
   * The renditions of a clip; the mp4 list is required, its entries may be null.
   */
  data class Renditions(
    val __typename: String = "ClipRenditions",
    val mp4: List<Mp4?>,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
          writer.writeString(RESPONSE_FIELDS[0], __typename)
          // Each rendition is written with its own marshaller; null entries pass null.
          writer.writeList(RESPONSE_FIELDS[1], mp4) { value, listItemWriter ->
              value?.forEach { item ->
                listItemWriter.writeObject(item?.marshaller())
              }
            }
        }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("mp4", "mp4", null, false, null)
      )

        operator fun invoke(reader: ResponseReader): Renditions {
          val __typename = reader.readString(RESPONSE_FIELDS[0])!!
          // A null mp4 list throws here and fails the parse.
          val mp4 = reader.readList<Mp4>(RESPONSE_FIELDS[1]) {  reader ->
            reader.readObject { reader ->
              Mp4(reader)
            }
          }!!
          return Renditions(__typename = __typename, mp4 = mp4)
        }

        fun Mapper(): ResponseFieldMapper<Renditions> = ResponseFieldMapper.invoke { responseReader ->
          Renditions(responseReader)
        }
      }
  }

  /**
   * One MP4 rendition; only its public URL is selected.
   */
  data class Mp4(
    val __typename: String = "ClipRendition",
    val publicUrl: Any?,
  ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
          writer.writeString(RESPONSE_FIELDS[0], __typename)
          // publicUrl is written through the URI custom scalar adapter, hence the cast to
          // CustomTypeField.
          writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, publicUrl)
        }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("publicUrl", "publicUrl", null, true, CustomType.URI, null)
      )

        operator fun invoke(reader: ResponseReader): Mp4 {
          val __typename = reader.readString(RESPONSE_FIELDS[0])!!
          // The URI adapter decides the Kotlin type, so the value is kept as Any? and may be null.
          val publicUrl = reader.readCustomType<Any>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
          return Mp4(__typename = __typename, publicUrl = publicUrl
          )
        }

        fun Mapper(): ResponseFieldMapper<Mp4> = ResponseFieldMapper.invoke { responseReader ->
          Mp4(responseReader)
        }
      }
  }

  companion object {
    /**
     * Returned by operationId(); the same value serves every instance.
     */
    const val OPERATION_ID: String =
        "d3e0e8795f21282e08b18f2c19fce8dcc8154ef09fb183966fc22be634060521"
    /**
     * The raw string is trimmed at the | margins first and then minified; ${'$'} puts a literal
     * dollar sign before each variable name, because a bare $ would start Kotlin string
     * interpolation.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query GetFrontRowGallery(${'$'}organizationId: ID!, ${'$'}uri: String!, ${'$'}limit: Int!, ${'$'}page: Int!, ${'$'}resolutions: [ClipResolution]) {
          |  search(organizationId: ${'$'}organizationId, sort: [{ field: "pubDate", order: DESC }], filters: {types: [FASHION_SHOW], uri: ${'$'}uri}) {
          |    __typename
          |    content(limit: 1) {
          |      __typename
          |      ... PageInfo
          |      results {
          |        __typename
          |        ... on RunwayShow {
          |          ... RunwayShowDetails
          |          season {
          |            __typename
          |            pubDate
          |          }
          |          city {
          |            __typename
          |            name
          |          }
          |          gallery {
          |            __typename
          |            frontRow {
          |              __typename
          |              id
          |              uri
          |              title
          |              items(page: ${'$'}page, limit: ${'$'}limit) {
          |                __typename
          |                page
          |                limit
          |                totalResults
          |                results {
          |                  __typename
          |                  ... on Photo {
          |                    ... PhotoDetails
          |                  }
          |                  ... on Clip {
          |                    renditions(resolutions: ${'$'}resolutions) {
          |                      __typename
          |                      mp4 {
          |                        __typename
          |                        publicUrl
          |                      }
          |                    }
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
          |fragment RunwayShowDetails on RunwayShow {
          |  __typename
          |  id
          |  title
          |  isSponsored
          |  pubDate
          |  uri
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
          """.trimMargin())

    /**
     * Returns "GetFrontRowGallery", the same name given in the query line of QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetFrontRowGallery"
    }
  }
}
