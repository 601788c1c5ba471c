/*
 * Builds a GraphQL query for a single runway show and turns its JSON answer into a tree of
 * immutable data classes. On the way out, the variables object supplies organizationId, uri,
 * limit, page and an optional resolutions list, and composeRequestBody sends them together with
 * QUERY_DOCUMENT. On the way in, parse hands the bytes to SimpleOperationResponseParser. That
 * parser starts at Data.Mapper, and each nested companion invoke reads its RESPONSE_FIELDS in
 * array order and calls the invoke of the next type down. Each marshaller writes the same fields
 * back in the same order, so RESPONSE_FIELDS, invoke, marshaller and the document text must be
 * changed together.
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
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.zenlevia.federatedgql.fragment.ClipDetails
import com.zenlevia.federatedgql.fragment.CollectionReviewDetails
import com.zenlevia.federatedgql.fragment.DesignerDetails
import com.zenlevia.federatedgql.fragment.GalleryDetails
import com.zenlevia.federatedgql.fragment.PageInfo
import com.zenlevia.federatedgql.fragment.PhotoDetails
import com.zenlevia.federatedgql.fragment.SeasonDetails
import com.zenlevia.federatedgql.type.ClipResolution
import com.zenlevia.federatedgql.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * One runway show with everything its detail screen shows: the show's own fields, designer,
 * season, city, review, the collection gallery (looks with their main and detail pictures) and
 * the detail, beauty, front row and atmosphere galleries. The search is limited to one
 * FASHION_SHOW whose uri matches; every gallery's items are paged with page and limit.
 */
