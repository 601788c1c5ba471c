/*
 * Models the RunWayImage GraphQL fragment on Content and converts it between Apollo response
 * readers and marshallers in both directions. The companion invoke reads five fields in
 * RESPONSE_FIELDS order and hands the nested photosTout object to PhotosTout.invoke. That reader
 * in turn reads an Image-conditioned fragment through AsImage.invoke. Each marshaller writes the
 * same fields back by the same indexes. Each type keeps its own private RESPONSE_FIELDS, so the
 * array order, the reads and the writes must stay aligned.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.content.type.CustomType

data class RunWayImage(
  val __typename: String = "Content",
  val id: String,
  val title: String,
  val url: String?,
  val photosTout: PhotosTout?
) : GraphqlFragment {
  /**
   * Writes fields by the same indexes invoke reads them with; id goes through writeCustom because
   * index 1 is declared as a CustomType.ID field.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
    it.writeString(RESPONSE_FIELDS[0], __typename)
    it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    it.writeString(RESPONSE_FIELDS[2], title)
    it.writeString(RESPONSE_FIELDS[3], url)
    // When photosTout is absent, null is passed in place of a nested marshaller, matching the
    // field's nullable declaration.
    it.writeObject(RESPONSE_FIELDS[4], photosTout?.marshaller())
  }

  data class PhotosTout(
    val __typename: String = "MediaUnion",
    val asImage: AsImage?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // asImage is non-null only when the Image type condition matched during reading.
      it.writeFragment(asImage?.marshaller())
    }

    companion object {
      /**
       * Index 1 is a fragment spread guarded by a type condition on Image, so readFragment gives
       * null for any other concrete member of the union.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Image"))))
          )

      operator fun invoke(reader: ResponseReader): PhotosTout = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val asImage = readFragment<AsImage>(RESPONSE_FIELDS[1]) { reader ->
          AsImage.invoke(reader)
        }
        // The !! throws a NullPointerException if __typename is missing, which its field marks as
        // non-null.
        PhotosTout(
          __typename = __typename!!,
          asImage = asImage
        )
      }

      fun Mapper(): ResponseFieldMapper<PhotosTout> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class AsImage(
    val __typename: String = "Image",
    val url: String?,
    val id: String
  ) : PhotosToutMediaUnion {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], url)
      it.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, id)
    }

    companion object {
      /**
       * url is declared nullable and id is not, which is why invoke asserts only __typename and
       * id.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("url", "url", null, true, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null)
          )

      operator fun invoke(reader: ResponseReader): AsImage = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val url = readString(RESPONSE_FIELDS[1])
        // The ID scalar is requested as a String, so it must decode to a String value.
        val id = readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)
        AsImage(
          __typename = __typename!!,
          url = url,
          id = id!!
        )
      }

      /**
       * Each Mapper adapts its companion invoke to Apollo's ResponseFieldMapper interface.
       */
      fun Mapper(): ResponseFieldMapper<AsImage> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Shared marshaller contract for photosTout union members; AsImage is its only implementation in
   * this file.
   */
  interface PhotosToutMediaUnion {
    fun marshaller(): ResponseFieldMarshaller
  }

  companion object {
    /**
     * This order fixes the indexes used by both invoke and marshaller, so reordering it means
     * updating both.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("title", "title", null, false, null),
        ResponseField.forString("url", "url", null, true, null),
        ResponseField.forObject("photosTout", "photosTout", null, true, null)
        )

    /**
     * The GraphQL text of this fragment, whose selections match RESPONSE_FIELDS, including the
     * Image inline fragment that PhotosTout reads.
     */
    val FRAGMENT_DEFINITION: String = "fragment RunWayImage on Content {\n" +
        "  __typename\n" +
        "  id\n" +
        "  title\n" +
        "  url\n" +
        "  photosTout {\n" +
        "    __typename\n" +
        "    ... on Image {\n" +
        "      url\n" +
        "      id\n" +
        "    }\n" +
        "  }\n" +
        "}"

    /**
     * Building the result fails if __typename, id or title is null; url and photosTout may stay
     * null.
     */
    operator fun invoke(reader: ResponseReader): RunWayImage = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])
      val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
      val title = readString(RESPONSE_FIELDS[2])
      val url = readString(RESPONSE_FIELDS[3])
      val photosTout = readObject<PhotosTout>(RESPONSE_FIELDS[4]) { reader ->
        PhotosTout.invoke(reader)
      }
      RunWayImage(
        __typename = __typename!!,
        id = id!!,
        title = title!!,
        url = url,
        photosTout = photosTout
      )
    }

    fun Mapper(): ResponseFieldMapper<RunWayImage> = ResponseFieldMapper { invoke(it) }
  }
}
