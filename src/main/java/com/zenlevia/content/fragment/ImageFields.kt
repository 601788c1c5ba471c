/*
 * Converts an Image GraphQL fragment between Apollo's response reader and writer and a Kotlin data
 * class. One RESPONSE_FIELDS array describes each field once. The marshaller writes the properties
 * and the companion invoke reads them back, both by index into that array. Mapper exposes invoke
 * to Apollo, and FRAGMENT_DEFINITION holds the query text whose fields mirror the array.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.zenlevia.content.type.CustomType

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "RemoveEmptyParenthesesFromLambdaCall", "PackageDirectoryMismatch", "FunctionName",
    "ClassName", "REDUNDANT_PROJECTION", "REIFIED_TYPE_PARAMETER_NO_INLINE")

data class ImageFields(
  val __typename: String = "Image",
  val id: String,
  val url: String?,
  val resizedUrl: String?,
  val caption: String?,
  val credit: String?,
  val width: Int?,
  val height: Int?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller { writer: ResponseWriter ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      // The id is an ID custom type, so it goes through the custom-type writer and needs the cast
      // to CustomTypeField.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this.id)
      writer.writeString(RESPONSE_FIELDS[2], this.url)
      writer.writeString(RESPONSE_FIELDS[3], this.resizedUrl)
      writer.writeString(RESPONSE_FIELDS[4], this.caption)
      writer.writeString(RESPONSE_FIELDS[5], this.credit)
      writer.writeInt(RESPONSE_FIELDS[6], this.width)
      writer.writeInt(RESPONSE_FIELDS[7], this.height)
    }
  }

  companion object {
    /**
     * Indices 0 to 7 are used by both marshaller and invoke, so reordering or inserting entries
     * must update every index in both. Only __typename and id are marked non-nullable.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("url", "url", null, true, null),
        ResponseField.forString("resizedUrl", "resizedUrl", mapOf("w" to "300"), true, null),
        ResponseField.forString("caption", "caption", null, true, null),
        ResponseField.forString("credit", "credit", null, true, null),
        ResponseField.forInt("width", "width", null, true, null),
        ResponseField.forInt("height", "height", null, true, null)
    )

    val FRAGMENT_DEFINITION: String = "fragment ImageFields on Image {\n" +
        "  __typename\n" +
        "  id\n" +
        "  url\n" +
        "  resizedUrl(w: 300)\n" +
        "  caption\n" +
        "  credit\n" +
        "  width\n" +
        "  height\n" +
        "}"

    /**
     * __typename and id use !!, so a response that lacks either throws NullPointerException. The
     * other six fields simply stay null.
     */
    operator fun invoke(reader: ResponseReader): ImageFields = ImageFields(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        url = reader.readString(RESPONSE_FIELDS[2]),
        resizedUrl = reader.readString(RESPONSE_FIELDS[3]),
        caption = reader.readString(RESPONSE_FIELDS[4]),
        credit = reader.readString(RESPONSE_FIELDS[5]),
        width = reader.readInt(RESPONSE_FIELDS[6]),
        height = reader.readInt(RESPONSE_FIELDS[7])
    )

    /**
     * Each call returns a new mapper that delegates to invoke above.
     */
    fun Mapper(): ResponseFieldMapper<ImageFields> {
      return ResponseFieldMapper { responseReader: ResponseReader ->
        ImageFields(responseReader)
      }
    }
  }
}
