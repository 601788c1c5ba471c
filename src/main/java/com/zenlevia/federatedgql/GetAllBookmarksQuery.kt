/*
 * Builds the GetAllBookmarks GraphQL request and maps its JSON response into nested Kotlin data
 * classes through the Apollo runtime. The query's constructor values become the operation
 * variables, and the same values are written into the request body as typed input fields. A
 * response is parsed from Data down through AllBookmarks, Bookmark, Collection, Collection1 and
 * Content, each reading its fields in the order of its RESPONSE_FIELDS table. Each type also has a
 * marshaller that writes its values back out against the same field tables. Fragment data for
 * BookmarkDetails and PhotoDetails is read from the same reader as the enclosing object's own
 * fields.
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
import com.zenlevia.federatedgql.fragment.BookmarkDetails
import com.zenlevia.federatedgql.fragment.PhotoDetails
import com.zenlevia.federatedgql.type.BookmarkSortKeys
import com.zenlevia.federatedgql.type.CustomType
import com.zenlevia.federatedgql.type.SortOrder
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The three Input parameters separate "not sent" (Input.absent) from "sent" (defined), so a caller
 * can pass an explicit null. The two collections values page the nested collections list of every
 * bookmark, apart from the outer limit and offset.
 */
data class GetAllBookmarksQuery(
  val organizationId: String,
  val limit: Int,
  val offset: Int,
  val copilotIds: Input<List<String>?> = Input.absent(),
  val sortBy: Input<BookmarkSortKeys?> = Input.absent(),
  val sortOrder: Input<SortOrder?> = Input.absent(),
  val collectionsLimit2: Int,
  val collectionsOffset2: Int
) : Query<GetAllBookmarksQuery.Data, GetAllBookmarksQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh map on each call; the five required values are always present, and optional
    // ones appear only when defined.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["organizationId"] = organizationId
      result["limit"] = limit
      result["offset"] = offset
      // With copilotIds = Input.absent() the key is left out entirely, but with
      // Input.fromNullable(null) the key is present with a null value, so the two cases reach the
      // server differently.
      if (copilotIds.defined) {
        result["copilotIds"] = copilotIds.value
      }
      if (sortBy.defined) {
        result["sortBy"] = sortBy.value
      }
      if (sortOrder.defined) {
        result["sortOrder"] = sortOrder.value
      }
      result["collectionsLimit2"] = collectionsLimit2
      result["collectionsOffset2"] = collectionsOffset2
      return result
    }

    // Writes the same variables as valueMap, but typed; this is the form used when the request
    // body is composed.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      writer->
      writer.writeCustom("organizationId", CustomType.ID, organizationId)
      writer.writeInt("limit", limit)
      writer.writeInt("offset", offset)
      if (copilotIds.defined) {
        val value = copilotIds.value
        // A defined but null list passes null to writeList, so no ListWriter is built; a non-null
        // list writes each element as a string in order.
        writer.writeList("copilotIds", value?.let {
          InputFieldWriter.ListWriter { listItemWriter->
            value.forEach{
              listItem->
              listItemWriter.writeString(listItem)
            }  
          }  
        }  
        )}
      if (sortBy.defined) {
        val value = sortBy.value
        // Enums are sent by their rawValue; a defined null enum writes a null string.
        writer.writeString("sortBy", value?.rawValue)
      }
      if (sortOrder.defined) {
        val value = sortOrder.value
        writer.writeString("sortOrder", value?.rawValue)
      }
      writer.writeInt("collectionsLimit2", collectionsLimit2)
      writer.writeInt("collectionsOffset2", collectionsOffset2)
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Each mapper call starts parsing at Data, which reads the whole nested tree from the given
   * reader.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
    GetAllBookmarksQuery.Data(responseReader)
  }

  /**
   * The other three parse overloads end up here, so any change to response parsing needs to happen
   * only in this one.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in an okio Buffer so the BufferedSource overload can do the parsing.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * This overload and the next one fix autoPersistQueries to false and withQueryDocument to true,
   * so the full query text is sent every time.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT)

  /**
   * Only this overload lets a caller turn on persisted queries or leave out the document; the
   * operation id from operationId() is the value the composer can use for that.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = autoPersistQueries,
    withQueryDocument = withQueryDocument,
    scalarTypeAdapters = scalarTypeAdapters)

  override fun operationId(): String = OPERATION_ID

  /**
   * Data is both the raw and the wrapped type of this operation, so it passes through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * The response root; its single field allBookmarks cannot be null.
   */
  data class Data(
    val allBookmarks: AllBookmarks
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer->
      writer.writeObject(RESPONSE_FIELDS[0], allBookmarks.marshaller())
    }

    companion object {
      /**
       * Each argument entry binds a field argument to an operation variable by name, for example
       * "limit" to the $limit variable, so the field description matches the arguments in
       * QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("allBookmarks", "allBookmarks", mapOf<String, Any>(
          "limit" to mapOf("kind" to "Variable", "variableName" to "limit"), 
          "offset" to mapOf("kind" to "Variable", "variableName" to "offset"), 
          "organizationId" to mapOf("kind" to "Variable", "variableName" to "organizationId"), 
          "copilotIds" to mapOf("kind" to "Variable", "variableName" to "copilotIds"), 
          "sortBy" to mapOf("kind" to "Variable", "variableName" to "sortBy"), 
          "sortOrder" to mapOf("kind" to "Variable", "variableName" to "sortOrder")), false, null)
      )

      /**
       * The !! makes a missing or null allBookmarks throw a NullPointerException instead of
       * returning a partial Data.
       */
      operator fun invoke(reader: ResponseReader): Data {
        val allBookmarks = reader.readObject<AllBookmarks>(RESPONSE_FIELDS[0]) {
          reader->
          GetAllBookmarksQuery.AllBookmarks(reader)
        }!!
        return Data(
          allBookmarks = allBookmarks
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }
    }
  }

  /**
   * allBookmarkCount and bookmarks are both nullable, and bookmarks may also hold null entries.
   */
  data class AllBookmarks(
    val __typename: String = "AllBookmarks",
    val allBookmarkCount: Int?,
    val bookmarks: List<Bookmark?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], allBookmarkCount)
      // Null entries are kept in place: value?.marshaller() passes null to writeObject, so list
      // positions survive a round trip.
      writer.writeList(RESPONSE_FIELDS[2], bookmarks) {
        value, listItemWriter->
        value?.forEach{
          value->
          listItemWriter.writeObject(value?.marshaller())  
        }  
      }  
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("allBookmarkCount", "allBookmarkCount", null, true, null),
        ResponseField.forList("bookmarks", "bookmarks", null, true, null)
      )

      /**
       * Fields are read in the same order as RESPONSE_FIELDS; only __typename is forced non-null
       * here.
       */
      operator fun invoke(reader: ResponseReader): AllBookmarks {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val allBookmarkCount = reader.readInt(RESPONSE_FIELDS[1])
        // Each list element is read as an object; a null element stays null in the resulting
        // List<Bookmark?>.
        val bookmarks = reader.readList<Bookmark>(RESPONSE_FIELDS[2]) {
          reader->
          reader.readObject<Bookmark> {
            reader->
            GetAllBookmarksQuery.Bookmark(reader)
          }
        }
        return AllBookmarks(
          __typename = __typename,
          allBookmarkCount = allBookmarkCount,
          bookmarks = bookmarks
        )
      }

      fun Mapper(): ResponseFieldMapper<AllBookmarks> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }
    }
  }

  /**
   * Unlike AllBookmarks, collections here is a non-null list of non-null items, and the
   * BookmarkDetails data sits inside fragments instead of in its own fields.
   */
  data class Bookmark(
    val __typename: String = "Bookmark",
    val collections: List<Collection>,
    val content: Content?,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeList(RESPONSE_FIELDS[1], collections) {
        value, listItemWriter->
        value?.forEach{
          value->
          listItemWriter.writeObject(value.marshaller())  
        }  
      }  
      writer.writeObject(RESPONSE_FIELDS[2], content?.marshaller())
      // The fragment's fields go onto the same writer as this object's own fields, not into a
      // nested object.
      this.fragments.marshaller().marshal(writer)
    }

    companion object {
      /**
       * The collections field is bound to $collectionsLimit2 and $collectionsOffset2, so each
       * bookmark's collections page is set apart from the outer limit and offset.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("collections", "collections", mapOf<String, Any>(
          "limit" to mapOf("kind" to "Variable", "variableName" to "collectionsLimit2"), 
          "offset" to mapOf("kind" to "Variable", "variableName" to "collectionsOffset2")), false, null),
        ResponseField.forObject("content", "content", null, true, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Bookmark {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Two checks: the outer !! throws if the list is null, and map { it!! } throws on the
        // first null element, so any gap in the response fails the whole parse.
        val collections = reader.readList<Collection>(RESPONSE_FIELDS[1]) {
          reader->
          reader.readObject<Collection> {
            reader->
            GetAllBookmarksQuery.Collection(reader)
          }
        }!!.map { it!! }
        val content = reader.readObject<Content>(RESPONSE_FIELDS[2]) {
          reader->
          GetAllBookmarksQuery.Content(reader)
        }
        // Fragments reads from the same reader that Bookmark uses, so the fragment fields come
        // from the bookmark's own JSON object.
        val fragments = Fragments(reader)
        return Bookmark(
          __typename = __typename,
          collections = collections,
          content = content,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Bookmark> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }
    }

    /**
     * Holds the BookmarkDetails fragment, which has no type condition here and so is expected on
     * every bookmark.
     */
    data class Fragments(
      val bookmarkDetails: BookmarkDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer->
        writer.writeFragment(bookmarkDetails.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // The !! makes parsing fail if the BookmarkDetails fragment reads as null.
          val bookmarkDetails = reader.readFragment<BookmarkDetails>(RESPONSE_FIELDS[0]) {
            reader->
            BookmarkDetails(reader)
          }!!
          return Fragments(
            bookmarkDetails = bookmarkDetails
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
          invoke(responseReader)
        }
      }
    }
  }

  /**
   * One entry of a bookmark's collections list; the inner collection object is optional.
   */
  data class Collection(
    val __typename: String = "Bookmarkcollection",
    val collection: Collection1?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], collection?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("collection", "collection", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Collection {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val collection = reader.readObject<Collection1>(RESPONSE_FIELDS[1]) {
          reader->
          GetAllBookmarksQuery.Collection1(reader)
        }
        return Collection(
          __typename = __typename,
          collection = collection
        )
      }

      fun Mapper(): ResponseFieldMapper<Collection> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }
    }
  }

  /**
   * The inner collection, carrying only its typename and an integer id.
   */
  data class Collection1(
    val __typename: String = "Collection",
    val id: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], id)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("id", "id", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Collection1 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // id is declared non-null, so a missing or null id throws here.
        val id = reader.readInt(RESPONSE_FIELDS[1])!!
        return Collection1(
          __typename = __typename,
          id = id
        )
      }

      fun Mapper(): ResponseFieldMapper<Collection1> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }
    }
  }

  /**
   * A bookmark's content object; only Photo content carries extra fields, through its fragments.
   */
  data class Content(
    val __typename: String = "DocumentType",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      this.fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Content {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // After __typename, the same reader is handed to Fragments, which decides by that type
        // name whether to read photo fields.
        val fragments = Fragments(reader)
        return Content(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Content> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }
    }

    /**
     * photoDetails is nullable because the PhotoDetails fragment applies only to content whose
     * type is Photo.
     */
    data class Fragments(
      val photoDetails: PhotoDetails?
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer->
        writer.writeFragment(photoDetails?.marshaller())
      }

      companion object {
        /**
         * The type condition limits this fragment to the Photo type, so for other content types
         * photoDetails is null rather than an error.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Photo"))))
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // No !! here, unlike BookmarkDetails, because a null result is expected for content that
          // is not a Photo.
          val photoDetails = reader.readFragment<PhotoDetails>(RESPONSE_FIELDS[0]) {
            reader->
            PhotoDetails(reader)
          }
          return Fragments(
            photoDetails = photoDetails
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
          invoke(responseReader)
        }
      }
    }
  }

  companion object {
    /**
     * Returned by operationId(); it names this operation when the request body is composed with
     * persisted queries.
     */
    const val OPERATION_ID: String =
        "673ac889fbd5662dc703f18f51b26afa8004a5a9aa228eefa21e0d2eb24e3948"

    /**
     * ${'$'} puts a literal dollar sign into the raw string, trimMargin strips the leading bars,
     * and the minifier compacts whitespace before the text is sent; the fragment definitions must
     * stay in this string because the query spreads both of them.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query GetAllBookmarks(${'$'}organizationId: ID!, ${'$'}limit: Int!, ${'$'}offset: Int!, ${'$'}copilotIds: [String], ${'$'}sortBy: BookmarkSortKeys, ${'$'}sortOrder: SortOrder, ${'$'}collectionsLimit2: Int!, ${'$'}collectionsOffset2: Int!) {
          |  allBookmarks(limit: ${'$'}limit, offset: ${'$'}offset, organizationId: ${'$'}organizationId, copilotIds: ${'$'}copilotIds, sortBy: ${'$'}sortBy, sortOrder: ${'$'}sortOrder) {
          |    __typename
          |    allBookmarkCount
          |    bookmarks {
          |      __typename
          |      ... BookmarkDetails
          |      collections(limit: ${'$'}collectionsLimit2, offset: ${'$'}collectionsOffset2) {
          |        __typename
          |        collection {
          |          __typename
          |          id
          |        }
          |      }
          |      content {
          |        __typename
          |        ... PhotoDetails
          |      }
          |    }
          |  }
          |}
          |fragment BookmarkDetails on Bookmark {
          |  __typename
          |  id
          |  meta
          |  copilotId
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
     * Must match the name after "query" in QUERY_DOCUMENT, GetAllBookmarks.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetAllBookmarks"
    }
  }
}
