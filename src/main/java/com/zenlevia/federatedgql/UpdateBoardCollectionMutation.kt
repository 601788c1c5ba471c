/*
 * Builds a GraphQL mutation that updates a board collection and turns the server's reply into
 * typed Kotlin objects through the Apollo runtime. The constructor arguments become the
 * operation's variables. The inner variables object exposes them both as a map and as a
 * marshaller, and each includes an optional argument only when its Input is defined.
 * composeRequestBody pairs those variables with the minified QUERY_DOCUMENT. Every parse overload
 * ends in SimpleOperationResponseParser, which calls responseFieldMapper to build the tree Data,
 * then UpdateCollection, then LastBookmark, then Content, each reading its fields by index from
 * its own RESPONSE_FIELDS. The marshaller methods write that same tree back in the same field
 * order.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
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
import com.zenlevia.federatedgql.type.CopilotDetail

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Input.absent() and a defined Input holding null are sent differently: absent leaves the key out
 * of the variables, so the argument is not sent, while a defined null puts the key with a null
 * value. For example, collectionName left absent omits "collectionName", and a defined null sends
 * "collectionName" as null.
 */
data class UpdateBoardCollectionMutation(
  val updateCollectionId: Int,
  val collectionName: Input<String?> = Input.absent(),
  val copilotDetails: Input<List<CopilotDetail?>?> = Input.absent(),
  val addCopilotDetails: Input<List<CopilotDetail?>?> = Input.absent(),
  val removeCopilotIds: Input<List<String?>?> = Input.absent()
) : Mutation<UpdateBoardCollectionMutation.Data, UpdateBoardCollectionMutation.Data, Operation.Variables> {
  /**
   * The field is marked transient so Java serialization skips it; it holds no state of its own and
   * only reads the constructor properties when called.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // A fresh map is built on each call. updateCollectionId is a non-null Int, so it is always
    // present, and the other four keys appear only when their Input is defined.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("updateCollectionId", updateCollectionId)
      if (collectionName.defined) {
        put("collectionName", collectionName.value)
      }
      if (copilotDetails.defined) {
        put("copilotDetails", copilotDetails.value)
      }
      if (addCopilotDetails.defined) {
        put("addCopilotDetails", addCopilotDetails.value)
      }
      if (removeCopilotIds.defined) {
        put("removeCopilotIds", removeCopilotIds.value)
      }
    }

    // This must write the same keys under the same conditions as valueMap, and the names must
    // match the variables declared in QUERY_DOCUMENT, or the server sees arguments it does not
    // expect.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      it.writeInt("updateCollectionId", updateCollectionId)
      if (collectionName.defined) {
        it.writeString("collectionName", collectionName.value)
      }
      if (copilotDetails.defined) {
        // A defined null list is passed to writeList as null rather than as an empty list, which
        // keeps it distinct from an empty list. A non-null list is written item by item.
        it.writeList("copilotDetails", copilotDetails.value.let { it1 -> if (it1 == null) null else InputFieldWriter.ListWriter { listItemWriter ->
          for (item in it1) {
            // A null element calls writeObject(null), so a list like [a, null] writes a's
            // marshaller and then a null entry, and keeps the element count and positions.
            listItemWriter.writeObject(item?.marshaller())
          }
          } })
      }
      if (addCopilotDetails.defined) {
        it.writeList("addCopilotDetails", addCopilotDetails.value.let { it1 -> if (it1 == null) null else InputFieldWriter.ListWriter { listItemWriter ->
          for (item in it1) {
            listItemWriter.writeObject(item?.marshaller())
          }
          } })
      }
      if (removeCopilotIds.defined) {
        it.writeList("removeCopilotIds", removeCopilotIds.value.let { it1 -> if (it1 == null) null else InputFieldWriter.ListWriter { listItemWriter ->
          for (item in it1) {
            // Ids are written as plain strings in list order, and null ids pass through unchanged.
            listItemWriter.writeString(item)
          }
          } })
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The same variables instance is returned on every call, and its values reflect the immutable
   * constructor properties.
   */
  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The mapper starts at the response root, where the only field read is updateCollection.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper { responseReader -> Data(responseReader) }

  /**
   * The ByteString and default-adapter overloads below all end here. The parser reads the JSON
   * envelope and hands the data object to responseFieldMapper.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The bytes are copied into an okio Buffer so they can be read as a BufferedSource.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters) =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * This always includes the full query document and turns off automatic persisted queries.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters
      )

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  /**
   * Callers choose here whether to use automatic persisted queries and whether to include the
   * document text.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters
      )

  override fun operationId(): String = OPERATION_ID

  /**
   * Data is both the raw and the wrapped type, so the value is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val updateCollection: UpdateCollection
  ) : Operation.Data {
    /**
     * The single field is written as a nested object using the marshaller of updateCollection.
     */
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller.invoke { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], updateCollection.marshaller())
      }
    }

    companion object {
      /**
       * The argument map ties each argument of updateCollection to the variable of the same role,
       * for example id to updateCollectionId. The false flag marks the field as non-nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("updateCollection", "updateCollection", mapOf<String, Any?>(
          "id" to mapOf<String, Any?>(
          "kind" to "Variable",
          "variableName" to "updateCollectionId"
          ),
          "collectionName" to mapOf<String, Any?>(
          "kind" to "Variable",
          "variableName" to "collectionName"
          ),
          "copilotDetails" to mapOf<String, Any?>(
          "kind" to "Variable",
          "variableName" to "copilotDetails"
          ),
          "addCopilotDetails" to mapOf<String, Any?>(
          "kind" to "Variable",
          "variableName" to "addCopilotDetails"
          ),
          "removeCopilotIds" to mapOf<String, Any?>(
          "kind" to "Variable",
          "variableName" to "removeCopilotIds"
          )
        ), false, null)
      )

      /**
       * The !! throws a NullPointerException if updateCollection is null or missing, because Data
       * cannot hold a null there.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val updateCollection = readObject<UpdateCollection>(RESPONSE_FIELDS[0]) { reader ->
          UpdateCollection(reader)
        }!!


        Data(
          updateCollection = updateCollection
        )
      }
    }
  }

  data class UpdateCollection(
    val __typename: String = "Collection",
    val id: Int,
    val collectionName: String,
    val lastBookmark: LastBookmark?,
    val totalBookmarkCount: Int?
  ) {
    /**
     * The writes follow the indices of RESPONSE_FIELDS, and lastBookmark is written as null when
     * absent.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeInt(RESPONSE_FIELDS[1], id)
        writer.writeString(RESPONSE_FIELDS[2], collectionName)
        writer.writeObject(RESPONSE_FIELDS[3], lastBookmark?.marshaller())
        writer.writeInt(RESPONSE_FIELDS[4], totalBookmarkCount)
      }
    }

    companion object {
      /**
       * Only lastBookmark and totalBookmarkCount are flagged nullable. That matches which reads in
       * invoke skip the !!.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("id", "id", null, false, null),
        ResponseField.forString("collectionName", "collectionName", null, false, null),
        ResponseField.forObject("lastBookmark", "lastBookmark", null, true, null),
        ResponseField.forInt("totalBookmarkCount", "totalBookmarkCount", null, true, null)
      )

      /**
       * The fields are read in index order. A null __typename, id or collectionName throws at its
       * !!.
       */
      operator fun invoke(reader: ResponseReader): UpdateCollection = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readInt(RESPONSE_FIELDS[1])!!
        val collectionName = readString(RESPONSE_FIELDS[2])!!
        val lastBookmark = readObject<LastBookmark>(RESPONSE_FIELDS[3]) { reader ->
          LastBookmark(reader)
        }

        val totalBookmarkCount = readInt(RESPONSE_FIELDS[4])

        UpdateCollection(
          __typename = __typename,
          id = id,
          collectionName = collectionName,
          lastBookmark = lastBookmark,
          totalBookmarkCount = totalBookmarkCount
        )
      }
    }
  }

  data class LastBookmark(
    val __typename: String = "Bookmark",
    val content: Content?,
    val fragments: Fragments
  ) {
    /**
     * The fragment fields are written into this same object rather than under a nested key.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], content?.marshaller())
        // fragments writes with the same writer, so the BookmarkDetails fields sit next to
        // __typename and content in one JSON object.
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val bookmarkDetails: BookmarkDetails
    ) {
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller.invoke { writer ->
          writer.writeFragment(bookmarkDetails.marshaller())
        }
      }

      companion object {
        /**
         * The fragment has no type condition, so it is always read, which is why the !! below is
         * expected to hold.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val bookmarkDetails = readFragment<BookmarkDetails>(RESPONSE_FIELDS[0]) { reader ->
            BookmarkDetails(reader)
          }!!


          Fragments(
            bookmarkDetails = bookmarkDetails
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("content", "content", null, true, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * The fields are read in this order: __typename, then content, then the fragment.
       */
      operator fun invoke(reader: ResponseReader): LastBookmark = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val content = readObject<Content>(RESPONSE_FIELDS[1]) { reader ->
          Content(reader)
        }
        // Fragments reads from this same reader rather than a nested object, so BookmarkDetails is
        // built from the lastBookmark object's own fields.
        val fragments = LastBookmark.Fragments(reader)

        LastBookmark(
          __typename = __typename,
          content = content,
          fragments = fragments
        )
      }
    }
  }

  data class Content(
    val __typename: String = "DocumentType",
    val fragments: Fragments
  ) {
    /**
     * Like LastBookmark, this writes __typename and then merges the fragment's fields into the
     * same object.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val photoDetails: PhotoDetails?
    ) {
      /**
       * photoDetails is null whenever content was not a Photo.
       */
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller.invoke { writer ->
          writer.writeFragment(photoDetails?.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Photo"))))
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val photoDetails = readFragment<PhotoDetails>(RESPONSE_FIELDS[0]) { reader ->
            PhotoDetails(reader)
          }


          Fragments(
            photoDetails = photoDetails
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * __typename is read first, then the Photo fragment is tried against the same object.
       */
      operator fun invoke(reader: ResponseReader): Content = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Content.Fragments(reader)

        Content(
          __typename = __typename,
          fragments = fragments
        )
      }
    }
  }

  companion object {
    /**
     * operationId() returns this value.
     */
    const val OPERATION_ID: String =
        "ee553c3d9c137dc5e8b95f87844cd97575bb4a30fede50ca7522421100df5bfb"

    /**
     * The minified document is built once, when the companion object initializes. trimMargin
     * strips the leading "|" from each line, and the ${'$'} sequences produce a literal dollar
     * sign, because a bare $ would start a Kotlin string template. The fragment definitions must
     * stay in the document because the selection set spreads them.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |mutation UpdateBoardCollection(${'$'}updateCollectionId: Int!, ${'$'}collectionName: String, ${'$'}copilotDetails: [CopilotDetail], ${'$'}addCopilotDetails: [CopilotDetail], ${'$'}removeCopilotIds: [String]) {
          |  updateCollection(id: ${'$'}updateCollectionId, collectionName: ${'$'}collectionName, copilotDetails: ${'$'}copilotDetails, addCopilotDetails: ${'$'}addCopilotDetails, removeCopilotIds: ${'$'}removeCopilotIds) {
          |    __typename
          |    id
          |    collectionName
          |    lastBookmark {
          |      __typename
          |      ... BookmarkDetails
          |      content {
          |        __typename
          |        ... PhotoDetails
          |      }
          |    }
          |    totalBookmarkCount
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
     * This name must equal the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "UpdateBoardCollection"
    }
  }
}
