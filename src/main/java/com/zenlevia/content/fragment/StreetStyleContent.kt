/*
 * Maps a GraphQL "StreetStyleContent" fragment response into Kotlin values and writes those values
 * back out through Apollo's reader and writer interfaces. Each class's companion `invoke` reads
 * fields from a `ResponseReader` in the order of its `RESPONSE_FIELDS` array, and its `marshaller`
 * writes them back in the same order. Reading goes from `StreetStyleContent`, to its `photosTout`
 * object, to the `Image` fragment held as `AsImage`. The array indices, the reader calls and the
 * writer calls must stay aligned within each class.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.zenlevia.content.type.CustomType

data class StreetStyleContent(
  val __typename: String = "Content",
  val id: String,
  val url: String?,
  val slug: String,
  val title: String,
  val photosTout: PhotosTout?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    // The `id` field is declared as a custom ID type, so it needs the `CustomTypeField` cast to be
    // written as a custom scalar.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    writer.writeString(RESPONSE_FIELDS[2], url)
    writer.writeString(RESPONSE_FIELDS[3], slug)
    writer.writeString(RESPONSE_FIELDS[4], title)
    // When `photosTout` is null, a null marshaller is passed, so the object field is written as
    // null.
    writer.writeObject(RESPONSE_FIELDS[5], photosTout?.marshaller())
  }

  data class PhotosTout(
    val __typename: String = "MediaUnion",
    val asImage: AsImage?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The value is copied into a local so that the null check and the `marshaller` call use the
      // same reference.
      val fragment_asImage = asImage
      writer.writeFragment(fragment_asImage?.marshaller())
    }

    companion object {
      /**
       * Entry 1 is a fragment slot guarded by an "Image" type condition, not a real field, and it
       * reuses the "__typename" name.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forFragment("__typename", "__typename",
          listOf(ResponseField.Condition.typeCondition(arrayOf("Image"))))
      )

      operator fun invoke(reader: ResponseReader): PhotosTout =
          reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // The block builds an `AsImage` only when the reader resolves the Image fragment;
        // otherwise `asImage` stays null.
        val asImage = readFragment(RESPONSE_FIELDS[1]) { reader ->
          AsImage(reader)
        }
        PhotosTout(
          __typename = __typename,
          asImage = asImage
        )
      }

      fun Mapper(): ResponseFieldMapper<PhotosTout> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class AsImage(
    val __typename: String = "Image",
    val url: String?,
    val resizedUrl: String?,
    val width: Int?,
    val height: Int?
  ) : PhotosToutMediaUnion {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], url)
      writer.writeString(RESPONSE_FIELDS[2], resizedUrl)
      writer.writeInt(RESPONSE_FIELDS[3], width)
      writer.writeInt(RESPONSE_FIELDS[4], height)
    }

    companion object {
      /**
       * The `w` argument of 300 on `resizedUrl` matches `resizedUrl(w: 300)` in
       * `FRAGMENT_DEFINITION`.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forString("url", "url", null, true,
          null), ResponseField.forString("resizedUrl", "resizedUrl", mapOf(Pair("w", "300")), true,
          null), ResponseField.forInt("width", "width", null, true, null),
          ResponseField.forInt("height", "height", null, true, null))

      operator fun invoke(reader: ResponseReader): AsImage = reader.run {
        AsImage(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          url = readString(RESPONSE_FIELDS[1]),
          resizedUrl = readString(RESPONSE_FIELDS[2]),
          width = readInt(RESPONSE_FIELDS[3]),
          height = readInt(RESPONSE_FIELDS[4])
        )
      }

      fun Mapper(): ResponseFieldMapper<AsImage> = ResponseFieldMapper { invoke(it) }
    }
  }

  interface PhotosToutMediaUnion {
    fun marshaller(): ResponseFieldMarshaller
  }

  companion object {
    /**
     * The order here fixes the indices 0 to 5 used by both `marshaller` and `invoke`; reordering
     * an entry means updating both.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
        "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false,
        CustomType.ID, null), ResponseField.forString("url", "url", null, true, null),
        ResponseField.forString("slug", "slug", null, false, null),
        ResponseField.forString("title", "title", null, false, null),
        ResponseField.forObject("photosTout", "photosTout", null, true, null))

    /**
     * This is the fragment text sent with queries; the field order and arguments correspond to the
     * `RESPONSE_FIELDS` arrays in this file.
     */
    val FRAGMENT_DEFINITION: String =
        "fragment StreetStyleContent on Content {\n  __typename\n  id\n  url\n  slug\n  title\n  photosTout {\n    __typename\n    ... on Image {\n      url\n      resizedUrl(w: 300)\n      width\n      height\n    }\n  }\n}"

    operator fun invoke(reader: ResponseReader): StreetStyleContent = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      // `id`, `slug` and `title` are non-null, so a missing value fails with an exception at `!!`
      // instead of yielding a partial object.
      val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      val url = readString(RESPONSE_FIELDS[2])
      val slug = readString(RESPONSE_FIELDS[3])!!
      val title = readString(RESPONSE_FIELDS[4])!!
      val photosTout = readObject<PhotosTout>(RESPONSE_FIELDS[5]) { reader ->
        PhotosTout(reader)
      }
      StreetStyleContent(
        __typename = __typename,
        id = id,
        url = url,
        slug = slug,
        title = title,
        photosTout = photosTout
      )
    }

    /**
     * This wraps `invoke` so that Apollo can call it wherever a `ResponseFieldMapper` is expected.
     */
    fun Mapper(): ResponseFieldMapper<StreetStyleContent> = ResponseFieldMapper { invoke(it) }
  }
}
