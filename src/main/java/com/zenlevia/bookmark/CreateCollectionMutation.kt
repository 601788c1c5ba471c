/*
 * Defines a GraphQL mutation for the Apollo client that creates a collection from three string
 * arguments and reads back the new collection. The data class holds the arguments and exposes them
 * as request variables. It supplies the minified query document, operation id and name, which
 * OperationRequestBodyComposer turns into a request body. SimpleOperationResponseParser parses the
 * reply through responseFieldMapper into Data, and Data reads the nested CreateCollection. Both
 * result types can also write themselves back out through their marshallers.
 */
package com.zenlevia.bookmark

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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class CreateCollectionMutation(
        val collectionName: String,
        val amgUuid: String,
        val organizationId: String
) : Mutation<CreateCollectionMutation.Data, CreateCollectionMutation.Data, Operation.Variables> {
  /**
   * The variables object is marked Transient so it is left out of Java serialization. It closes
   * over the constructor values, so valueMap and marshaller both report this instance's three
   * fields.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      // These keys must match the $-variable names in QUERY_DOCUMENT and the variableName entries
      // in Data's RESPONSE_FIELDS. If they differ, the request leaves those variables unbound.
      result["collectionName"] = collectionName
      result["amgUuid"] = amgUuid
      result["organizationId"] = organizationId
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        writer.writeString("collectionName", collectionName)
        writer.writeString("amgUuid", amgUuid)
        writer.writeString("organizationId", organizationId)
      }
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

  override fun wrapData(data: Data?): Data? = data

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<CreateCollectionMutation.Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * This overload copies the bytes into an okio Buffer and hands off to the BufferedSource
   * overload. The single-argument overloads below pass ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<CreateCollectionMutation.Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource):
      Response<CreateCollectionMutation.Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<CreateCollectionMutation.Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * This overload and the no-argument one always include the full query document and turn off
   * automatic persisted queries. Only the three-argument overload lets a caller change those
   * flags.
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

  data class Data(
    val createCollection: CreateCollection
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller =
        ResponseFieldMarshaller ({
          it.writeObject(RESPONSE_FIELDS[0], createCollection.marshaller())
        })

    companion object {
      // Each argument entry binds a field argument of createCollection to a request variable. The
      // argument key is amgUUID while the variable is amgUuid, so the two spellings must stay as
      // they are. The false flag marks the field as not optional.
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject(
              "createCollection",
              "createCollection",
              mapOf<String, Any>(
                  "collectionName" to mapOf<String, Any>(
                      "kind" to "Variable",
                      "variableName" to "collectionName"
                  ),
                  "amgUUID" to mapOf<String, Any>(
                      "kind" to "Variable",
                      "variableName" to "amgUuid"
                  ),
                  "organizationId" to mapOf<String, Any>(
                      "kind" to "Variable",
                      "variableName" to "organizationId"
                  )
              ),
              false,
              null
          )
      )

      // readObject returns null when the field is absent or null. The !! then throws a
      // NullPointerException instead of building Data without a collection.
      operator fun invoke(reader: ResponseReader): Data {
        return Data(
            createCollection = reader.readObject<CreateCollection>(RESPONSE_FIELDS[0]) { reader ->
              CreateCollection.invoke(reader)
            }!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * The default for __typename applies only when an instance is built directly. invoke always
   * passes the value read from the response.
   */
  data class CreateCollection(
    val __typename: String = "Collection",
    val id: Int,
    val collectionName: String
  ) {
    /**
     * This writes the fields with the same descriptors, in the same order, that invoke reads. A
     * marshalled object therefore reads back into an equal instance.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller ({
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeInt(RESPONSE_FIELDS[1], id)
      it.writeString(RESPONSE_FIELDS[2], collectionName)
    })

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("id", "id", null, false, null),
          ResponseField.forString("collectionName", "collectionName", null, false, null)
      )

      // All three fields are required. A null from any reader call throws through !!, so a partial
      // CreateCollection is never built.
      operator fun invoke(reader: ResponseReader): CreateCollection {
        return CreateCollection(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            id = reader.readInt(RESPONSE_FIELDS[1])!!,
            collectionName = reader.readString(RESPONSE_FIELDS[2])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<CreateCollection> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "0af300f5109e83e099a1f6aa0156d79724c4def35e35645dfd952e6d2e487138"

    /**
     * The document is minified once, when the companion object is initialized. ${'$'} emits a
     * literal dollar sign, because a bare $ would start a Kotlin string template.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "mutation CreateCollection(${'$'}collectionName: String!, ${'$'}amgUuid: String!, ${'$'}organizationId: String!) {\n  createCollection(collectionName: ${'$'}collectionName, amgUUID: ${'$'}amgUuid, organizationId: ${'$'}organizationId) {\n    __typename\n    id\n    collectionName\n  }\n}"
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "CreateCollection"
    }
  }
}
