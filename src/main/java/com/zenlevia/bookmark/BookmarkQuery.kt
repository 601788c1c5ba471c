/*
 * Defines a GraphQL query that fetches one bookmark by integer id and returns its typename and
 * name. The query carries the id as its only variable, exposes a minified query document and a
 * fixed operation id, and hands request building and response parsing to Apollo's helper classes.
 * On parse, SimpleOperationResponseParser uses responseFieldMapper to build Data, which reads the
 * nullable bookmark object and passes its reader on to Bookmark. The marshallers work the other
 * way, writing fields back by the same RESPONSE_FIELDS indices the readers use.
 */
package com.zenlevia.bookmark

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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class BookmarkQuery(
  val bookmarkId: Int
) : Query<BookmarkQuery.Data, BookmarkQuery.Data, Operation.Variables> {
  /**
   * Marked transient so JVM serialization of the query skips this anonymous object, which captures
   * bookmarkId from the enclosing instance.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The written name must match the $bookmarkId variable declared in QUERY_DOCUMENT, or the
    // server cannot bind the argument.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeInt("bookmarkId", bookmarkId)
    }

    // Builds a new map on each call, so BookmarkQuery(7) yields {"bookmarkId": 7} and callers
    // cannot change the query through it.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["bookmarkId"] = bookmarkId
      return result
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data and the wrapped data type are the same class here, so wrapping returns the parsed value
   * unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data(it)
  }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh okio Buffer so the BufferedSource overload does the parsing.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * This overload always sends the full query text and turns automatic persisted queries off.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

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

  data class Data(
    val bookmark: Bookmark?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], bookmark?.marshaller())
    }

    companion object {
      /**
       * The argument map marks "id" as a variable reference to bookmarkId rather than a literal,
       * and the true flag makes the field optional, so bookmark may be null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject(
          "bookmark",
          "bookmark",
          mapOf<String, Any>(
            "id" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "bookmarkId"
            )
          ),
          true,
          null
        )
      )

      /**
       * A null bookmark in the response leaves Data.bookmark null rather than failing the parse.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
        bookmark = reader.readObject<Bookmark>(RESPONSE_FIELDS[0]) { reader ->
          Bookmark(reader)
        }
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  data class Bookmark(
    val __typename: String = "Bookmark",
    val bookmarkName: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Writes by the same indices used in invoke, so reordering RESPONSE_FIELDS must keep both
      // sides in step.
      writer.writeString(RESPONSE_FIELDS[1], bookmarkName)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString(
          "__typename",
          "__typename",
          null,
          false,
          null
        ),
        ResponseField.forString(
          "bookmarkName",
          "bookmarkName",
          null,
          true,
          null
        )
      )

      /**
       * __typename is declared non-optional, so the !! throws if the response lacks it;
       * bookmarkName stays nullable.
       */
      operator fun invoke(reader: ResponseReader): Bookmark = Bookmark(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        bookmarkName = reader.readString(RESPONSE_FIELDS[1])
      )

      fun Mapper(): ResponseFieldMapper<Bookmark> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "dbd0c76e20ef54fa6cf78e55d2696167d0f7926caec2dec9699d810500261344"

    /**
     * Minified once when the class loads; ${'$'} puts a literal dollar sign into the raw string,
     * because a bare $ would start a Kotlin string template.
     */
    private val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |query Bookmark(${'$'}bookmarkId: Int!) {
        |  bookmark(id: ${'$'}bookmarkId) {
        |    __typename
        |    bookmarkName
        |  }
        |}""".trimMargin()
    )

    /**
     * The returned name matches the operation name written in the query document.
     */
    private val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "Bookmark"
    }
  }
}