data class GetCollectionDetailQuery(
  val organizationId: String,
  val uri: String,
  val limit: Int,
  val page: Int,
  val resolutions: Input<List<ClipResolution?>> = Input.absent(),
) : Query<GetCollectionDetailQuery.Data, GetCollectionDetailQuery.Data, Operation.Variables> {
  /**
   * Returns the stored constant; nothing at runtime hashes QUERY_DOCUMENT to produce or check it.
   */
  override fun operationId(): String = OPERATION_ID

  /**
   * The text is minified once, when the companion is initialised, and every call returns that same
   * string.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Shares one OperationName object across all instances of the query.
   */
  override fun name(): OperationName = OPERATION_NAME

  /**
   * Returns the object built when this instance was created, so it always reflects this instance's
   * constructor arguments.
   */
  override fun variables(): Operation.Variables = variables

  /**
   * Root of the whole read chain: each call makes a new mapper around Data.invoke, and the nested
   * invokes under it build every other type.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  /**
   * Data is both the raw and the wrapped data type of this Query, so wrapping is the identity and
   * a null stays null.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * The parser reads the JSON envelope and uses responseFieldMapper for the data part. It looks up
   * custom scalars such as ID and URI in the given adapters, and a read failure surfaces as
   * IOException.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the ByteString into a fresh okio Buffer so it can be read as a BufferedSource, then
   * takes the path above.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Uses the default adapters, so a caller that registered its own adapter for the URI or ID
   * custom type must use the two-argument overloads instead.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Same as the BufferedSource form: default adapters, with the bytes first copied into a Buffer
   * by the overload it calls.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * With autoPersistQueries false and withQueryDocument true, the body carries the full document
   * text and the variables, and no persisted-query extension.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  /**
   * Same flags as the overload above, but with the default scalar adapters.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false,
      true, ScalarTypeAdapters.DEFAULT)

  /**
   * The only overload that lets the caller choose. For example, passing true and false asks the
   * composer for a persisted-query body without the document text.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // "resolutions" is only sent when it was explicitly defined.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      // Each key must match a variable name declared in QUERY_DOCUMENT and any "variableName" used
      // in RESPONSE_FIELDS arguments. For example, "uri" feeds filters.uri on search, and "page"
      // and "limit" feed every items field.
      this["organizationId"] = organizationId
      this["uri"] = uri
      this["limit"] = limit
      this["page"] = page
      // If resolutions is defined but its value is null, the map holds the key with an explicit
      // null. That is different from the absent default, where the key is missing.
      if (resolutions.defined) {
        this["resolutions"] = resolutions.value
      }
    }

    // The JSON writer path goes through a separate marshaller that receives the whole query, not
    // this map, so a new variable has to be added there as well as in valueMap.
    override fun marshaller(): InputFieldMarshaller =
        GetCollectionDetailQueryVariablesMarshaller(this@GetCollectionDetailQuery)
  }

  /**
   * Root of the response. The only field is search, which is nullable, so a response whose search
   * is null still parses into Data with search set to null.
   */
  data class Data(
    val search: Search?,
  ) : Operation.Data {
    /**
     * Writes search, or null when it is missing, under the same ResponseField the reader uses, so
     * the JSON written back matches what was read.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], search?.marshaller())
    }

    companion object {
      /**
       * Argument entries shaped as kind Variable are placeholders that are resolved against the
       * query variables. The sort and the types filter are literals. This map has to mirror the
       * arguments written in QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("search", "search", mapOf("organizationId" to mapOf("kind" to
            "Variable", "variableName" to "organizationId"), "sort" to listOf(mapOf("field" to
            "pubDate", "order" to "DESC")), "filters" to mapOf("types" to listOf("FASHION_SHOW"),
            "uri" to mapOf("kind" to "Variable", "variableName" to "uri"))), true, null)
      )

      /**
       * readObject only runs the lambda when search is present. A JSON null yields null here and
       * never reaches Search.invoke.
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
       * Wraps invoke as a ResponseFieldMapper. responseFieldMapper() hands this to the parser as
       * the entry point.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Holds the paginated content that search returns; __typename is kept so the object can be
   * written back.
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
       * content is requested with limit 1, so the results list below holds at most one show when
       * the server honours the limit.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("content", "content", mapOf("limit" to "1"), true, null)
      )

      /**
       * __typename is declared non-null, so a missing value makes !! throw NullPointerException
       * and aborts the whole parse. The same pattern recurs in every invoke below.
       */
      operator fun invoke(reader: ResponseReader): Search = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val content = readObject<Content>(RESPONSE_FIELDS[1]) { reader ->
          Content(reader)
        }
        Search(
          __typename = __typename,
          content = content
        )
      }

      /**
       * Exposes invoke for callers that need a ResponseFieldMapper for this level alone.
       */
      fun Mapper(): ResponseFieldMapper<Search> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * One page of search hits. results holds Result1 entries, which are the shows found; the gallery
   * items are held by Result further down.
   */
  data class Content(
    val __typename: String = "PaginatedContent",
    val results: List<Result1?>,
    val fragments: Fragments,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Writes each hit through its own marshaller, and a null hit is written as a null entry, so
      // positions match what was read.
      writer.writeList(RESPONSE_FIELDS[1], results) { list, listItemWriter ->
        list?.forEach { listItem ->
          listItemWriter.writeObject(listItem?.marshaller())
        }
      }
      // The PageInfo fragment writes its fields into this same object, so limit, page and
      // totalResults sit next to results instead of in a nested object.
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("results", "results", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads __typename, then results, then the fragment, in the same order marshaller writes
       * them.
       */
      operator fun invoke(reader: ResponseReader): Content = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // The list itself is required, so a null list throws at !!. Entries pass through
        // readObject and may be null.
        val results = readList<Result1>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<Result1> {
            Result1(it)
          }
        }!!
        // Fragments is built from this same reader, not from a nested object, because fragment
        // spreads add fields to the enclosing object.
        val fragments = Fragments(reader)
        Content(
          __typename = __typename,
          results = results,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Content> = ResponseFieldMapper { invoke(it) }
    }

    /**
     * Collects the named fragments spread into this selection; here that is only PageInfo.
     */
    data class Fragments(
      val pageInfo: PageInfo,
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(pageInfo.marshaller())
      }

      companion object {
        /**
         * No type condition is given, because PageInfo is declared on PaginatedContent, the type
         * this object already has, so the spread always applies.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // A spread without a condition always yields a value, so !! only fails if PageInfo's own
          // reader fails.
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

  /**
   * One search hit. Only a hit of type RunwayShow fills asRunwayShow, and any other type keeps
   * just its __typename.
   */
  data class Result1(
    val __typename: String = "Content",
    val asRunwayShow: AsRunwayShow?,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Passes null for a hit that is not a show, so only __typename is written for it.
      writer.writeFragment(asRunwayShow?.marshaller())
    }

    companion object {
      /**
       * The condition ties the fragment to __typename RunwayShow; the reader checks it against the
       * __typename of this object.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(
            ResponseField.Condition.typeCondition(arrayOf("RunwayShow"))))
      )

      operator fun invoke(reader: ResponseReader): Result1 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Yields null for any hit whose __typename is not RunwayShow. For example, another content
        // type gives Result1(__typename, asRunwayShow = null) and does not fail.
        val asRunwayShow = readFragment<AsRunwayShow>(RESPONSE_FIELDS[1]) { reader ->
          AsRunwayShow(reader)
        }
        Result1(
          __typename = __typename,
          asRunwayShow = asRunwayShow
        )
      }

      /**
       * Mapper over invoke, for reading a single hit with Apollo's mapper interface.
       */
      fun Mapper(): ResponseFieldMapper<Result1> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * The show itself. id, designer, season and the review fragment are required and would fail the
   * parse if missing; title, uri, livestream, city and gallery may be null.
   */
  data class AsRunwayShow(
    val __typename: String = "RunwayShow",
    val id: String,
    val title: String?,
    val uri: Any?,
    val livestream: String?,
    val designer: Designer,
    val season: Season,
    val city: City?,
    val gallery: Gallery1?,
    val fragments: Fragments,
  ) : ResultContent {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // forCustomType builds a CustomTypeField but the array is typed as ResponseField, hence the
      // cast. Reordering the array would turn this into a ClassCastException.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], title)
      // uri is written back through whatever adapter is registered for CustomType.URI, the same
      // one that produced it.
      writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, uri)
      writer.writeString(RESPONSE_FIELDS[4], livestream)
      writer.writeObject(RESPONSE_FIELDS[5], designer.marshaller())
      writer.writeObject(RESPONSE_FIELDS[6], season.marshaller())
      writer.writeObject(RESPONSE_FIELDS[7], city?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[8], gallery?.marshaller())
      // The review fields from CollectionReviewDetails are written flat into the show object,
      // matching how they arrived.
      fragments.marshaller().marshal(writer)
    }

    companion object {
      /**
       * The indices used by invoke and marshaller depend on this order. For example, index 5 is
       * designer and index 8 is gallery, so inserting a field shifts every later index.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forCustomType("uri", "uri", null, true, CustomType.URI, null),
        ResponseField.forString("livestream", "livestream", null, true, null),
        ResponseField.forObject("designer", "designer", null, false, null),
        ResponseField.forObject("season", "season", null, false, null),
        ResponseField.forObject("city", "city", null, true, null),
        ResponseField.forObject("gallery", "gallery", null, true, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads scalars first and then the nested objects, each through a reader constant passed to
       * readObject. The review fragment is read last, from the same reader.
       */
      operator fun invoke(reader: ResponseReader): AsRunwayShow = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // The ID custom type is read as String. A missing id throws at !!, even though the
        // enclosing hit already matched RunwayShow.
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val title = readString(RESPONSE_FIELDS[2])
        // Typed Any because its runtime class depends on the adapter registered for CustomType.URI
        // in the ScalarTypeAdapters passed to parse.
        val uri = readCustomType<Any>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)
        val livestream = readString(RESPONSE_FIELDS[4])
        // designer and season are required in the schema, so !! throws when either is null. city
        // and gallery on the next lines are allowed to be null.
        val designer = readObject<Designer>(RESPONSE_FIELDS[5], AS_RUNWAY_SHOW_FACTORY_DESIGNER)!!
        val season = readObject<Season>(RESPONSE_FIELDS[6], AS_RUNWAY_SHOW_FACTORY_SEASON)!!
        val city = readObject<City>(RESPONSE_FIELDS[7], AS_RUNWAY_SHOW_FACTORY_CITY)
        val gallery = readObject<Gallery1>(RESPONSE_FIELDS[8], AS_RUNWAY_SHOW_FACTORY_GALLERY)
        // Reads the review fragment from the show's own reader, because its fields sit in the show
        // object itself.
        val fragments = Fragments(reader)
        AsRunwayShow(
          __typename = __typename,
          id = id,
          title = title,
          uri = uri,
          livestream = livestream,
          designer = designer,
          season = season,
          city = city,
          gallery = gallery,
          fragments = fragments
        )
      }

      /**
       * Mapper over invoke, for reading a show on its own.
       */
      fun Mapper(): ResponseFieldMapper<AsRunwayShow> = ResponseFieldMapper { invoke(it) }
    }

    /**
     * Holds the review fragment; its only field is required because the spread has no type
     * condition.
     */
    data class Fragments(
      val collectionReviewDetails: CollectionReviewDetails,
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(collectionReviewDetails.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // CollectionReviewDetails is declared on RunwayShow, the type this object already has,
          // so the spread always applies and !! only fails on a broken review read.
          val collectionReviewDetails = readFragment<CollectionReviewDetails>(RESPONSE_FIELDS[0],
              AS_RUNWAY_SHOW_FRAGMENTS_FACTORY_COLLECTION_REVIEW_DETAILS)!!
          Fragments(
            collectionReviewDetails = collectionReviewDetails
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }
  }

  /**
   * Common type for the show variant of a search hit, so a caller holding the variant can write it
   * back without knowing its concrete class.
   */
  interface ResultContent {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * A designer whose fields all come from the DesignerDetails fragment; this class adds only
   * __typename.
   */
  data class Designer(
    val __typename: String = "RunwayDesigner",
    val fragments: Fragments,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads __typename and then the fragment from the same reader, since the designer's id, name
       * and uri sit directly in this object.
       */
      operator fun invoke(reader: ResponseReader): Designer = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        Designer(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Designer> = ResponseFieldMapper { invoke(it) }
    }

    /**
     * Wraps DesignerDetails, which is always present because it is declared on RunwayDesigner.
     */
    data class Fragments(
      val designerDetails: DesignerDetails,
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(designerDetails.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // Any failure inside DesignerDetails propagates; a null result throws at !!.
          val designerDetails = readFragment<DesignerDetails>(RESPONSE_FIELDS[0]) { reader ->
            DesignerDetails(reader)
          }!!
          Fragments(
            designerDetails = designerDetails
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }
  }

  /**
   * A season whose fields come only from SeasonDetails; the pattern is the same as for Designer.
   */
  data class Season(
    val __typename: String = "RunwaySeason",
    val fragments: Fragments,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads __typename and then the SeasonDetails fields from this same object.
       */
      operator fun invoke(reader: ResponseReader): Season = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        Season(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Season> = ResponseFieldMapper { invoke(it) }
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
          // SeasonDetails is declared on RunwaySeason, so it always applies and is required.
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
   * The only nested type read with plain fields instead of a fragment. name may be null.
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

      operator fun invoke(reader: ResponseReader): City = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // A null or missing name stays null; only __typename is enforced.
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
   * One entry of a show's galleries list. The federated schema this app is served from has no
   * such list on RunwayShow, so QUERY_DOCUMENT does not select it and AsRunwayShow holds none.
   */
  data class Gallery(
    val __typename: String = "RunwayGallery",
    val id: String,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null)
      )

      /**
       * Reads only __typename and id, both required; any other field the server sends at this
       * level is not read.
       */
      operator fun invoke(reader: ResponseReader): Gallery = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        Gallery(
          __typename = __typename,
          id = id
        )
      }

      fun Mapper(): ResponseFieldMapper<Gallery> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Groups the show's five galleries, each nullable on its own. Only collection selects moments
   * with main and detail pictures; the other four share the flat GalleryDetails shape.
   */
  data class Gallery1(
    val __typename: String = "RunwayGalleryMap",
    val collection: Collection?,
    val detail: Detail?,
    val beauty: Beauty?,
    val frontRow: FrontRow?,
    val atmosphere: Atmosphere?,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], collection?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[2], detail?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[3], beauty?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[4], frontRow?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[5], atmosphere?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("collection", "collection", null, true, null),
        ResponseField.forObject("detail", "detail", null, true, null),
        ResponseField.forObject("beauty", "beauty", null, true, null),
        ResponseField.forObject("frontRow", "frontRow", null, true, null),
        ResponseField.forObject("atmosphere", "atmosphere", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Gallery1 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Each gallery is read through its own reader constant, and a null gallery stays null
        // without affecting its siblings. For example, a show with no atmosphere still gets
        // collection, detail, beauty and frontRow.
        val collection = readObject<Collection>(RESPONSE_FIELDS[1], Gallery1CollectionReader)
        val detail = readObject<Detail>(RESPONSE_FIELDS[2], Gallery1DetailReader)
        val beauty = readObject<Beauty>(RESPONSE_FIELDS[3], Gallery1BeautyReader)
        val frontRow = readObject<FrontRow>(RESPONSE_FIELDS[4], Gallery1FrontRowReader)
        val atmosphere = readObject<Atmosphere>(RESPONSE_FIELDS[5], Gallery1AtmosphereReader)
        Gallery1(
          __typename = __typename,
          collection = collection,
          detail = detail,
          beauty = beauty,
          frontRow = frontRow,
          atmosphere = atmosphere
        )
      }

      fun Mapper(): ResponseFieldMapper<Gallery1> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * The collection gallery: id is required, while uri, title and the paged items may be null.
   */
  data class Collection(
    val __typename: String = "RunwayGallery",
    val id: String,
    val uri: Any?,
    val title: String?,
    val items: Items?,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, uri)
      writer.writeString(RESPONSE_FIELDS[3], title)
      writer.writeObject(RESPONSE_FIELDS[4], items?.marshaller())
    }

    companion object {
      /**
       * items takes the page and limit query variables, so a single query fetches one page of
       * looks. The same variables also page every GalleryDetails items list in the document.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forCustomType("uri", "uri", null, true, CustomType.URI, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forObject("items", "items", mapOf("page" to mapOf("kind" to "Variable",
            "variableName" to "page"), "limit" to mapOf("kind" to "Variable", "variableName" to
            "limit")), true, null)
      )

      /**
       * Same order as the array: __typename, id, uri, title, then items.
       */
      operator fun invoke(reader: ResponseReader): Collection = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val uri = readCustomType<Any>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)
        val title = readString(RESPONSE_FIELDS[3])
        // items is nullable, so a JSON null becomes null instead of an empty Items.
        val items = readObject<Items>(RESPONSE_FIELDS[4], CollectionItemsReader)
        Collection(
          __typename = __typename,
          id = id,
          uri = uri,
          title = title,
          items = items
        )
      }

      fun Mapper(): ResponseFieldMapper<Collection> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * One page of collection items. limit, page and totalResults are whatever the server returned,
   * which may be null, and are not checked against the query variables.
   */
  data class Items(
    val __typename: String = "PaginatedRunwayGalleryItems",
    val limit: Int?,
    val page: Int?,
    val totalResults: Int?,
    val results: List<Result?>,
  ) {
    /**
     * Items are written back through ItemsResultListMarshaller, while reading uses
     * ItemsResultObjectReader, so the two must stay symmetrical.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], limit)
      writer.writeInt(RESPONSE_FIELDS[2], page)
      writer.writeInt(RESPONSE_FIELDS[3], totalResults)
      writer.writeList(RESPONSE_FIELDS[4], results, ItemsResultListMarshaller)
    }

    companion object {
      /**
       * limit, page and totalResults are nullable Int, and results is a required list.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("limit", "limit", null, true, null),
        ResponseField.forInt("page", "page", null, true, null),
        ResponseField.forInt("totalResults", "totalResults", null, true, null),
        ResponseField.forList("results", "results", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Items = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // readInt returns null for a missing or null value, so for example an absent totalResults
        // yields Items with totalResults = null.
        val limit = readInt(RESPONSE_FIELDS[1])
        val page = readInt(RESPONSE_FIELDS[2])
        val totalResults = readInt(RESPONSE_FIELDS[3])
        // A null item stays in the list as null, so positions match the server's page.
        val results = readList<Result>(RESPONSE_FIELDS[4]) { reader ->
          reader.readObject<Result>(ItemsResultObjectReader)
        }!!
        Items(
          __typename = __typename,
          limit = limit,
          page = page,
          totalResults = totalResults,
          results = results
        )
      }

      fun Mapper(): ResponseFieldMapper<Items> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * One collection item. Only an item of type RunwayMoment fills asRunwayMoment; other item types
   * keep just __typename.
   */
  data class Result(
    val __typename: String = "RunwayGalleryItem",
    val asRunwayMoment: AsRunwayMoment?,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeFragment(asRunwayMoment?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(
            ResponseField.Condition.typeCondition(arrayOf("RunwayMoment"))))
      )

      /**
       * The type condition on RunwayMoment decides whether the fragment reader runs at all.
       */
      operator fun invoke(reader: ResponseReader): Result = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Yields null for any item whose __typename is not RunwayMoment, so a page can mix moments
        // with other item types.
        val asRunwayMoment = readFragment<AsRunwayMoment>(RESPONSE_FIELDS[1],
            ResultAsRunwayMomentReader)
        Result(
          __typename = __typename,
          asRunwayMoment = asRunwayMoment
        )
      }

      fun Mapper(): ResponseFieldMapper<Result> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * A look: main holds its lead photo or clip, and details holds its close-up photos. Both
   * connections may be null.
   */
  data class AsRunwayMoment(
    val __typename: String = "RunwayMoment",
    val main: Main?,
    val details: Details?,
  ) : ResultRunwayGalleryItem {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], main?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[2], details?.marshaller())
    }

    companion object {
      /**
       * Both fields query the same schema field "connected" and are told apart by responseName and
       * by their relname argument. The JSON therefore carries them under the alias keys "main" and
       * "details".
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("main", "connected", mapOf("relname" to listOf("photosTout")),
            true, null),
        ResponseField.forObject("details", "connected", mapOf("relname" to listOf("details")),
            true, null)
      )

      operator fun invoke(reader: ResponseReader): AsRunwayMoment = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Each alias is read under its own response name; a missing connection leaves its property
        // null.
        val main = readObject<Main>(RESPONSE_FIELDS[1], AS_RUNWAY_MOMENT_FACTORY_MAIN)
        val details = readObject<Details>(RESPONSE_FIELDS[2], AS_RUNWAY_MOMENT_FACTORY_DETAILS)
        AsRunwayMoment(
          __typename = __typename,
          main = main,
          details = details
        )
      }

      fun Mapper(): ResponseFieldMapper<AsRunwayMoment> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Common type for the moment variant of a gallery item, for writing it back without knowing the
   * concrete class.
   */
  interface ResultRunwayGalleryItem {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * The lead-picture connection of a moment, which holds a list of edges.
   */
  data class Main(
    val __typename: String = "Connection",
    val edges: List<Edge>,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Edges are written through MainEdgeListMarshaller, which has to mirror
      // MainEdgeListItemReader used on read.
      writer.writeList(RESPONSE_FIELDS[1], edges, MainEdgeListMarshaller)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("edges", "edges", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Main = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Stricter than Items.results: the list and every edge must be non-null. For example,
        // edges [e1, null] throws NullPointerException in map, while a null node inside an edge is
        // allowed.
        val edges = readList<Edge>(RESPONSE_FIELDS[1], MainEdgeListItemReader)!!.map { it!! }
        Main(
          __typename = __typename,
          edges = edges
        )
      }

      fun Mapper(): ResponseFieldMapper<Main> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * One edge of the lead connection; its node may be null.
   */
  data class Edge(
    val __typename: String = "Edge",
    val node: Node?,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("node", "node", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Edge = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // A null node is kept as null instead of failing, unlike a null edge in Main.
        val node = readObject<Node>(RESPONSE_FIELDS[1], GetCollectionDetailQueryEdgeNodeReader)
        Edge(
          __typename = __typename,
          node = node
        )
      }

      fun Mapper(): ResponseFieldMapper<Edge> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * The lead picture, which is either a photo or a clip. Each variant is filled only when
   * __typename matches it.
   */
  data class Node(
    val __typename: String = "Node",
    val asPhoto: AsPhoto?,
    val asClip: AsClip?,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeFragment(asPhoto?.marshaller())
      writer.writeFragment(asClip?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(
            ResponseField.Condition.typeCondition(arrayOf("Photo")))),
        ResponseField.forFragment("__typename", "__typename", listOf(
            ResponseField.Condition.typeCondition(arrayOf("Clip"))))
      )

      /**
       * Photo and Clip are different type names, so at most one of asPhoto and asClip is non-null.
       * A node of any other type leaves both null.
       */
      operator fun invoke(reader: ResponseReader): Node = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val asPhoto = readFragment<AsPhoto>(RESPONSE_FIELDS[1], NodeAsPhotoReader)
        val asClip = readFragment<AsClip>(RESPONSE_FIELDS[2], NodeAsClipReader)
        Node(
          __typename = __typename,
          asPhoto = asPhoto,
          asClip = asClip
        )
      }

      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * The photo variant of a lead node; its fields come only from PhotoDetails.
   */
  data class AsPhoto(
    val __typename: String = "Photo",
    val fragments: Fragments,
  ) : NodeNode {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads the PhotoDetails fields from this same object after __typename.
       */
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

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // The enclosing Photo condition has already matched, so the unconditional spread is
          // required here.
          val photoDetails = readFragment<PhotoDetails>(RESPONSE_FIELDS[0],
              AS_PHOTO_FRAGMENTS_FACTORY_PHOTO_DETAILS)!!
          Fragments(
            photoDetails = photoDetails
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }
  }

  /**
   * The clip variant of a lead node; its fields come only from ClipDetails.
   */
  data class AsClip(
    val __typename: String = "Clip",
    val fragments: Fragments,
  ) : NodeNode {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): AsClip = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        AsClip(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<AsClip> = ResponseFieldMapper { invoke(it) }
    }

    data class Fragments(
      val clipDetails: ClipDetails,
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(clipDetails.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // ClipDetails selects renditions with the resolutions variable, so leaving that Input
          // absent lets the server choose which renditions to return.
          val clipDetails = readFragment<ClipDetails>(RESPONSE_FIELDS[0],
              AS_CLIP_FRAGMENTS_FACTORY_CLIP_DETAILS)!!
          Fragments(
            clipDetails = clipDetails
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }
  }

  /**
   * Common type for the photo and clip variants of a lead node, for writing either one back.
   */
  interface NodeNode {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * The connection for a moment's close-up pictures. Its nodes are Node1, which, unlike Node, has
   * no clip branch.
   */
  data class Details(
    val __typename: String = "Connection",
    val edges: List<Edge1>,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // DetailsEdgesMarshaller on write has to mirror DetailsEdgesItemReader on read.
      writer.writeList(RESPONSE_FIELDS[1], edges, DetailsEdgesMarshaller)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("edges", "edges", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Details = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Like Main, the list and every edge must be non-null, so a null edge throws while a null
        // node is allowed.
        val edges = readList<Edge1>(RESPONSE_FIELDS[1], DetailsEdgesItemReader)!!.map { it!! }
        Details(
          __typename = __typename,
          edges = edges
        )
      }

      fun Mapper(): ResponseFieldMapper<Details> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class Edge1(
    val __typename: String = "Edge",
    val node: Node1?,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("node", "node", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Edge1 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // A null node is kept as null.
        val node = readObject<Node1>(RESPONSE_FIELDS[1], Edge1NodeReader)
        Edge1(
          __typename = __typename,
          node = node
        )
      }

      fun Mapper(): ResponseFieldMapper<Edge1> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * A close-up node that spreads PhotoDetails directly instead of through an inline type branch.
   */
  data class Node1(
    val __typename: String = "Node",
    val fragments: Fragments,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads __typename first, then the fragment from the same reader.
       */
      operator fun invoke(reader: ResponseReader): Node1 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        Node1(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Node1> = ResponseFieldMapper { invoke(it) }
    }

    data class Fragments(
      val photoDetails: PhotoDetails?,
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(photoDetails?.marshaller())
      }

      companion object {
        // Only a Photo node carries PhotoDetails; any other node type leaves it null.
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", listOf(
              ResponseField.Condition.typeCondition(arrayOf("Photo"))))
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // No !! here, so a non-photo node produces Fragments with photoDetails null instead of
          // failing.
          val photoDetails = readFragment<PhotoDetails>(RESPONSE_FIELDS[0],
              Node1FragmentsPhotoDetailsReader)
          Fragments(
            photoDetails = photoDetails
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }
  }

  /**
   * The detail gallery, distinct from Details above. Its fields come from GalleryDetails, whose
   * items are paged by the same page and limit as the collection.
   */
  data class Detail(
    val __typename: String = "RunwayGallery",
    val fragments: Fragments,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Detail = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        Detail(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Detail> = ResponseFieldMapper { invoke(it) }
    }

    data class Fragments(
      val galleryDetails: GalleryDetails,
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(galleryDetails.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // GalleryDetails is declared on RunwayGallery, so the spread always applies and is
          // required.
          val galleryDetails = readFragment<GalleryDetails>(RESPONSE_FIELDS[0],
              DetailFragmentsGalleryDetailsReader)!!
          Fragments(
            galleryDetails = galleryDetails
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }
  }

  /**
   * The beauty gallery, with the same shape and read path as Detail.
   */
  data class Beauty(
    val __typename: String = "RunwayGallery",
    val fragments: Fragments,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Beauty = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        Beauty(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Beauty> = ResponseFieldMapper { invoke(it) }
    }

    data class Fragments(
      val galleryDetails: GalleryDetails,
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(galleryDetails.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // Required, for the same reason as in Detail: the fragment's type matches this object's
          // type.
          val galleryDetails = readFragment<GalleryDetails>(RESPONSE_FIELDS[0],
              BeautyGalleryDetailsReader)!!
          Fragments(
            galleryDetails = galleryDetails
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }
  }

  /**
   * The front-row gallery, with the same shape and read path as Detail.
   */
  data class FrontRow(
    val __typename: String = "RunwayGallery",
    val fragments: Fragments,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): FrontRow = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        FrontRow(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<FrontRow> = ResponseFieldMapper { invoke(it) }
    }

    data class Fragments(
      val galleryDetails: GalleryDetails,
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(galleryDetails.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // Required; a failed GalleryDetails read aborts the whole response parse.
          val galleryDetails = readFragment<GalleryDetails>(RESPONSE_FIELDS[0],
              FrontRowFragmentsGalleryDetailsReader)!!
          Fragments(
            galleryDetails = galleryDetails
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }
  }

  /**
   * The atmosphere gallery, with the same shape and read path as Detail.
   */
  data class Atmosphere(
    val __typename: String = "RunwayGallery",
    val fragments: Fragments,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Atmosphere = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        Atmosphere(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Atmosphere> = ResponseFieldMapper { invoke(it) }
    }

    data class Fragments(
      val galleryDetails: GalleryDetails,
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(galleryDetails.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // Required, like the other three GalleryDetails spreads.
          val galleryDetails = readFragment<GalleryDetails>(RESPONSE_FIELDS[0],
              ATMOSPHERE_FRAGMENTS_FACTORY_GALLERY_DETAILS)!!
          Fragments(
            galleryDetails = galleryDetails
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }
  }

  /**
   * Constants shared by every instance: the operation id, the document text and the operation
   * name.
   */
  companion object {
    /**
     * SHA-256 of the minified QUERY_DOCUMENT; it must change whenever the document changes.
     */
    const val OPERATION_ID: String =
        "2350a582db6a80522210004edd6686356192865d43c9eb88eb12a80585e0bc04"

    /**
     * ${'$'} writes a literal $ inside the Kotlin raw string. trimIndent removes the indentation
     * before minifying. Every fragment spread in the query has to have its definition in this same
     * string.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          query GetCollectionDetail(${'$'}organizationId: ID!, ${'$'}uri: String!, ${'$'}limit: Int!, ${'$'}page: Int!, ${'$'}resolutions: [ClipResolution]) {
            search(organizationId: ${'$'}organizationId, sort: [{ field: "pubDate", order: DESC }], filters: {types: [FASHION_SHOW], uri: ${'$'}uri}) {
              __typename
              content(limit: 1) {
                __typename
                ... PageInfo
                results {
                  __typename
                  ... on RunwayShow {
                    __typename
                    id
                    title
                    uri
                    livestream
                    ... CollectionReviewDetails
                    designer {
                      __typename
                      ... DesignerDetails
                    }
                    season {
                      __typename
                      ... SeasonDetails
                    }
                    city {
                      __typename
                      name
                    }
                    gallery {
                      __typename
                      collection {
                        __typename
                        id
                        uri
                        title
                        items(page: ${'$'}page, limit: ${'$'}limit) {
                          __typename
                          limit
                          page
                          totalResults
                          results {
                            __typename
                            ... on RunwayMoment {
                              main: connected(relname: ["photosTout"]) {
                                __typename
                                edges {
                                  __typename
                                  node {
                                    __typename
                                    ... on Photo {
                                      ... PhotoDetails
                                    }
                                    ... on Clip {
                                      ... ClipDetails
                                    }
                                  }
                                }
                              }
                              details: connected(relname: ["details"]) {
                                __typename
                                edges {
                                  __typename
                                  node {
                                    __typename
                                    ... PhotoDetails
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                      detail {
                        __typename
                        ... GalleryDetails
                      }
                      beauty {
                        __typename
                        ... GalleryDetails
                      }
                      frontRow {
                        __typename
                        ... GalleryDetails
                      }
                      atmosphere {
                        __typename
                        ... GalleryDetails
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
          fragment CollectionReviewDetails on RunwayShow {
            __typename
            review {
              __typename
              pubDate
              allContributors {
                __typename
                edges {
                  __typename
                  node {
                    __typename
                    name
                    tout {
                      __typename
                      url
                    }
                    publishInfo {
                      __typename
                      firstPublished
                    }
                  }
                }
              }
              body {
                __typename
                content
              }
            }
          }
          fragment DesignerDetails on RunwayDesigner {
            __typename
            id
            name
            uri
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
          fragment PhotoDetails on Photo {
            __typename
            id
            url
            width
            height
            credit
            isBookmarked
          }
          fragment ClipDetails on Clip {
            __typename
            renditions(resolutions: ${'$'}resolutions) {
              __typename
              mp4 {
                __typename
                publicUrl
              }
            }
          }
          fragment GalleryDetails on RunwayGallery {
            __typename
            id
            uri
            title
            items(page: ${'$'}page, limit: ${'$'}limit) {
              __typename
              totalResults
              results {
                __typename
                ... on Photo {
                  ... PhotoDetails
                }
                ... on Clip {
                  ... ClipDetails
                }
              }
            }
          }
          """.trimIndent()
        )

    /**
     * The name returned here must match the name after "query" in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetCollectionDetail"
    }
  }
}
