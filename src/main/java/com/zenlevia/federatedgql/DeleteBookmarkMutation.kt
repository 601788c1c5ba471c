/*
 * Builds the DeleteBookmark GraphQL mutation for the Apollo client and parses its reply. Callers
 * set either, both or neither of the two id lists, and the variables object turns only the defined
 * ones into the variable map and the request JSON. composeRequestBody sends that JSON with the
 * minified query document. On the way back, parse hands the bytes to
 * SimpleOperationResponseParser, which uses responseFieldMapper; Data and then DeleteBookmark read
 * their fields by position from their RESPONSE_FIELDS arrays, and both can write themselves back
 * out through marshallers built on the same arrays.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Each argument defaults to absent, so it is left out of the request rather than sent as null; for
 * example, bulkIds defined as [3, 4] with bulkCopilotIds absent yields the variable map
 * {bulkIds=[3, 4]} and no bulkCopilotIds key.
 */
data class DeleteBookmarkMutation(
  val bulkIds: Input<List<Int??>> = Input.Companion.absent(),
  val bulkCopilotIds: Input<List<String??>> = Input.Companion.absent()
) : Mutation<DeleteBookmarkMutation.Data, DeleteBookmarkMutation.Data, Operation.Variables> {
  /**
   * Marked transient so JVM serialization of the mutation skips this anonymous object, which
   * refers back to the enclosing instance.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap():
        Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      // The defined check separates absent from explicitly null: a defined Input whose value is
      // null still adds the key, with a null value.
      if (this@DeleteBookmarkMutation.bulkIds.defined) {
        result["bulkIds"] = this@DeleteBookmarkMutation.bulkIds.value
      }
      if (this@DeleteBookmarkMutation.bulkCopilotIds.defined) {
        result["bulkCopilotIds"] = this@DeleteBookmarkMutation.bulkCopilotIds.value
      }
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      return object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
          if (this@DeleteBookmarkMutation.bulkIds.defined) {
            // When a defined value is null, the let yields null and writeList gets no list writer,
            // so the field is still written, as null; otherwise each item goes through writeInt.
            writer.writeList("bulkIds", bulkIds.value?.let { itValue ->
              InputFieldWriter.ListWriter { listItemWriter ->
                itValue.forEach { itItemValue ->
                  listItemWriter.writeInt(itItemValue)
                }
              }
            })}
          if (this@DeleteBookmarkMutation.bulkCopilotIds.defined) {
            // Same handling as bulkIds, with each item written as a string.
            writer.writeList("bulkCopilotIds", bulkCopilotIds.value?.let { itValue ->
              InputFieldWriter.ListWriter { listItemWriter ->
                itValue.forEach { itItemValue ->
                  listItemWriter.writeString(itItemValue)
                }
              }
            })}
        }
      }
    }
  }


  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Builds Data from the reader the parser supplies; Data.Mapper() returns an equivalent mapper.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper<Data> {
      Data.invoke(it)
    }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this,
      scalarTypeAdapters)

  /**
   * Wraps the bytes in an okio Buffer so every parse overload ends in the BufferedSource version.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Without explicit flags, the body carries the full query document and does not ask for a
   * persisted query.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(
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
   * Data serves as both the raw and the wrapped type, so it passes through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val deleteBookmark: DeleteBookmark?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
          writer -> writer.writeObject(RESPONSE_FIELDS[0], this@Data.deleteBookmark?.marshaller())
      }


    companion object {
      /**
       * The argument map binds deleteBookmark's arguments to the operation variables of the same
       * names, and the true flag marks the field nullable, so a null deleteBookmark reads as null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("deleteBookmark", "deleteBookmark", mapOf<String, Any>(
      "bulkIds"
      to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName"
            to "bulkIds"),
      "bulkCopilotIds"
      to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName"
            to "bulkCopilotIds")),
      true, null)
      )

      operator fun invoke(reader: ResponseReader): DeleteBookmarkMutation.Data {
        val deleteBookmark = reader.readObject<DeleteBookmarkMutation.DeleteBookmark>(RESPONSE_FIELDS[0])
        { reader1 -> DeleteBookmarkMutation.DeleteBookmark.invoke(reader1) }
        return DeleteBookmarkMutation.Data(deleteBookmark)
      }

      fun Mapper(): ResponseFieldMapper<DeleteBookmarkMutation.Data> = ResponseFieldMapper<DeleteBookmarkMutation.Data>
      {
        Data.invoke(it)
      }
    }
  }

  data class DeleteBookmark(
    val __typename: String = "Message",
    val message: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0],
      this.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this.message)
    }


    companion object {
      /**
       * Order matters: index 0 is __typename, declared non-null, and index 1 is message, declared
       * nullable; invoke and the marshaller both rely on these positions.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("message", "message", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): DeleteBookmarkMutation.DeleteBookmark {
          // The !! makes a missing or null __typename throw a NullPointerException, while a null
          // message is kept as null.
          return DeleteBookmarkMutation.DeleteBookmark(reader.readString(RESPONSE_FIELDS[0])!!, reader.readString(RESPONSE_FIELDS[1]))
      }

      fun Mapper(): ResponseFieldMapper<DeleteBookmarkMutation.DeleteBookmark> = ResponseFieldMapper<DeleteBookmarkMutation.DeleteBookmark>
      {
        DeleteBookmark.invoke(it)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "a42f58157d9ca34e812f604c2a8d20937027670ad16497b8a5244ba6fc8fafbf"

    /**
     * Minified once when the companion object loads; the selection order, __typename then message,
     * matches the RESPONSE_FIELDS order.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      "mutation DeleteBookmark(\$bulkIds: [Int], \$bulkCopilotIds: [String]) {\n  deleteBookmark(bulkIds: \$bulkIds, bulkCopilotIds: \$bulkCopilotIds) {\n    __typename\n    message\n  }\n}"
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "DeleteBookmark"
    }
  }
}
