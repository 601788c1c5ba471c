/*
 * Converts a Photo fragment between Apollo's response reader and writer and an immutable Kotlin
 * value. RESPONSE_FIELDS holds the shared field list: invoke reads each entry by index from a
 * ResponseReader to build the data class, and marshaller writes the same indices back in the same
 * order. FRAGMENT_DEFINITION carries the query text that selects those fields, and Mapper wraps
 * invoke so it can be passed wherever a ResponseFieldMapper is expected.
 */
package com.zenlevia.federatedgql.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.zenlevia.federatedgql.type.CustomType

data class PhotoDetails(
    val __typename: String = "Photo",
  val id: String,
  val url: Any?,
  val width: Int?,
  val height: Int?,
  val credit: String?,
  val isBookmarked: Boolean?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], this@PhotoDetails.__typename)
        // The id field is a custom scalar, so it goes through writeCustom with the CustomTypeField
        // cast, leaving the conversion to whatever adapter is registered for CustomType.ID.
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
        writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, url)
        writer.writeInt(RESPONSE_FIELDS[3], width)
        writer.writeInt(RESPONSE_FIELDS[4], height)
        writer.writeString(RESPONSE_FIELDS[5], credit)
        writer.writeBoolean(RESPONSE_FIELDS[6], isBookmarked)
      }
    }

  companion object {
    /**
     * Position matters, because marshal and invoke refer to fields only by index, so inserting an
     * entry shifts every later one. Only __typename and id pass false for nullability.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID as ScalarType, null), ResponseField.forCustomType("url", "url", null, true, CustomType.URI as ScalarType, null), ResponseField.forInt("width", "width", null, true, null), ResponseField.forInt("height", "height", null, true, null), ResponseField.forString("credit", "credit", null, true, null), ResponseField.forBoolean("isBookmarked", "isBookmarked", null, true, null))

    /**
     * trimMargin strips each line's leading whitespace up to the bar, so the stored text is the
     * plain fragment body.
     */
    val FRAGMENT_DEFINITION: String = """fragment PhotoDetails on Photo {
        |  __typename
        |  id
        |  url
        |  width
        |  height
        |  credit
        |  isBookmarked
        |}""".trimMargin()

    operator fun invoke(reader: ResponseReader): PhotoDetails {
      // The !! matches the non-nullable field entries, so a null __typename or id throws instead
      // of building a partial object.
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      // url stays Any? because its runtime type depends on the adapter registered for
      // CustomType.URI.
      val url = reader.readCustomType<Any>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)
      val width = reader.readInt(RESPONSE_FIELDS[3])
      val height = reader.readInt(RESPONSE_FIELDS[4])
      val credit = reader.readString(RESPONSE_FIELDS[5])
      val isBookmarked = reader.readBoolean(RESPONSE_FIELDS[6])
      return PhotoDetails(__typename, id, url, width, height, credit, isBookmarked)
    }

    fun Mapper(): ResponseFieldMapper<PhotoDetails> = ResponseFieldMapper { invoke(it) }
  }
}
