/*
 * Builds and reads a GraphQL mutation that creates a bookmark from an organization id, a name, a
 * copilot id and optional meta text, through Apollo's operation interfaces. The variables object
 * turns the constructor values into a map and into a marshaller that composeRequestBody writes
 * next to the compacted query document. On the way back, parse hands the response to
 * SimpleOperationResponseParser, which calls responseFieldMapper; that builds Data, which in turn
 * reads the nested CreateBookmark. Reading and writing both go by position in each type's
 * RESPONSE_FIELDS array.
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
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.zenlevia.federatedgql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * meta defaults to absent, so it is left out of both the variable map and the request body. A
 * defined Input is always sent, even when it holds null, so the server can tell "not given" from
 * "null".
 */
data class CreateBookmarkMutation(
  val organizationId: String,
  val bookmarkName: String,
  val copilotId: String,
  val meta: Input<String> = Input.absent()
) : Mutation<CreateBookmarkMutation.Data, CreateBookmarkMutation.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
      override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
  }

  /**
   * Data serves as both the raw and the wrapped result type, so no conversion is needed.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * The other three parse overloads all end here: ByteString input is copied into a Buffer, and
   * calls without adapters use ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * These two overloads always send the full query text and never ask for persisted queries. Only
   * the three-argument form lets the caller choose.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters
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
  ): ByteString =
      OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
      // A new map is built on each call, so changes a caller makes to it never reach the
      // operation.
      override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
          this["organizationId"] = organizationId
          this["bookmarkName"] = bookmarkName
          this["copilotId"] = copilotId
          if (meta.defined) this["meta"] = meta.value
       }

      override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
          writer ->
          writer.writeCustom("organizationId", CustomType.ID, organizationId)
          writer.writeString("bookmarkName", bookmarkName)
          writer.writeString("copilotId", copilotId)
          // The cast is needed because an Input's value is nullable, so a defined null is written
          // as a null string.
          if (meta.defined) writer.writeString("meta", meta.value as String?)
      }
  }

  data class CreateBookmark(
    val __typename: String = "Bookmark",
    val id: Int,
    val copilotId: String?,
    val bookmarkName: String?,
    val meta: String?
  ) {
      /**
       * The write order and indexes match RESPONSE_FIELDS 0 to 4, the same positions that invoke
       * reads.
       */
      fun marshaller(): ResponseFieldMarshaller {
          return ResponseFieldMarshaller {
              writer ->
          writer.writeString(RESPONSE_FIELDS[0], __typename)
          writer.writeInt(RESPONSE_FIELDS[1], id)
          writer.writeString(RESPONSE_FIELDS[2], copilotId)
          writer.writeString(RESPONSE_FIELDS[3], bookmarkName)
          writer.writeString(RESPONSE_FIELDS[4], meta)
          }
      }


      companion object {
        operator fun invoke(reader: ResponseReader): CreateBookmark {
          // __typename and id are declared non-optional, so a missing value throws
          // NullPointerException here. The other three fields may come back null.
          val __typename = reader.readString(RESPONSE_FIELDS[0])!!
          val id = reader.readInt(RESPONSE_FIELDS[1])!!
          val copilotId = reader.readString(RESPONSE_FIELDS[2])
          val bookmarkName = reader.readString(RESPONSE_FIELDS[3])
          val meta = reader.readString(RESPONSE_FIELDS[4])
          return CreateBookmark(
         __typename = __typename ,
         id = id ,
         copilotId = copilotId ,
         bookmarkName = bookmarkName ,
         meta = meta
      )
    }

    fun Mapper(): ResponseFieldMapper<CreateBookmark> = object : ResponseFieldMapper<CreateBookmark>  {
                override fun map(responseReader: ResponseReader): CreateBookmark = CreateBookmark.invoke(responseReader)
            }

    /**
     * The fourth argument marks a field as optional. Reordering this array would shift the fields
     * for both invoke and marshaller.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forInt("id", "id", null, false, null),
      ResponseField.forString("copilotId", "copilotId", null, true, null),
      ResponseField.forString("bookmarkName", "bookmarkName", null, true, null),
      ResponseField.forString("meta", "meta", null, true, null)
    )
    }
  }

  data class Data(
    val createBookmark: CreateBookmark
  ) : Operation.Data {
      override fun marshaller(): ResponseFieldMarshaller {
          return ResponseFieldMarshaller {
              writer ->
          writer.writeObject(RESPONSE_FIELDS[0], createBookmark.marshaller())
          }
      }


      companion object {
        operator fun invoke(reader: ResponseReader): Data {
          // The lambda parses the nested object with a sub-reader scoped to it.
          val createBookmark = reader.readObject<CreateBookmark>(RESPONSE_FIELDS[0]) { reader ->
                reader.let { CreateBookmark.invoke(it)}
              } 
          return Data(
         createBookmark = createBookmark!!
      )
    }

    fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data>  {
                override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
            }

    /**
     * Each argument of createBookmark takes its value from the operation variable of the same
     * name; for example, meta comes from $meta.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forObject("createBookmark", "createBookmark", mapOf<String, Any?>(
        "bookmarkName" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "bookmarkName"),
        "organizationId" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "organizationId"),
        "copilotId" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "copilotId"),
        "meta" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "meta")), false, null)
    )
    }
  }

  companion object {
    /**
     * operationId() returns this fixed string for every instance, whatever its variables.
     */
    const val OPERATION_ID: String =
        "7b361ed2ae435279ae085e5fdb9829995e0a48ec2cd22e4c687cd6ca4cb93e14"

    /**
     * ${'$'} puts a literal dollar sign into the text, because a bare $ would start a Kotlin
     * string template. The margin-trimmed text is then compacted by the minifier.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |mutation CreateBookmark(${'$'}organizationId: ID!, ${'$'}bookmarkName: String!, ${'$'}copilotId: String!, ${'$'}meta: String) {
      |  createBookmark(bookmarkName: ${'$'}bookmarkName, organizationId: ${'$'}organizationId, copilotId: ${'$'}copilotId, meta: ${'$'}meta) {
      |    __typename
      |    id
      |    copilotId
      |    bookmarkName
      |    meta
      |  }
      |}
      """.trimMargin()
  )

  /**
   * Matches the operation name declared in QUERY_DOCUMENT.
   */
  val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "CreateBookmark"
  }
  }
}
