/*
 * Defines a GraphQL mutation for Apollo that deletes a collection by integer id, optionally passes
 * a shouldDeleteBookmarks flag, and reads back an optional message. The constructor values feed
 * one variables object, which reports them both as a map and through the input marshaller. Those
 * names must match the variable names in QUERY_DOCUMENT. Response parsing runs through
 * SimpleOperationResponseParser, which uses responseFieldMapper to build Data, and Data then reads
 * the nested DeleteCollection object.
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

data class DeleteBoardCollectionMutation(val deleteCollectionId: Int, val shouldDeleteBookmarks: Input<Boolean> = Input.absent()) : Mutation<DeleteBoardCollectionMutation.Data, DeleteBoardCollectionMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // An absent Input leaves the key out entirely, while a defined null is kept with a null value.
    // For example, id 5 with Input.absent() gives {deleteCollectionId=5}, and Input.optional(true)
    // adds shouldDeleteBookmarks=true.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["deleteCollectionId"] = deleteCollectionId
      if (shouldDeleteBookmarks.defined) {
        result["shouldDeleteBookmarks"] = shouldDeleteBookmarks.value
      }
      return result
    }

    // Mirrors valueMap key for key. These names must match the $-variables in QUERY_DOCUMENT.
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        writer.writeInt("deleteCollectionId", deleteCollectionId)
        if (shouldDeleteBookmarks.defined) {
          writer.writeBoolean("shouldDeleteBookmarks", shouldDeleteBookmarks.value)
        }
      }
    }
  }

  /**
   * Returns the fixed id string from the companion; it is not computed from the document at
   * runtime.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Wraps Data's invoke so the parser can build Data from a reader over the response's data
   * object.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return ResponseFieldMapper { Data(it) }
  }

  /**
   * Every other parse overload ends here: ByteStrings are copied into a fresh okio Buffer, and
   * missing adapters default to ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Both shorter overloads fix autoPersistQueries to false and withQueryDocument to true; only the
   * three-argument overload lets callers change these.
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

  /**
   * Data is returned unchanged, because the mutation uses Data for both its data and view types.
   */
  override fun wrapData(data: Data?): Data? = data

  companion object {
    const val OPERATION_ID: String =
        "01468e36835420c3b8704dbab37958b7aca204ea84fd2718e6c92ed1158e24f1"

    /**
     * Minified once when the companion initializes; the $-names here must match the keys written
     * by valueMap and the marshaller.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      mutation DeleteBoardCollection(${'$'}deleteCollectionId: Int!, ${'$'}shouldDeleteBookmarks: Boolean) {
        deleteCollection(id: ${'$'}deleteCollectionId, shouldDeleteBookmarks: ${'$'}shouldDeleteBookmarks) {
          __typename
          message
        }
      }
      """
        )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "DeleteBoardCollection"
    }
  }

  /**
   * deleteCollection is null when the server returns null for it, which the field's optional flag
   * in RESPONSE_FIELDS permits.
   */
  data class Data(val deleteCollection: DeleteCollection?) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = object :
        ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        // A null deleteCollection passes a null marshaller, so the field is written as null.
        writer.writeObject(RESPONSE_FIELDS[0], deleteCollection?.marshaller())
      }
    }

    companion object {
      /**
       * The arguments map binds the field's id and shouldDeleteBookmarks arguments to the
       * operation variables by name; the true marks the field optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("deleteCollection", "deleteCollection",
          mapOf<String, Any>(
            "id" to mapOf("kind" to "Variable", "variableName" to "deleteCollectionId"),
            "shouldDeleteBookmarks" to mapOf("kind" to "Variable", "variableName" to
                "shouldDeleteBookmarks")
          ), true, null)
      )

      /**
       * readObject hands the lambda a reader scoped to the nested object and yields null when the
       * field is null.
       */
      operator fun invoke(reader: ResponseReader): Data {
        return Data(
          reader.readObject<DeleteCollection>(RESPONSE_FIELDS[0]) { reader ->
                  var result = DeleteCollection.invoke(reader)
                  result
                }
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * __typename defaults to "Message" only for direct construction; parsed instances keep whatever
   * the server sent.
   */
  data class DeleteCollection(
    val __typename: String = "Message",
    val message: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], message)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("message", "message", null, true, null)
      )

      /**
       * The indexes into RESPONSE_FIELDS must agree with marshaller. __typename is non-optional,
       * so !! throws if it is missing, while message may be null.
       */
      operator fun invoke(reader: ResponseReader): DeleteCollection {
        return DeleteCollection(
            reader.readString(RESPONSE_FIELDS[0])!!,
            reader.readString(RESPONSE_FIELDS[1])
        )
      }

      fun Mapper(): ResponseFieldMapper<DeleteCollection> = ResponseFieldMapper { invoke(it) }
    }
  }
}
