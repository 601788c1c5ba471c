/*
 * Defines one GraphQL query that asks the search field for an organization's newest runway shows,
 * sorted by pubDate descending and filtered to RUNWAY_SHOW, one page at a time. The constructor
 * values become the query variables, which composeRequestBody sends along with QUERY_DOCUMENT. The
 * server's JSON reply goes through one of the parse overloads, and the reader then builds Data,
 * Search, Content, Result and the deeper types top-down, each through its companion invoke. Every
 * nested type pairs a RESPONSE_FIELDS array used for reading with a marshaller that writes the
 * same fields back out. Data shared with other queries sits in Fragments wrappers around the
 * imported fragment classes.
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
import com.zenlevia.federatedgql.fragment.RunwayShowDetails
import com.zenlevia.federatedgql.fragment.SeasonDetails
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Because this is a data class, equals and hashCode cover only organizationId, limit and page, so
 * two instances with the same three values count as the same query.
 */
data class GetLatestShowsQuery(
  val organizationId: String,
  val limit: Int,
  val page: Int
) : Query<GetLatestShowsQuery.Data, GetLatestShowsQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh map on each call. For limit = 20 and page = 2 it returns organizationId,
    // limit=20 and page=2, the keys that the "Variable" argument entries in RESPONSE_FIELDS refer
    // to.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
      put("organizationId", organizationId)
      put("limit", limit)
      put("page", page)
    }

    // Writes the same three values as valueMap into the request body. The names must match the
    // $-variables declared in QUERY_DOCUMENT, so renaming only one side breaks the request.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeString("organizationId", this@GetLatestShowsQuery.organizationId)
      writer.writeInt("limit", this@GetLatestShowsQuery.limit)
      writer.writeInt("page", this@GetLatestShowsQuery.page)
    }
  }

  /**
   * Returns the same constant for every instance, whatever organizationId, limit and page hold.
   */
  override fun operationId(): String = OPERATION_ID

  /**
   * QUERY_DOCUMENT is minified once in the companion, so this only returns the stored text.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Gives the library a mapper that starts reading at Data.invoke, the root of the nested read
   * chain.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data.invoke(it) }

  /**
   * Every parse overload ends here. SimpleOperationResponseParser reads the JSON body and calls
   * back into responseFieldMapper to build Data, and an IOException from the source reaches the
   * caller.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in a new okio Buffer so they take the BufferedSource path above.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Uses ScalarTypeAdapters.DEFAULT, so custom scalar adapters the caller may hold are not applied
   * on this path.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Always sends the full query text (withQueryDocument = true) with automatic persisted queries
   * off, using the adapters the caller passes.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Same body as the overload above, but with ScalarTypeAdapters.DEFAULT.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * Lets the caller set both flags. With withQueryDocument false the body carries no query text,
   * so the server has only the operation id and the variables to go on.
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
   * Data is both the raw and the wrapped type here, so the value comes back unchanged, null
   * included.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Root of the response. search is nullable because its field is marked optional, so a null
   * search in the reply gives Data(search = null) instead of an error.
   */
  data class Data(
    val search: Search?
  ) : Operation.Data {
    /**
     * Writes search back under the same ResponseField that reading uses; a null search is written
     * as a null object.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], search?.marshaller())
    }

    companion object {
      /**
       * The argument map mirrors the search(...) call in QUERY_DOCUMENT. organizationId refers to
       * the variable of that name, while sort and filters are fixed literals, so changing the sort
       * or the type filter in the query text means changing these maps in step.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject(
              responseName = "search",
              fieldName = "search",
              arguments = mapOf<String, Any?>(
                  "organizationId" to mapOf<String, Any?>(
                      "kind" to "Variable",
                      "variableName" to "organizationId"
                  ),
                  "sort" to listOf<Any?>(
                      mapOf<String, Any?>(
                          "field" to "pubDate",
                          "order" to "DESC"
                      )),
                  "filters" to mapOf<String, Any?>(
                      "types" to listOf<Any?>(
                          "RUNWAY_SHOW")
                  )
                ),
              optional = true,
              conditions = null
          )
        )

      /**
       * Reads the single field and hands the nested object to Search.invoke. readObject skips the
       * lambda and yields null when the field is null.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val search = readObject<Search>(RESPONSE_FIELDS[0]) { reader ->
          Search.invoke(reader)
        }

        Data(

          search = search
        )
      }

      /**
       * Wraps the same invoke for callers that need a ResponseFieldMapper. Each Mapper in this
       * file does the same for its own type's invoke.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * The __typename default applies only when a Search is built by hand; invoke always passes the
   * value read from the reply.
   */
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
       * content takes limit and page as variable references, so the page returned follows the
       * instance's properties. For limit = 20 and page = 2 the server is asked for content(limit:
       * 20, page: 2).
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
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
              arguments = mapOf<String, Any?>(
                  "limit" to mapOf<String, Any?>(
                      "kind" to "Variable",
                      "variableName" to "limit"
                  ),
                  "page" to mapOf<String, Any?>(
                      "kind" to "Variable",
                      "variableName" to "page"
                  )
                ),
              optional = true,
              conditions = null
          )
        )

      operator fun invoke(reader: ResponseReader): Search = reader.run {
        // __typename is not optional, so a missing value makes !! throw NullPointerException, and
        // the parse of the whole response fails.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // content is optional, so a null value only leaves Search.content null.
        val content = readObject<Content>(RESPONSE_FIELDS[1]) { reader ->
          Content.invoke(reader)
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
   * One page of search results. The list itself is required but its items may be null, and the
   * PageInfo fragment, with limit, page and totalResults in QUERY_DOCUMENT, is kept in fragments.
   */
  data class Content(
    val __typename: String = "PaginatedContent",
    val results: List<Result?>,
    val fragments: Fragments
  ) {
    /**
     * Writes __typename, then each result item (null items as null objects), then the fragment
     * fields. writeFragment merges those fields into this same object rather than a nested one.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeList(RESPONSE_FIELDS[1], results) { value, listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeObject(item?.marshaller())
        }
      }
      fragments.marshaller().marshal(writer)
    }

    /**
     * Holds the PageInfo fragment, which is read from the same JSON object as Content itself.
     */
    data class Fragments(
      val pageInfo: PageInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(pageInfo.marshaller())
      }

      companion object {
        /**
         * The entry carries no type condition, so PageInfo is read for every Content regardless of
         * its __typename.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment(
                fieldName = "__typename",
                responseName = "__typename",
                conditions = null
              )
          )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // The !! makes a Content whose PageInfo fragment cannot be read fail with
          // NullPointerException.
          val pageInfo = readFragment(RESPONSE_FIELDS[0]) { reader ->
            PageInfo.invoke(reader)
          }!!

          Fragments(
            pageInfo = pageInfo
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      /**
       * invoke and marshaller address these entries by index, so reordering the array changes
       * which field each call reads or writes.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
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
       * Reads __typename and the results list first, then passes the same reader to
       * Fragments.invoke for the PageInfo fields.
       */
      operator fun invoke(reader: ResponseReader): Content = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Each list element is read as an object and built by Result.invoke. A null element stays
        // null in the list, while a null list fails on !!.
        val results = readList<Result>(RESPONSE_FIELDS[1]) { reader ->
            reader.readObject<Result> { reader ->
            Result.invoke(reader)
            }
        }!!
        val fragments = Fragments.invoke(reader)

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
   * One search hit of any content type. Fields specific to RunwayShow are present only in
   * asRunwayShow.
   */
  data class Result(
    val __typename: String = "Content",
    val asRunwayShow: AsRunwayShow?
  ) {
    /**
     * writeFragment with a null asRunwayShow writes nothing extra, so a result of another type is
     * written back with only its __typename.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeFragment(asRunwayShow?.marshaller())
    }

    companion object {
      /**
       * The second entry's type condition on RunwayShow is what lets invoke tell show results
       * apart from other content types.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString(
              responseName = "__typename",
              fieldName = "__typename",
              arguments = null,
              optional = false,
              conditions = null
          ),
          ResponseField.forFragment(
              fieldName = "__typename",
              responseName = "__typename",
              conditions = listOf(ResponseField.Condition.typeCondition(arrayOf("RunwayShow")))
            )
        )

      operator fun invoke(reader: ResponseReader) : Result = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // The reader checks __typename against the RunwayShow condition. For a result whose
        // __typename is anything else, this yields null and the result keeps only its type name.
        val asRunwayShow = readFragment<AsRunwayShow>(RESPONSE_FIELDS[1]) { reader ->
          AsRunwayShow.invoke(reader)
        }

        Result(
          __typename = __typename,
          asRunwayShow = asRunwayShow
        )
      }

      fun Mapper(): ResponseFieldMapper<Result> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Fields of a result that is a RunwayShow. designer and season are required and promoImage is
   * optional, while the show's own id, title, isSponsored, pubDate and uri come through the
   * RunwayShowDetails fragment.
   */
  data class AsRunwayShow(
    val __typename: String = "RunwayShow",
    val designer: Designer,
    val season: Season,
    val promoImage: PromoImage?,
    val fragments: Fragments
  ) : ResultContent {
    /**
     * Writes in the same index order as RESPONSE_FIELDS. designer and season are non-null, so
     * their marshallers are always called, and a null promoImage is written as a null object.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], designer.marshaller())
      writer.writeObject(RESPONSE_FIELDS[2], season.marshaller())
      writer.writeObject(RESPONSE_FIELDS[3], promoImage?.marshaller())
      fragments.marshaller().marshal(writer)
    }

    /**
     * Wraps RunwayShowDetails, read from the same object as the surrounding RunwayShow fields.
     */
    data class Fragments(
      val runwayShowDetails: RunwayShowDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(runwayShowDetails.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment(
                fieldName = "__typename",
                responseName = "__typename",
                conditions = null
              )
          )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // A RunwayShow without readable RunwayShowDetails fails here on !!.
          val runwayShowDetails = readFragment(RESPONSE_FIELDS[0]) { reader ->
            RunwayShowDetails.invoke(reader)
          }!!

          Fragments(
            runwayShowDetails = runwayShowDetails
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString(
              responseName = "__typename",
              fieldName = "__typename",
              arguments = null,
              optional = false,
              conditions = null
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
       * Reads __typename, designer, season and the optional promoImage, then the fragment. A null
       * designer or season throws NullPointerException through !!, while a null promoImage is kept
       * as null.
       */
      operator fun invoke(reader: ResponseReader): AsRunwayShow = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val designer = readObject<Designer>(RESPONSE_FIELDS[1]) { reader ->
          Designer.invoke(reader)
        }!!
        val season = readObject<Season>(RESPONSE_FIELDS[2]) { reader ->
          Season.invoke(reader)
        }!!
        val promoImage = readObject<PromoImage>(RESPONSE_FIELDS[3]) { reader ->
          PromoImage.invoke(reader)
        }
        val fragments = Fragments.invoke(reader)

        AsRunwayShow(
          __typename = __typename,
          designer = designer,
          season = season,
          promoImage = promoImage,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<AsRunwayShow> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * A show's designer. Apart from __typename, all its data lives in the DesignerDetails fragment,
   * which has id, name and uri in QUERY_DOCUMENT.
   */
  data class Designer(
    val __typename: String = "RunwayDesigner",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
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
            ResponseField.forFragment(
                fieldName = "__typename",
                responseName = "__typename",
                conditions = null
              )
          )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // The !! turns a designer whose DesignerDetails cannot be read into a failure of the
          // whole parse.
          val designerDetails = readFragment(RESPONSE_FIELDS[0]) { reader ->
            DesignerDetails.invoke(reader)
          }!!

          Fragments(
            designerDetails = designerDetails
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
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
       * Reads __typename, then passes the same reader on, so the fragment's fields come from this
       * designer object.
       */
      operator fun invoke(reader: ResponseReader): Designer = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)

        Designer(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Designer> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * A show's season. Its id, name, uri, year, featured, isMajor and pubDate arrive through the
   * SeasonDetails fragment.
   */
  data class Season(
    val __typename: String = "RunwaySeason",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val seasonDetails: SeasonDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(seasonDetails.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment(
                fieldName = "__typename",
                responseName = "__typename",
                conditions = null
              )
          )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // As with the designer, a missing SeasonDetails fails on !!.
          val seasonDetails = readFragment(RESPONSE_FIELDS[0]) { reader ->
            SeasonDetails.invoke(reader)
          }!!

          Fragments(
            seasonDetails = seasonDetails
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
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
       * Same two-step read as Designer.invoke: __typename first, then SeasonDetails from the same
       * reader.
       */
      operator fun invoke(reader: ResponseReader): Season = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)

        Season(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Season> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Implemented by AsRunwayShow, so a show result can be written back through this interface
   * without naming its concrete type.
   */
  interface ResultContent {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * The show's promo image, of any type allowed in that position. Photo data is present only in
   * asPhoto.
   */
  data class PromoImage(
    val __typename: String = "Tout",
    val asPhoto: AsPhoto?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // As in Result, a null asPhoto writes nothing beyond __typename.
      writer.writeFragment(asPhoto?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString(
              responseName = "__typename",
              fieldName = "__typename",
              arguments = null,
              optional = false,
              conditions = null
          ),
          ResponseField.forFragment(
              fieldName = "__typename",
              responseName = "__typename",
              conditions = listOf(ResponseField.Condition.typeCondition(arrayOf("Photo")))
            )
        )

      operator fun invoke(reader: ResponseReader): PromoImage = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // The Photo type condition makes asPhoto null whenever the image's __typename is not
        // Photo.
        val asPhoto = readFragment<AsPhoto>(RESPONSE_FIELDS[1]) { reader ->
          AsPhoto.invoke(reader)
        }

        PromoImage(
          __typename = __typename,
          asPhoto = asPhoto
        )
      }

      fun Mapper(): ResponseFieldMapper<PromoImage> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Photo-specific image data. id, url, width, height, credit and isBookmarked come from the
   * PhotoDetails fragment.
   */
  data class AsPhoto(
    val __typename: String = "Photo",
    val fragments: Fragments
  ) : PromoImageTout {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val photoDetails: PhotoDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(photoDetails.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment(
                fieldName = "__typename",
                responseName = "__typename",
                conditions = null
              )
          )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // The !! turns an unreadable PhotoDetails into a NullPointerException for the whole
          // response.
          val photoDetails = readFragment(RESPONSE_FIELDS[0]) { reader ->
            PhotoDetails.invoke(reader)
          }!!

          Fragments(
            photoDetails = photoDetails
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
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
       * Reads __typename, then PhotoDetails from the same reader.
       */
      operator fun invoke(reader: ResponseReader): AsPhoto = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)

        AsPhoto(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<AsPhoto> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Implemented by AsPhoto, so a photo promo image can be written back through this interface.
   */
  interface PromoImageTout {
    fun marshaller(): ResponseFieldMarshaller
  }

  companion object {
    /**
     * Returned unchanged by operationId() for every instance. When a body is composed with
     * withQueryDocument false, the server receives this instead of the query text.
     */
    const val OPERATION_ID: String =
        "f13618f5bf52865b7e08519db3e217472ef9bbe8d0285541b567069b9f939e02"

    /**
     * ${'$'} puts a literal dollar sign into the raw string, trimMargin drops each line's leading
     * margin up to |, and minify compresses the text once when the companion is initialized. The
     * variable declarations, the search and content arguments and the five fragment definitions
     * here correspond to valueMap, the RESPONSE_FIELDS arguments and the fragment classes used
     * above.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |query GetLatestShows(${'$'}organizationId: ID!, ${'$'}limit: Int!, ${'$'}page: Int!) {
        |  search(organizationId: ${'$'}organizationId, sort: [{ field: "pubDate", order: DESC }], filters: {types: [RUNWAY_SHOW]}) {
        |    __typename
        |    content(limit: ${'$'}limit, page: ${'$'}page) {
        |      __typename
        |      ... PageInfo
        |      results {
        |        __typename
        |        ... on RunwayShow {
        |          ... RunwayShowDetails
        |          designer {
        |            __typename
        |            ... DesignerDetails
        |          }
        |          season {
        |            __typename
        |            ... SeasonDetails
        |          }
        |          promoImage {
        |            __typename
        |            ... on Photo {
        |              ... PhotoDetails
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
     * Gives the name that follows the query keyword in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetLatestShows"
    }
  }
}
