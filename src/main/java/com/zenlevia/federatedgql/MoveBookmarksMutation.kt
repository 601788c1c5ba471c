/*
 * Sends the moveBookmarks GraphQL mutation with two integer collection ids and an optional list of
 * strings, and reads back an optional object holding a type name and a nullable message.
 * Constructor arguments reach the request through the variables object, both as a plain map and
 * through an InputFieldMarshaller. The request-body and parse overloads hand off to Apollo
 * helpers, with this operation supplying the query document, id and name. Parsing goes through
 * Data.Mapper, which gives the nested reader to MoveBookmarks.Mapper. The marshallers write fields
 * in the same order as each RESPONSE_FIELDS array.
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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class MoveBookmarksMutation(
  val fromCollectionId: Int,
  val toCollectionId: Int,
  val copilotIds: Input<List<String>?> = Input.absent()
) : Mutation<MoveBookmarksMutation.Data, MoveBookmarksMutation.Data, Operation.Variables> {
  /**
   * Marked transient so Java serialization skips this anonymous object. It reads the constructor
   * properties on every call, so its output always matches this instance.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      val __result = mutableMapOf<String, Any?>()
      __result["fromCollectionId"] = fromCollectionId
      __result["toCollectionId"] = toCollectionId
      // An absent Input leaves the key out, so the map has two entries. A defined Input holding
      // null adds a third entry whose value is null.
      if(copilotIds.defined) {
        __result["copilotIds"] = copilotIds.value
      }
      return __result
    }

    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller {
        writer ->
        writer.writeInt(fieldName = "fromCollectionId", value = fromCollectionId)
        writer.writeInt(fieldName = "toCollectionId", value = toCollectionId)
        if(copilotIds.defined) {
          val value = copilotIds.value
          // A null list is passed as a null ListWriter, which writes an explicit null. Otherwise
          // each string is written in list order.
          writer.writeList(fieldName = "copilotIds", listWriter = if(value != null) { InputFieldWriter.ListWriter { listItemWriter -> value.forEach {
              item ->
              listItemWriter.writeString(value = item)
            } } } else null)
        }
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Returns a fresh mapper on each call. Data.Companion.Mapper keeps no state between calls.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Companion.Mapper()

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * The false and true flags turn off automatic persisted queries and include the full query
   * document in the body.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false,
      true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  override fun operationId(): String = OPERATION_ID

  /**
   * Data is both the raw and the wrapped type, so it is returned unchanged, including when it is
   * null.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val moveBookmarks: MoveBookmarks?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      // When moveBookmarks is null, the marshaller passed is null, so the object field is written
      // as null.
      it.writeObject(field = RESPONSE_FIELDS[0], marshaller =
          moveBookmarks?.marshaller())}

    companion object {
      /**
       * Each argument points to a variable by name, so its value comes from variables() when the
       * request is built. optional = true lets the field be null in a response.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject(
          responseName = "moveBookmarks",
          fieldName = "moveBookmarks",
          arguments = mapOf("fromCollectionId" to mapOf("kind" to "Variable",
              "variableName" to "fromCollectionId"), "toCollectionId" to mapOf("kind" to
              "Variable", "variableName" to "toCollectionId"), "copilotIds" to mapOf("kind" to
              "Variable", "variableName" to "copilotIds")),
          optional = true,
          conditions = null
        )
      )

      /**
       * readObject calls the nested lambda only for a non-null object. A null field yields
       * Data(moveBookmarks = null).
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        Data(
          moveBookmarks = it.readObject<MoveBookmarks>(RESPONSE_FIELDS[0]) { reader ->
            MoveBookmarks.Mapper().map(reader) })
      }

      operator fun invoke(reader: ResponseReader): Data = Mapper().map(responseReader = reader)
    }
  }

  /**
   * __typename defaults to "Message" when the object is built directly. Mapper always sets it from
   * the response.
   */
  data class MoveBookmarks(
    val __typename: String = "Message",
    val message: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(field = RESPONSE_FIELDS[0], value = __typename)
      it.writeString(field = RESPONSE_FIELDS[1], value = message)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("message", "message", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<MoveBookmarks> = ResponseFieldMapper {
        // __typename is declared non-optional, so a null in the response throws at the !!
        // assertion.
        MoveBookmarks(
          __typename = it.readString(RESPONSE_FIELDS[0])!!,
          message = it.readString(RESPONSE_FIELDS[1])
        )
      }

      operator fun invoke(reader: ResponseReader): MoveBookmarks = Mapper().map(responseReader = reader)
    }
  }

  companion object {
    /**
     * Returned by operationId(). The request composer can send it in place of the document when
     * automatic persisted queries are on.
     */
    const val OPERATION_ID: String =
        "d5df18d49ecfe146f7466d06a566c8e761d163617dc691946df501cf3754eff0"

    /**
     * Minified once, when the companion is initialised. The ${'$'} sequences produce the literal
     * dollar signs of GraphQL variables inside the raw string.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |mutation MoveBookmarks(${'$'}fromCollectionId: Int!, ${'$'}toCollectionId: Int!, ${'$'}copilotIds: [String]) {
      |  moveBookmarks(fromCollectionId: ${'$'}fromCollectionId, toCollectionId: ${'$'}toCollectionId, copilotIds: ${'$'}copilotIds) {
      |    __typename
      |    message
      |  }
      |}
      """.trimMargin())

    /**
     * Returned by name(). Its string matches the operation name in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "MoveBookmarks"
    }
  }
}
