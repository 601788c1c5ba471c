/*
 * Maps the slideFields GraphQL fragment between Apollo's response reader and writer and immutable
 * Kotlin data classes. Each class keeps a RESPONSE_FIELDS array in its companion. Its invoke reads
 * those fields in array order, and its marshaller writes them back in the same order. SlideFields
 * reads the nested photosTout object through PhotosTout, which reads an Image-only inline fragment
 * through AsImage, and each Mapper factory lets Apollo call invoke as a ResponseFieldMapper.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.content.type.CustomType

data class SlideFields(
  val __typename: String = "Slide",
  val id: String,
  val caption: String?,
  val credit: String?,
  val title: String?,
  val photosTout: PhotosTout?
) : GraphqlFragment {
  /**
   * Fields are written by index into RESPONSE_FIELDS, so these indices must stay aligned with the
   * array. Slot 1 is a custom-type field, so id goes through writeCustom, and a null photosTout
   * writes a null object.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    writer.writeString(RESPONSE_FIELDS[2], caption)
    writer.writeString(RESPONSE_FIELDS[3], credit)
    writer.writeString(RESPONSE_FIELDS[4], title)
    writer.writeObject(RESPONSE_FIELDS[5], photosTout?.marshaller())
  }

  data class PhotosTout(
    val __typename: String = "MediaUnion",
    val asImage: AsImage?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // asImage is the only fragment branch, so when it is null only __typename is written for
      // this object.
      writer.writeFragment(asImage?.marshaller())
    }

    companion object {
      /**
       * Slot 1 is a fragment field keyed on __typename with a type condition of Image, so the
       * AsImage branch applies only to Image results.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forFragment("__typename", "__typename", listOf(
              ResponseField.Condition.typeCondition(arrayOf("Image"))
          ))

        )

      operator fun invoke(reader: ResponseReader): PhotosTout = reader.run {
        // The field is declared non-nullable, and !! throws if the response has no __typename.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val asImage = readFragment<AsImage>(RESPONSE_FIELDS[1]) { AsImage(it) }
        PhotosTout(
          __typename = __typename,
          asImage = asImage
        )
      }

      fun Mapper(): ResponseFieldMapper<PhotosTout> = ResponseFieldMapper { invoke(it) }
    }
  }

  interface PhotosToutMediaUnion {
    fun marshaller(): ResponseFieldMarshaller
  }

  data class AsImage(
    val __typename: String = "Image",
    val url: String?,
    val resizedUrl: String?
  ) : PhotosToutMediaUnion {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], url)
      writer.writeString(RESPONSE_FIELDS[2], resizedUrl)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, true, null),
        ResponseField.forString("resizedUrl", "resizedUrl", mapOf<String, Any>(
          "w" to "300"
        ), true, null)
      )

      operator fun invoke(reader: ResponseReader): AsImage = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val url = readString(RESPONSE_FIELDS[1])
        val resizedUrl = readString(RESPONSE_FIELDS[2])
        AsImage(
          __typename = __typename,
          url = url,
          resizedUrl = resizedUrl
        )
      }

      fun Mapper(): ResponseFieldMapper<AsImage> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * The GraphQL text of the fragment, whose fields and nesting must match the RESPONSE_FIELDS
     * arrays of all three classes.
     */
    val FRAGMENT_DEFINITION: String =
        "fragment slideFields on Slide {\n  __typename\n  id\n  caption\n  credit\n  title\n  photosTout {\n    __typename\n    ... on Image {\n      url\n      resizedUrl(w: 300)\n    }\n  }\n}"

    /**
     * Array order sets the indices that invoke and marshaller use. Only __typename and id are
     * declared non-nullable; caption, credit, title and photosTout may be null.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("caption", "caption", null, true, null),
        ResponseField.forString("credit", "credit", null, true, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forObject("photosTout", "photosTout", null, true, null)

      )

    operator fun invoke(reader: ResponseReader): SlideFields = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      // id is declared as CustomType.ID and read here as a String, and !! throws if it comes back
      // null.
      val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      val caption = readString(RESPONSE_FIELDS[2])
      val credit = readString(RESPONSE_FIELDS[3])
      val title = readString(RESPONSE_FIELDS[4])
      // The lambda builds PhotosTout from the nested reader of the photosTout object.
      val photosTout = readObject<PhotosTout>(RESPONSE_FIELDS[5]) { PhotosTout(it) }
      SlideFields(
        __typename = __typename,
        id = id,
        caption = caption,
        credit = credit,
        title = title,
        photosTout = photosTout
      )
    }

    /**
     * Wraps invoke so callers that expect a ResponseFieldMapper can parse a whole slide.
     */
    fun Mapper(): ResponseFieldMapper<SlideFields> = ResponseFieldMapper { invoke(it) }
  }
}
