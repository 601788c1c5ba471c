/*
 * Defines an Apollo GraphQL query that picks the fashion show first in pubDate-descending order
 * for an organization and URI, then pages through that show's beauty gallery of photos and clips.
 * The query object supplies the operation document, name and id, and turns its constructor values
 * into request variables; Apollo's composer and parser use these to build the request body and
 * read the response. Parsing starts at Data and descends through nested companion invoke
 * functions, each reading its own RESPONSE_FIELDS in order from a ResponseReader, down to Mp4. The
 * marshaller functions walk the same tree back into a writer. Each RESPONSE_FIELDS array, its
 * marshaller and QUERY_DOCUMENT must describe the same selections, or reads will miss fields.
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
 * Holds the five request variables. resolutions defaults to absent, which leaves it out of the
 * variables entirely rather than sending null, so no resolutions variable reaches the renditions
 * argument.
 */
data class GetBeautyGalleryQuery(
  val organizationId: String,
  val uri: String,
  val limit: Int,
  val page: Int,
  val resolutions: Input<List<ClipResolution>> = Input.absent()
) : Query<GetBeautyGalleryQuery.Data, GetBeautyGalleryQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Data(reader) resolves to Data's companion invoke rather than the constructor, because the
   * constructor takes a Search; parsing of the whole response tree starts here.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
    Data(reader)
  }

  /**
   * Delegates to Apollo's parser, which reads the JSON body, runs responseFieldMapper over the
   * data object and gathers any GraphQL errors into the Response.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Writes the bytes into a fresh okio Buffer so that both input forms go through the same
   * BufferedSource path.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * With the default, empty adapter set, custom scalars such as DATE and URI get Apollo's default
   * handling, which is why Season.pubDate and the URI fields are typed Any?.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Sends the full document and no persisted-query extension, the same defaults used by the
   * no-argument overload below.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  /**
   * With autoPersistQueries true the composer adds OPERATION_ID to the body; withQueryDocument
   * false then leaves the document text out, so the request carries only that id.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  /**
   * The query's data type and its wrapped type are the same class here, so the parsed Data is
   * passed through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  @Transient
  private val variables = object : Operation.Variables() {
    // Builds a new map on every call. The keys match the $ names in QUERY_DOCUMENT and the
    // variableName entries in the RESPONSE_FIELDS argument maps.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["organizationId"] = organizationId
      result["uri"] = uri
      result["limit"] = limit
      result["page"] = page
      // Only a defined Input adds the key. With Input.absent() the map has four entries, while
      // Input.optional(null) adds resolutions mapped to null.
      if (resolutions.defined) {
        result["resolutions"] = resolutions.value
      }
      return result
    }

    // Writes the variables object sent with the request, in the same order and with the same
    // presence rule as valueMap.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("organizationId", CustomType.ID, organizationId)
      writer.writeString("uri", uri)
      writer.writeInt("limit", limit)
      writer.writeInt("page", page)
      if (resolutions.defined) {
        // For a defined but null value, let yields null and a null list is written. Otherwise each
        // ClipResolution is written by its rawValue, so a list of two enum constants becomes a
        // two-element string array.
        writer.writeList("resolutions", resolutions.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach { value ->
              listItemWriter.writeString(value.rawValue)
            }
          }
        })
      }
    }
  }

  /**
   * Implemented here only by AsRunwayShow, the type-conditioned branch of a content result.
   */
  interface ResultContent {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Implemented by AsPhoto and AsClip, the two type-conditioned branches of a gallery item.
   */
  interface ResultRunwayGalleryItem {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Root of the parsed response; search is null when the response carries null for it.
   */
  data class Data(
    val search: Search?
  ) : Operation.Data {
    override fun marshaller() = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], search?.marshaller())
    }

    companion object {
      /**
       * The argument map mirrors the search call in QUERY_DOCUMENT: a fixed pubDate DESC sort and
       * a FASHION_SHOW type filter, with organizationId and uri given as Variable references that
       * Apollo resolves from this query's variables.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("search", "search", mapOf<String, Any>("organizationId" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "organizationId"
        ), "sort" to listOf(mapOf<String, Any>(
          "field" to "pubDate",
          "order" to "DESC"
        )), "filters" to mapOf<String, Any>("types" to listOf("FASHION_SHOW"), "uri" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "uri"
        ))), true, null)
      )

      /**
       * Reads search as a nested object and hands the sub-reader to Search's invoke; a null search
       * yields null without building a Search.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
        search = reader.readObject<Search>(RESPONSE_FIELDS[0]) { reader ->
          Search(reader)
        }
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class Search(
    val __typename: String = "Search",
    val content: Content?
  ) {
    fun marshaller() = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], content?.marshaller())
    }

    companion object {
      /**
       * The content argument fixes the limit at one, matching content(limit: 1) in the document,
       * so the sort decides which show is returned.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("content", "content", mapOf<String, Any>("limit" to "1"), true, null)
      )

      /**
       * __typename is required. The !! turns a missing value into a NullPointerException that
       * aborts the whole parse.
       */
      operator fun invoke(reader: ResponseReader): Search = Search(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        content = reader.readObject<Content>(RESPONSE_FIELDS[1]) { reader ->
          Content(reader)
        }
      )

      fun Mapper(): ResponseFieldMapper<Search> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * results is a required list whose items may be null. The PageInfo fields are read from this
   * same JSON object into fragments rather than from a nested one.
   */
  data class Content(
    val __typename: String = "PaginatedContent",
    val results: List<Result1?>,
    val fragments: Fragments
  ) {
    fun marshaller() = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // A null entry is written as null, so list length and positions survive a round trip.
      writer.writeList(RESPONSE_FIELDS[1], results) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller())
        }
      }
      // The fragment writes its fields into this same writer, not into a nested object, matching
      // how ...PageInfo is spread inline in the document.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val pageInfo: PageInfo
    ) {
      fun marshaller() = ResponseFieldMarshaller { writer ->
        writer.writeFragment(pageInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * Reads PageInfo from the same reader. The fragment field has no type condition, and the
         * !! fails the parse if the fragment yields null.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          pageInfo = reader.readFragment<PageInfo>(RESPONSE_FIELDS[0]) { reader ->
            PageInfo.Mapper().map(reader)
          }!!
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("results", "results", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads in order: the typename, then the results list, then the fragment. Each list item is
       * read as an object through Result1's invoke, and a missing results list fails the parse
       * through !!.
       */
      operator fun invoke(reader: ResponseReader): Content = Content(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        results = reader.readList<Result1>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<Result1> { reader ->
            Result1(reader)
          }
        }!!,
        fragments = Fragments(reader)
      )

      fun Mapper(): ResponseFieldMapper<Content> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * A single content result. asRunwayShow is filled only when the result's __typename is
   * RunwayShow; for any other typename it is null.
   */
  data class Result1(
    val __typename: String = "Content",
    val asRunwayShow: AsRunwayShow?
  ) {
    fun marshaller() = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeFragment(asRunwayShow?.marshaller())
    }

    companion object {
      /**
       * The type condition makes the reader compare __typename with RunwayShow before calling the
       * AsRunwayShow lambda. A result of any other type yields asRunwayShow = null and keeps only
       * its __typename.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf(
            "RunwayShow"
          ))))
      )

      operator fun invoke(reader: ResponseReader): Result1 = Result1(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        asRunwayShow = reader.readFragment<AsRunwayShow>(RESPONSE_FIELDS[1]) { reader ->
          AsRunwayShow(reader)
        }
      )

      fun Mapper(): ResponseFieldMapper<Result1> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * The RunwayShow branch: season is required, city and gallery may be null, and the
   * RunwayShowDetails fields come from the same object through fragments.
   */
  data class AsRunwayShow(
    val __typename: String = "RunwayShow",
    val season: Season,
    val city: City?,
    val gallery: Gallery?,
    val fragments: Fragments
  ) : ResultContent {
    /**
     * Writes the fields in RESPONSE_FIELDS order, then merges the RunwayShowDetails fields into
     * the same writer.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], season.marshaller())
      writer.writeObject(RESPONSE_FIELDS[2], city?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[3], gallery?.marshaller())
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val runwayShowDetails: RunwayShowDetails
    ) {
      fun marshaller() = ResponseFieldMarshaller { writer ->
        writer.writeFragment(runwayShowDetails.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          runwayShowDetails = reader.readFragment<RunwayShowDetails>(RESPONSE_FIELDS[0]) { reader ->
            RunwayShowDetails.Mapper().map(reader)
          }!!
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      /**
       * The nullability flags match the Kotlin types: season is flagged false and is non-null,
       * while city and gallery are flagged true and are nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("season", "season", null, false, null),
        ResponseField.forObject("city", "city", null, true, null),
        ResponseField.forObject("gallery", "gallery", null, true, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * season uses !!, so a null season aborts the whole parse, while a null city or gallery only
       * leaves that property null.
       */
      operator fun invoke(reader: ResponseReader): AsRunwayShow = AsRunwayShow(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        season = reader.readObject<Season>(RESPONSE_FIELDS[1]) { reader ->
          Season(reader)
        }!!,
        city = reader.readObject<City>(RESPONSE_FIELDS[2]) { reader ->
          City(reader)
        },
        gallery = reader.readObject<Gallery>(RESPONSE_FIELDS[3]) { reader ->
          Gallery(reader)
        },
        fragments = Fragments(reader)
      )

      fun Mapper(): ResponseFieldMapper<AsRunwayShow> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * pubDate is a DATE custom scalar whose Kotlin type depends on the adapters passed to parse,
   * hence Any?.
   */
  data class Season(
    val __typename: String = "RunwaySeason",
    val pubDate: Any?
  ) {
    fun marshaller() = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The cast is needed because RESPONSE_FIELDS is typed as plain ResponseField while
      // writeCustom takes a CustomTypeField. It holds only because index 1 was built with
      // forCustomType.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, pubDate)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("pubDate", "pubDate", null, true, CustomType.DATE, null)
      )

      operator fun invoke(reader: ResponseReader): Season = Season(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        pubDate = reader.readCustomType<Any>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
      )

      fun Mapper(): ResponseFieldMapper<Season> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class City(
    val __typename: String = "RunwayCity",
    val name: String?
  ) {
    fun marshaller() = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], name)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): City = City(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        name = reader.readString(RESPONSE_FIELDS[1])
      )

      fun Mapper(): ResponseFieldMapper<City> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Only the beauty gallery is selected under gallery, and it may be null.
   */
  data class Gallery(
    val __typename: String = "RunwayGalleryMap",
    val beauty: Beauty?
  ) {
    fun marshaller() = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], beauty?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("beauty", "beauty", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Gallery = Gallery(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        beauty = reader.readObject<Beauty>(RESPONSE_FIELDS[1]) { reader ->
          Beauty(reader)
        }
      )

      fun Mapper(): ResponseFieldMapper<Gallery> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * id is an ID custom scalar read as a String and required; uri is a URI custom scalar typed
   * Any?, like the other custom values in this file.
   */
  data class Beauty(
    val __typename: String = "RunwayGallery",
    val id: String,
    val uri: Any?,
    val title: String?,
    val items: Items?
  ) {
    fun marshaller() = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, uri)
      writer.writeString(RESPONSE_FIELDS[3], title)
      writer.writeObject(RESPONSE_FIELDS[4], items?.marshaller())
    }

    companion object {
      /**
       * items takes page and limit as Variable references, so the query's page and limit choose
       * which slice of gallery items comes back; for example, page 2 with limit 20 asks for that
       * page of at most twenty items.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forCustomType("uri", "uri", null, true, CustomType.URI, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forObject("items", "items", mapOf<String, Any>("page" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "page"
        ), "limit" to mapOf<String, Any>(
          "kind" to "Variable",
          "variableName" to "limit"
        )), true, null)
      )

      /**
       * A missing id aborts the parse through !!, while uri, title and items may each be null.
       */
      operator fun invoke(reader: ResponseReader): Beauty = Beauty(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        uri = reader.readCustomType<Any>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField),
        title = reader.readString(RESPONSE_FIELDS[3]),
        items = reader.readObject<Items>(RESPONSE_FIELDS[4]) { reader ->
          Items(reader)
        }
      )

      fun Mapper(): ResponseFieldMapper<Beauty> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * page, limit and totalResults are read from the response, not copied from the variables, and
   * any of them may be null.
   */
  data class Items(
    val __typename: String = "PaginatedRunwayGalleryItems",
    val page: Int?,
    val limit: Int?,
    val totalResults: Int?,
    val results: List<Result?>
  ) {
    fun marshaller() = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], page)
      writer.writeInt(RESPONSE_FIELDS[2], limit)
      writer.writeInt(RESPONSE_FIELDS[3], totalResults)
      // A null entry in results is written as null, so positions stay aligned with the parsed
      // list.
      writer.writeList(RESPONSE_FIELDS[4], results) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller())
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

      /**
       * results is required through !!; each element is read as an object by Result's invoke.
       */
      operator fun invoke(reader: ResponseReader): Items = Items(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        page = reader.readInt(RESPONSE_FIELDS[1]),
        limit = reader.readInt(RESPONSE_FIELDS[2]),
        totalResults = reader.readInt(RESPONSE_FIELDS[3]),
        results = reader.readList<Result>(RESPONSE_FIELDS[4]) { reader ->
          reader.readObject<Result> { reader ->
            Result(reader)
          }
        }!!
      )

      fun Mapper(): ResponseFieldMapper<Items> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * A gallery item carries both typed branches. At most one is non-null, because __typename can
   * match only one of Photo or Clip, and both are null for any other type.
   */
  data class Result(
    val __typename: String = "RunwayGalleryItem",
    val asPhoto: AsPhoto?,
    val asClip: AsClip?
  ) {
    fun marshaller() = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeFragment(asPhoto?.marshaller())
      writer.writeFragment(asClip?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf(
            "Photo"
          )))),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf(
            "Clip"
          ))))
      )

      /**
       * Both fragment reads test the same __typename. For example, __typename Clip gives asPhoto =
       * null and a parsed asClip.
       */
      operator fun invoke(reader: ResponseReader): Result = Result(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        asPhoto = reader.readFragment<AsPhoto>(RESPONSE_FIELDS[1]) { reader ->
          AsPhoto(reader)
        },
        asClip = reader.readFragment<AsClip>(RESPONSE_FIELDS[2]) { reader ->
          AsClip(reader)
        }
      )

      fun Mapper(): ResponseFieldMapper<Result> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * All photo fields come from the PhotoDetails fragment; only __typename is read directly.
   */
  data class AsPhoto(
    val __typename: String = "Photo",
    val fragments: Fragments
  ) : ResultRunwayGalleryItem {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val photoDetails: PhotoDetails
    ) {
      fun marshaller() = ResponseFieldMarshaller { writer ->
        writer.writeFragment(photoDetails.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The !! fails the parse if the PhotoDetails fragment yields null.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          photoDetails = reader.readFragment<PhotoDetails>(RESPONSE_FIELDS[0]) { reader ->
            PhotoDetails.Mapper().map(reader)
          }!!
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): AsPhoto = AsPhoto(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        fragments = Fragments(reader)
      )

      fun Mapper(): ResponseFieldMapper<AsPhoto> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * renditions may be null, and which renditions it holds depends on the resolutions variable.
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
       * renditions passes resolutions as a Variable reference. When the query's resolutions is
       * absent, the variables map has no such key.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("renditions", "renditions", mapOf<String, Any>("resolutions" to mapOf<String,
            Any>(
          "kind" to "Variable",
          "variableName" to "resolutions"
        )), true, null)
      )

      operator fun invoke(reader: ResponseReader): AsClip = AsClip(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        renditions = reader.readObject<Renditions>(RESPONSE_FIELDS[1]) { reader ->
          Renditions(reader)
        }
      )

      fun Mapper(): ResponseFieldMapper<AsClip> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * mp4 is a required list of nullable renditions.
   */
  data class Renditions(
    val __typename: String = "ClipRenditions",
    val mp4: List<Mp4?>
  ) {
    fun marshaller() = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeList(RESPONSE_FIELDS[1], mp4) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller())
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("mp4", "mp4", null, false, null)
      )

      /**
       * A missing mp4 list aborts the parse through !!; each element is read as an object by Mp4's
       * invoke.
       */
      operator fun invoke(reader: ResponseReader): Renditions = Renditions(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        mp4 = reader.readList<Mp4>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<Mp4> { reader ->
            Mp4(reader)
          }
        }!!
      )

      fun Mapper(): ResponseFieldMapper<Renditions> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * publicUrl is a nullable URI custom scalar, typed Any? because its Kotlin type depends on the
   * adapters.
   */
  data class Mp4(
    val __typename: String = "ClipRendition",
    val publicUrl: Any?
  ) {
    fun marshaller() = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, publicUrl)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("publicUrl", "publicUrl", null, true, CustomType.URI, null)
      )

      operator fun invoke(reader: ResponseReader): Mp4 = Mp4(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        publicUrl = reader.readCustomType<Any>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
      )

      fun Mapper(): ResponseFieldMapper<Mp4> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * The fixed value returned by operationId(). The request body composer adds it only when
     * autoPersistQueries is true.
     */
    const val OPERATION_ID: String = "bdb1d2943ff389a8bf3056981f52666d87a73868e383ef438fb2f54cff58433b"

    /**
     * Minified once, when the companion is initialized. The ${'$'} escapes make Kotlin emit a
     * literal $, and trimMargin drops the leading | margin. The fragment definitions at the end
     * are included because the operation spreads PageInfo, RunwayShowDetails and PhotoDetails.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query GetBeautyGallery(${'$'}organizationId: ID!, ${'$'}uri: String!, ${'$'}limit: Int!, ${'$'}page: Int!, ${'$'}resolutions: [ClipResolution]) {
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
      |            beauty {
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
      """.trimMargin()
    )

    /**
     * The name must equal the operation name declared in QUERY_DOCUMENT, GetBeautyGallery.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetBeautyGallery"
    }
  }
}
