/*
 * Defines one GraphQL query that loads a collection by id together with a page of its bookmarks,
 * each with a bookmark and optional photo content. The outer query class turns its constructor
 * arguments into request variables and a request body. Each nested data class reads its fields
 * from a ResponseReader in the order of its RESPONSE_FIELDS array and writes them back in the same
 * order through its marshaller. Fragment data is read from the same reader as its parent object,
 * not from a nested object.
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
import com.zenlevia.federatedgql.fragment.BookmarkDetails
import com.zenlevia.federatedgql.fragment.PhotoDetails
import com.zenlevia.federatedgql.type.BookmarkCollectionSortKeys
import com.zenlevia.federatedgql.type.SortOrder
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The three Int arguments are always sent, while sortBy and sortOrder are sent only when their
 * Input is defined. For example, collectionId=7, limit=20, offset=0 with both Inputs absent
 * produces the variable map {collectionId=7, limit=20, offset=0}.
 */
data class GetBoardCollectionDetailQuery(
  val collectionId: Int,
  val limit: Int,
  val offset: Int,
  val sortBy: Input<BookmarkCollectionSortKeys> = Input.absent(),
  val sortOrder: Input<SortOrder> = Input.absent()
) : Query<GetBoardCollectionDetailQuery.Data, GetBoardCollectionDetailQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().also {
      it["collectionId"] = collectionId
      it["limit"] = limit
      it["offset"] = offset
      // An absent Input leaves the key out entirely, whereas Input.optional(null) is defined and
      // puts an explicit null into the map.
      if (sortBy.defined) {
        it["sortBy"] = sortBy.value
      }
      if (sortOrder.defined) {
        it["sortOrder"] = sortOrder.value
      }
    }

    // This must write the same keys under the same conditions as valueMap, so the request body
    // agrees with the variable map.
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        writer.writeInt("collectionId", collectionId)
        writer.writeInt("limit", limit)
        writer.writeInt("offset", offset)
        if (sortBy.defined) {
          // Enums are sent by their rawValue string, and a defined null Input writes a null value.
          writer.writeString("sortBy", sortBy.value?.rawValue)
        }
        if (sortOrder.defined) {
          writer.writeString("sortOrder", sortOrder.value?.rawValue)
        }
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Response parsing starts at Data.invoke, which walks down through Collection, Bookmark,
   * Bookmark1 and Content.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
      Data.invoke(responseReader) }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in an okio Buffer so both ByteString overloads reuse the BufferedSource
   * parser.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The two shorter overloads always include the query text and never request a persisted-query
   * body; only the three-argument overload lets callers change that.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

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

  override fun operationId(): String = OPERATION_ID

  /**
   * Data is returned unchanged, so the view type and the data type are the same.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val collection: Collection?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeObject(RESPONSE_FIELDS[0], collection?.marshaller()) }

    companion object {
      /**
       * Binds the collection's id argument to the collectionId variable; the trailing true marks
       * the field nullable, so Data.collection is null when the server returns none.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("collection",
          "collection", mapOf<String, Any>("id" to mapOf<String, Any>("kind" to "Variable", "variableName" to
          "collectionId")), true, null))

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val collection = readObject<Collection>(RESPONSE_FIELDS[0]) { reader ->
          Collection.invoke(reader)
        }
        Data(
          collection = collection
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class Collection(
    val __typename: String = "Collection",
    val id: Int,
    val collectionName: String,
    val totalBookmarkCount: Int?,
    val bookmarks: List<Bookmark>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeInt(RESPONSE_FIELDS[1], id)
      it.writeString(RESPONSE_FIELDS[2], collectionName)
      it.writeInt(RESPONSE_FIELDS[3], totalBookmarkCount)
      // Each bookmark writes itself as a nested object through its own marshaller.
      it.writeList(RESPONSE_FIELDS[4], bookmarks) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
    }

    companion object {
      /**
       * The argument maps on bookmarks refer to variables by name, so these names must match the
       * keys written in valueMap and in the query text. If sortBy or sortOrder is not sent, the
       * variable reference has nothing to resolve to.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename",
          null, false, null), ResponseField.forInt("id", "id", null, false, null),
          ResponseField.forString("collectionName", "collectionName", null, false, null),
          ResponseField.forInt("totalBookmarkCount", "totalBookmarkCount", null, true, null),
          ResponseField.forList("bookmarks", "bookmarks", mapOf<String, Any>("limit" to mapOf<String, Any>("kind" to
          "Variable", "variableName" to "limit"), "offset" to mapOf<String, Any>("kind" to "Variable", "variableName" to
          "offset"), "sortBy" to mapOf<String, Any>("kind" to "Variable", "variableName" to "sortBy"), "sortOrder" to
          mapOf<String, Any>("kind" to "Variable", "variableName" to "sortOrder")), false, null))

      operator fun invoke(reader: ResponseReader): Collection = reader.run {
        // A null for any field declared non-nullable throws NullPointerException here instead of
        // yielding a partial Collection.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readInt(RESPONSE_FIELDS[1])!!
        val collectionName = readString(RESPONSE_FIELDS[2])!!
        val totalBookmarkCount = readInt(RESPONSE_FIELDS[3])
        val bookmarks = readList<Bookmark>(RESPONSE_FIELDS[4]) {
          it.readObject<Bookmark>() {
          Bookmark.invoke(it)
        } }!!.map { it!! }
        Collection(
          __typename = __typename,
          id = id,
          collectionName = collectionName,
          totalBookmarkCount = totalBookmarkCount,
          bookmarks = bookmarks
        )
      }

      fun Mapper(): ResponseFieldMapper<Collection> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class Bookmark(
    val __typename: String = "Bookmarkcollection",
    val id: Int?,
    val bookmark: Bookmark1?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeInt(RESPONSE_FIELDS[1], id)
      it.writeObject(RESPONSE_FIELDS[2], bookmark?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename",
          null, false, null), ResponseField.forInt("id", "id", null, true, null),
          ResponseField.forObject("bookmark", "bookmark", null, true, null))

      /**
       * Only id and bookmark may be null; __typename must be present.
       */
      operator fun invoke(reader: ResponseReader): Bookmark = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readInt(RESPONSE_FIELDS[1])
        val bookmark = readObject<Bookmark1>(RESPONSE_FIELDS[2]) { reader ->
          Bookmark1.invoke(reader)
        }
        Bookmark(
          __typename = __typename,
          id = id,
          bookmark = bookmark
        )
      }

      fun Mapper(): ResponseFieldMapper<Bookmark> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class Bookmark1(
    val __typename: String = "Bookmark",
    val content: Content?,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeObject(RESPONSE_FIELDS[1], content?.marshaller())
      // Fragment fields are written into this same writer, flattening BookmarkDetails into the
      // bookmark object.
      fragments.marshaller().marshal(it)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename",
          null, false, null), ResponseField.forObject("content", "content", null, true, null),
          ResponseField.forString("__typename", "__typename", null, false, null))

      operator fun invoke(reader: ResponseReader): Bookmark1 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val content = readObject<Content>(RESPONSE_FIELDS[1]) { reader ->
          Content.invoke(reader)
        }
        // Reads the fragment from this reader rather than a child object, because fragment fields
        // sit beside __typename and content in the response JSON.
        val fragments = Fragments.invoke(this)
        Bookmark1(
          __typename = __typename,
          content = content,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Bookmark1> = ResponseFieldMapper { invoke(it) }
    }

    data class Fragments(
      val bookmarkDetails: BookmarkDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(bookmarkDetails.marshaller())
      }

      companion object {
        /**
         * No type condition is attached, so BookmarkDetails is always read, and the !! below makes
         * a missing fragment a parse failure.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename",
            "__typename", null))

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val bookmarkDetails = readFragment<BookmarkDetails>(RESPONSE_FIELDS[0]) { reader ->
            BookmarkDetails.invoke(reader)
          }!!
          Fragments(
            bookmarkDetails = bookmarkDetails
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }
  }

  data class Content(
    val __typename: String = "DocumentType",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(it)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename",
          null, false, null), ResponseField.forString("__typename", "__typename", null, false, null))

      operator fun invoke(reader: ResponseReader): Content = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(this)
        Content(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Content> = ResponseFieldMapper { invoke(it) }
    }

    data class Fragments(
      val photoDetails: PhotoDetails?
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        // When the content is not a Photo, photoDetails is null, and null is passed on to
        // writeFragment.
        it.writeFragment(photoDetails?.marshaller())
      }

      companion object {
        /**
         * The Photo type condition means PhotoDetails is read only when the content's __typename
         * is Photo; any other content type gives null.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename",
            "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Photo")))))

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val photoDetails = readFragment<PhotoDetails>(RESPONSE_FIELDS[0]) { reader ->
            PhotoDetails.invoke(reader)
          }
          Fragments(
            photoDetails = photoDetails
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }
  }

  companion object {
    /**
     * Returned by operationId(), and used when a request body is composed with persisted queries
     * enabled.
     */
    const val OPERATION_ID: String =
        "e4c1135af4824fd945d4ba9ef864336a281cd08c938e463a02f73d0f2de26a04"

    /**
     * Contains the query together with both fragment definitions, so the request is
     * self-contained. Its field order and argument names have to stay in line with the
     * RESPONSE_FIELDS arrays above.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          "query GetBoardCollectionDetail(\$collectionId: Int!, \$limit: Int!, \$offset: Int!, \$sortBy: BookmarkCollectionSortKeys, \$sortOrder: SortOrder) {\n  collection(id: \$collectionId) {\n    __typename\n    id\n    collectionName\n    totalBookmarkCount\n    bookmarks(limit: \$limit, offset: \$offset, sortBy: \$sortBy, sortOrder: \$sortOrder) {\n      __typename\n      id\n      bookmark {\n        __typename\n        ... BookmarkDetails\n        content {\n          __typename\n          ... PhotoDetails\n        }\n      }\n    }\n  }\n}\nfragment BookmarkDetails on Bookmark {\n  __typename\n  id\n  meta\n  copilotId\n}\nfragment PhotoDetails on Photo {\n  __typename\n  id\n  url\n  width\n  height\n  credit\n  isBookmarked\n}"
        )

    /**
     * A single shared instance backs name() for every instance of this query.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetBoardCollectionDetail"
    }
  }
}
