/*
 * Builds and decodes a GraphQL mutation that creates a collection for an organization, using the
 * Apollo runtime API. The three constructor values become operation variables, exposed by the
 * Variables object both as a map and as a marshaller that writes them into the request body from
 * composeRequestBody. Responses flow through the parse overloads into Data, whose companion invoke
 * reads the nested CreateCollection, LastBookmark and Content types. Each type reads and writes
 * its fields by index into its own RESPONSE_FIELDS array, so reading, writing and the array order
 * must stay in step.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseField.Companion.forCustomType
import com.apollographql.apollo.api.ResponseField.Companion.forFragment
import com.apollographql.apollo.api.ResponseField.Companion.forInt
import com.apollographql.apollo.api.ResponseField.Companion.forObject
import com.apollographql.apollo.api.ResponseField.Companion.forString
import com.apollographql.apollo.api.ResponseField.Condition.Companion.typeCondition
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
import com.zenlevia.federatedgql.type.CopilotDetail
import com.zenlevia.federatedgql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import kotlin.jvm.Transient

/**
 * Equality and hashing come only from the three constructor values; copilotDetails defaults to an
 * absent Input, so callers may omit it entirely.
 */
data class CreateMoodboardCollectionMutation(
  val organizationId: String,
  val collectionName: String,
  val copilotDetails: Input<List<CopilotDetail?>> = Input.absent()
) : Mutation<CreateMoodboardCollectionMutation.Data, CreateMoodboardCollectionMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // organizationId and collectionName are always present, copilotDetails only when its Input is
    // defined. For example, Input.absent() gives a two-entry map, while Input.optional(null) gives
    // three entries with copilotDetails mapped to null.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("organizationId", this@CreateMoodboardCollectionMutation.organizationId)
      put("collectionName", this@CreateMoodboardCollectionMutation.collectionName)
      if (this@CreateMoodboardCollectionMutation.copilotDetails.defined) {
        put("copilotDetails", this@CreateMoodboardCollectionMutation.copilotDetails.value)
      }
    }

    // organizationId goes through the CustomType.ID scalar adapter rather than writeString, so the
    // ScalarTypeAdapters passed to composeRequestBody decide how it is encoded.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("organizationId", CustomType.ID,
          this@CreateMoodboardCollectionMutation.organizationId)
      writer.writeString("collectionName", this@CreateMoodboardCollectionMutation.collectionName)
      // An absent Input writes nothing for this key. A defined but null list reaches writeList as
      // null, and each null element inside a list is written as a null object.
      if (this@CreateMoodboardCollectionMutation.copilotDetails.defined) {
        writer.writeList("copilotDetails", this@CreateMoodboardCollectionMutation.copilotDetails.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach { value ->
              listItemWriter.writeObject(value?.marshaller())
            }
          }
        })
      }
    }
  }

  /**
   * QUERY_DOCUMENT is minified once in the companion, so every call returns the same string
   * instance.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT


  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Delegates to Data.invoke, the entry point that reads the whole response tree.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> =   ResponseFieldMapper {
    responseReader -> Data.invoke(responseReader) }

  /**
   * The other three parse overloads all end here, where this operation supplies the mapper used to
   * build Data.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh okio Buffer so they can be read as a BufferedSource.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString) as BufferedSource, scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * The default request bodies send the full query text and turn off automatic persisted queries.
   * Only the three-argument overload lets callers change either flag.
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
   * Returns its input unchanged, so the parsed Data is exactly what callers receive.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val createCollection: CreateCollection
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], this@Data.createCollection.marshaller())
      }

    companion object {
      /**
       * The argument map binds each createCollection argument to the operation variable of the
       * same name. The false marks the field as non-null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          forObject("createCollection", "createCollection", mapOf<String, Any?>("collectionName" to
          mapOf<String, Any?>("kind" to "Variable", "variableName" to "collectionName"),
          "organizationId" to mapOf<String, Any?>("kind" to "Variable", "variableName" to
          "organizationId"),
          "copilotDetails" to mapOf<String, Any?>("kind" to "Variable", "variableName" to
          "copilotDetails")), false, null)
        )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // The !! makes a missing or null createCollection fail with a NullPointerException instead
        // of producing a Data.
        val createCollection = readObject<CreateCollection>(RESPONSE_FIELDS[0]) { reader -> CreateCollection(reader) }!!
        Data(
          createCollection = createCollection
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * The __typename default applies only to direct construction; parsing always passes the value
   * read from the response.
   */
  data class CreateCollection(
    val __typename: String = "Collection",
    val id: Int,
    val collectionName: String,
    val amgUUID: String,
    val totalBookmarkCount: Int?,
    val lastBookmark: LastBookmark?
  ) {
    /**
     * The indices must match the RESPONSE_FIELDS order. Reordering that array without updating
     * these calls would write values under the wrong field names.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@CreateCollection.__typename)
        writer.writeInt(RESPONSE_FIELDS[1], this@CreateCollection.id)
        writer.writeString(RESPONSE_FIELDS[2], this@CreateCollection.collectionName)
        // amgUUID is declared with forCustomType, so the cast to CustomTypeField is needed here
        // and in invoke for the custom-scalar read and write calls.
        writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField,
            this@CreateCollection.amgUUID)
        writer.writeInt(RESPONSE_FIELDS[4], this@CreateCollection.totalBookmarkCount)
        writer.writeObject(RESPONSE_FIELDS[5], this@CreateCollection.lastBookmark?.marshaller())
      }

    companion object {
      /**
       * The fourth argument is nullability: __typename, id, collectionName and amgUUID are
       * required, while totalBookmarkCount and lastBookmark may be null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          forString("__typename", "__typename", null, false, null),
          forInt("id", "id", null, false, null),
          forString("collectionName", "collectionName", null, false, null),
          forCustomType("amgUUID", "amgUUID", null, false, CustomType.ID, null),
          forInt("totalBookmarkCount", "totalBookmarkCount", null, true, null),
          forObject("lastBookmark", "lastBookmark", null, true, null)
        )

      operator fun invoke(reader: ResponseReader): CreateCollection = reader.run {
        // Required fields use !!, so a null in the response throws. The last two fields are taken
        // as they come.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readInt(RESPONSE_FIELDS[1])!!
        val collectionName = readString(RESPONSE_FIELDS[2])!!
        val amgUUID = readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!
        val totalBookmarkCount = readInt(RESPONSE_FIELDS[4])
        // A null lastBookmark never reaches the nested LastBookmark reader and leaves the property
        // null.
        val lastBookmark = readObject<LastBookmark>(RESPONSE_FIELDS[5]) { reader -> LastBookmark(reader) }
        CreateCollection(
          __typename = __typename,
          id = id,
          collectionName = collectionName,
          amgUUID = amgUUID,
          totalBookmarkCount = totalBookmarkCount,
          lastBookmark = lastBookmark
        )
      }

      fun Mapper(): ResponseFieldMapper<CreateCollection> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class LastBookmark(
    val __typename: String = "Bookmark",
    val content: Content?,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@LastBookmark.__typename)
        writer.writeObject(RESPONSE_FIELDS[1], this@LastBookmark.content?.marshaller())
        // Fragment fields are written through the same writer after the bookmark's own fields, not
        // as a nested object, matching how they were read.
        this@LastBookmark.fragments.marshaller().marshal(writer)
      }

    /**
     * Groups the fragments spread into the bookmark selection. BookmarkDetails has no type
     * condition, so it is read for every bookmark.
     */
    data class Fragments(
      val bookmarkDetails: BookmarkDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeFragment(this@Fragments.bookmarkDetails.marshaller())
          }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            forFragment("__typename", "__typename", null)
          )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
            // The value is non-null because the spread is unconditional, so a null result here
            // throws.
            val bookmarkDetails = readFragment<BookmarkDetails>(RESPONSE_FIELDS[0]) { reader -> BookmarkDetails(reader) }!!
            Fragments(
              bookmarkDetails = bookmarkDetails
            )
          }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          forString("__typename", "__typename", null, false, null),
          forObject("content", "content", null, true, null),
          forString("__typename", "__typename", null, false, null)
        )

      operator fun invoke(reader: ResponseReader): LastBookmark = reader.run {
          val __typename = readString(RESPONSE_FIELDS[0])!!
          val content = readObject<Content>(RESPONSE_FIELDS[1]) { reader -> Content(reader) }
          // Fragments reads from the same reader as the bookmark, because fragment fields sit at
          // the same level of the response object as the bookmark's own fields.
          val fragments = Fragments(reader)
          LastBookmark(
            __typename = __typename,
            content = content,
            fragments = fragments
          )
        }

      fun Mapper(): ResponseFieldMapper<LastBookmark> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class Content(
    val __typename: String = "DocumentType",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@Content.__typename)
        this@Content.fragments.marshaller().marshal(writer)
      }

    /**
     * photoDetails is nullable because the PhotoDetails spread applies only when the content
     * object is a Photo.
     */
    data class Fragments(
      val photoDetails: PhotoDetails?
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeFragment(this@Fragments.photoDetails?.marshaller())
          }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            forFragment("__typename", "__typename", listOf(
                typeCondition(arrayOf("Photo"))
              ))
          )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
            val photoDetails = readFragment<PhotoDetails>(RESPONSE_FIELDS[0]) { reader -> PhotoDetails(reader) }
            Fragments(
              photoDetails = photoDetails
            )
          }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          forString("__typename", "__typename", null, false, null),
          forString("__typename", "__typename", null, false, null)
        )

      operator fun invoke(reader: ResponseReader): Content = reader.run {
          val __typename = readString(RESPONSE_FIELDS[0])!!
          // As with LastBookmark, the fragment is read from the same reader after __typename, not
          // from a nested object.
          val fragments = Fragments(reader)
          Content(
            __typename = __typename,
            fragments = fragments
          )
        }

      fun Mapper(): ResponseFieldMapper<Content> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * Returned by operationId(). It is a fixed string and is not computed from QUERY_DOCUMENT
     * here, so editing the query text leaves this value unchanged.
     */
    const val OPERATION_ID: String =
        "389dbaa37e92b2df7ffdd48073f2a70f182809779e48d1967912702a2a9bf554"

    /**
     * Returned by name() and matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "CreateMoodboardCollection"
    }
    /**
     * trimMargin strips each line up to its leading |. The ${'$'} yields a literal dollar sign, so
     * the GraphQL variable names are not treated as Kotlin templates. The fragment definitions are
     * included because the selection spreads BookmarkDetails and PhotoDetails, and minify compacts
     * the whole text once when the companion initializes.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |mutation CreateMoodboardCollection(${'$'}organizationId: ID!, ${'$'}collectionName: String!, ${'$'}copilotDetails: [CopilotDetail]) {
        |  createCollection(collectionName: ${'$'}collectionName, organizationId: ${'$'}organizationId, copilotDetails: ${'$'}copilotDetails) {
        |    __typename
        |    id
        |    collectionName
        |    amgUUID
        |    totalBookmarkCount
        |    lastBookmark {
        |      __typename
        |      ... BookmarkDetails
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
  }
}
