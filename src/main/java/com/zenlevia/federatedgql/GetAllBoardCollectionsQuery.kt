/*
 * Builds and decodes one GraphQL query that fetches a page of an organization's collections,
 * chosen by limit and offset with optional sort settings, for the Apollo runtime. The query object
 * supplies its variables, query text and request body. A response is parsed by
 * SimpleOperationResponseParser into nested data classes, top-down: Data reads AllCollections,
 * which reads a list of Collection, each with an optional LastBookmark whose Content may carry
 * photo details. Each nested class has an invoke reader and a marshaller that index the same
 * RESPONSE_FIELDS array by position, so the array order, both methods and the query document must
 * change together.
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
import com.zenlevia.federatedgql.fragment.BookmarkDetails
import com.zenlevia.federatedgql.fragment.PhotoDetails
import com.zenlevia.federatedgql.type.CollectionSortKeys
import com.zenlevia.federatedgql.type.CustomType
import com.zenlevia.federatedgql.type.SortOrder

/**
 * limit and offset are always sent. sortBy and sortOrder default to Input.absent(), which leaves
 * them out of the variables entirely, whereas a defined Input holding null sends an explicit null.
 */
data class GetAllBoardCollectionsQuery(
  val organizationId: String,
  val limit: Int,
  val offset: Int,
  val sortBy: Input<CollectionSortKeys> = Input.absent(),
  val sortOrder: Input<SortOrder> = Input.absent()
) : Query<GetAllBoardCollectionsQuery.Data, GetAllBoardCollectionsQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The query's data type and its wrapped type are both Data, so wrapping returns the parsed value
   * unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
      // Example: GetAllBoardCollectionsQuery("org", 20, 40) yields only the keys organizationId,
      // limit and offset. Adding sortOrder = Input.fromNullable(null) adds a sortOrder key whose
      // value is null.
      override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
        put("organizationId", this@GetAllBoardCollectionsQuery.organizationId)
        put("limit", this@GetAllBoardCollectionsQuery.limit)
        put("offset", this@GetAllBoardCollectionsQuery.offset)
        if (sortBy.defined) {
          put("sortBy", this@GetAllBoardCollectionsQuery.sortBy.value)
        }
        if (sortOrder.defined) {
          put("sortOrder", this@GetAllBoardCollectionsQuery.sortOrder.value)
        }
      }

      // organizationId is written through CustomType.ID, so any adapter registered for that scalar
      // decides its encoding. Enum inputs are written as their rawValue strings, and a defined
      // null is written as null.
      override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
        it.writeCustom("organizationId", CustomType.ID, this@GetAllBoardCollectionsQuery.organizationId)
        it.writeInt("limit", this@GetAllBoardCollectionsQuery.limit)
        it.writeInt("offset", this@GetAllBoardCollectionsQuery.offset)
        if (sortBy.defined) {
          it.writeString("sortBy", this@GetAllBoardCollectionsQuery.sortBy.value?.rawValue)
        }
        if (sortOrder.defined) {
          it.writeString("sortOrder", this@GetAllBoardCollectionsQuery.sortOrder.value?.rawValue)
        }
      }
    }

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data(it)
  }

  /**
   * The other three parse overloads all end here: a ByteString is wrapped in an okio Buffer, and
   * the overloads without adapters pass ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: okio.BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: okio.ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(okio.Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: okio.BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: okio.ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Requests built this way always include the full query text and never use automatic persisted
   * queries.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): okio.ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): okio.ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * Lets the caller choose whether to send the persisted-query extension, the document text or
   * both.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ) = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = autoPersistQueries,
    withQueryDocument = withQueryDocument,
    scalarTypeAdapters = scalarTypeAdapters
  )

  data class Data(
    val allCollections: AllCollections
  ) : Operation.Data {
    // Writes the single allCollections object under RESPONSE_FIELDS[0]; the object's own
    // marshaller fills in its fields.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(RESPONSE_FIELDS[0], allCollections.marshaller())
    }

    companion object {
      /**
       * Each argument is declared as a Variable reference, so its value is resolved from this
       * operation's variables by name, not stored here. The false flag marks allCollections as
       * non-optional.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("allCollections", "allCollections", mapOf<String, Any>(
          "limit" to mapOf<String, Any>(
          	     "kind" to "Variable", 
          	     "variableName" to "limit"
          	    ),
          "offset" to mapOf<String, Any>(
          	     "kind" to "Variable", 
          	     "variableName" to "offset"
          	    ),
          "organizationId" to mapOf<String, Any>(
          	     "kind" to "Variable", 
          	     "variableName" to "organizationId"
          	    ),
          "sortBy" to mapOf<String, Any>(
          	     "kind" to "Variable", 
          	     "variableName" to "sortBy"
          	    ),
          "sortOrder" to mapOf<String, Any>(
          	     "kind" to "Variable", 
          	     "variableName" to "sortOrder"
          	    )
        ), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        // The !! makes a null allCollections in the response throw NullPointerException instead of
        // producing a Data.
        val allCollections = reader.readObject<AllCollections>(RESPONSE_FIELDS[0]) {
          AllCollections(it)
        }!!

        return Data(
          allCollections = allCollections
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  data class AllCollections(
    val __typename: String = "AllCollections",
    val allCollectionCount: Int?,
    val collections: List<Collection?>?
  ) {
    /**
     * The list writer receives the collections list as value; a null list writes nothing per item,
     * and a null item is written as a null object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeInt(RESPONSE_FIELDS[1], allCollectionCount)
      it.writeList(RESPONSE_FIELDS[2], collections) { value, listItemWriter -> 
        value?.forEach { collection ->
          listItemWriter.writeObject(collection?.marshaller())
        }
      }
    }

    companion object {
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("allCollectionCount", "allCollectionCount", null, true, null),
        ResponseField.forList("collections", "collections", null, true, null)
      )

      /**
       * __typename must be present, while the count and the list may be null. readList keeps null
       * entries, so a response list such as [obj, null] gives a two-element list with a null
       * second item.
       */
      operator fun invoke(reader: ResponseReader): AllCollections = AllCollections(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        allCollectionCount = reader.readInt(RESPONSE_FIELDS[1]),
        collections = reader.readList<Collection>(RESPONSE_FIELDS[2]) { listItemReader -> listItemReader.readObject<Collection> {
          Collection(it)
        } }
      )

      fun Mapper(): ResponseFieldMapper<AllCollections> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  /**
   * id and collectionName are declared non-optional, so invoke applies !! to them.
   * totalBookmarkCount and lastBookmark may be null.
   */
  data class Collection(
    val __typename: String = "Collection",
    val id: Int,
    val collectionName: String,
    val totalBookmarkCount: Int?,
    val lastBookmark: LastBookmark?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeInt(RESPONSE_FIELDS[1], id)
      it.writeString(RESPONSE_FIELDS[2], collectionName)
      it.writeInt(RESPONSE_FIELDS[3], totalBookmarkCount)
      it.writeObject(RESPONSE_FIELDS[4], lastBookmark?.marshaller())
    }

    companion object {
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("id", "id", null, false, null),
        ResponseField.forString("collectionName", "collectionName", null, false, null),
        ResponseField.forInt("totalBookmarkCount", "totalBookmarkCount", null, true, null),
        ResponseField.forObject("lastBookmark", "lastBookmark", null, true, null)
      )

      /**
       * Fields are read by index into RESPONSE_FIELDS, so reordering that array without updating
       * these indices reads the wrong field.
       */
      operator fun invoke(reader: ResponseReader): Collection = Collection(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        id = reader.readInt(RESPONSE_FIELDS[1])!!,
        collectionName = reader.readString(RESPONSE_FIELDS[2])!!,
        totalBookmarkCount = reader.readInt(RESPONSE_FIELDS[3]),
        lastBookmark = reader.readObject<LastBookmark>(RESPONSE_FIELDS[4]) {
          LastBookmark(it)
        }
      )

      fun Mapper(): ResponseFieldMapper<Collection> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  /**
   * Fragment data is kept apart in fragments, but on the wire its fields are siblings of
   * __typename and content in the same JSON object.
   */
  data class LastBookmark(
    val __typename: String = "Bookmark",
    val content: Content?,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeObject(RESPONSE_FIELDS[1], content?.marshaller())
      // The fragment marshaller writes into the same writer, which places the BookmarkDetails
      // fields beside content instead of nesting them.
      fragments.marshaller().marshal(it)
    }

    companion object {
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("content", "content", null, true, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Fragments(reader) is handed the same reader as this object, because the fragment's fields
       * sit at this level of the response.
       */
      operator fun invoke(reader: ResponseReader): LastBookmark = LastBookmark(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        content = reader.readObject<Content>(RESPONSE_FIELDS[1]) {
          Content(it)
        },
        fragments = Fragments(reader)
      )

      fun Mapper(): ResponseFieldMapper<LastBookmark> = ResponseFieldMapper {
        invoke(it)
      }
    }

    /**
     * The BookmarkDetails fragment is spread without a type condition, so it always applies and is
     * required to be present.
     */
    data class Fragments(
      val bookmarkDetails: BookmarkDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(bookmarkDetails.marshaller())
      }

      companion object {
        val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // The !! means a response lacking this fragment's data throws NullPointerException.
          val bookmarkDetails = reader.readFragment<BookmarkDetails>(RESPONSE_FIELDS[0]) {
            BookmarkDetails.invoke(it)
          }!!

          return Fragments(
            bookmarkDetails = bookmarkDetails
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper {
          invoke(it)
        }
      }
    }
  }

  /**
   * The default __typename is only used when code builds a Content directly; invoke always takes
   * the value from the response.
   */
  data class Content(
    val __typename: String = "DocumentType",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // As with LastBookmark, the fragment's fields are written into this object's writer, not
      // under a nested key.
      fragments.marshaller().marshal(it)
    }

    companion object {
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Content = Content(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        fragments = Fragments(reader)
      )

      fun Mapper(): ResponseFieldMapper<Content> = ResponseFieldMapper {
        invoke(it)
      }
    }

    data class Fragments(
      val photoDetails: PhotoDetails?
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(photoDetails?.marshaller())
      }

      companion object {
        /**
         * The type condition limits the PhotoDetails spread to content whose __typename is Photo.
         */
        val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf(
            "Photo"
          ))))
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // There is no !! here, unlike the bookmark fragment: content that is not a Photo leaves
          // photoDetails null.
          val photoDetails = reader.readFragment<PhotoDetails>(RESPONSE_FIELDS[0]) {
            PhotoDetails.invoke(it)
          }

          return Fragments(
            photoDetails = photoDetails
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper {
          invoke(it)
        }
      }
    }
  }

  companion object {
    /**
     * Returned by operationId(). It is a fixed constant, not computed from QUERY_DOCUMENT here, so
     * editing the document does not change it.
     */
    const val OPERATION_ID: String =
        "9f989c9162be636d3ba83bb43a8506486c783e983fe37c65e8f468c56ba7e083"

    /**
     * The ${'$'} sequences put a literal dollar sign into the raw string. trimMargin strips
     * everything up to each "|" marker, and minify then compacts the text. The fragment
     * definitions must stay in this document because the query spreads them.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
      |query GetAllBoardCollections(${'$'}organizationId: ID!, ${'$'}limit: Int!, ${'$'}offset: Int!, ${'$'}sortBy: CollectionSortKeys, ${'$'}sortOrder: SortOrder) {
      |  allCollections(limit: ${'$'}limit, offset: ${'$'}offset, organizationId: ${'$'}organizationId, sortBy: ${'$'}sortBy, sortOrder: ${'$'}sortOrder) {
      |    __typename
      |    allCollectionCount
      |    collections {
      |      __typename
      |      id
      |      collectionName
      |      totalBookmarkCount
      |      lastBookmark {
      |        __typename
      |        ... BookmarkDetails
      |        content {
      |          __typename
      |          ... PhotoDetails
      |        }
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
     * Must match the name in the query document's "query GetAllBoardCollections" line.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetAllBoardCollections"
    }
  }
}
