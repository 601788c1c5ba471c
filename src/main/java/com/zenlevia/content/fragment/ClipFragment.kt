/*
 * Maps a GraphQL Clip fragment between a response and Kotlin objects, with nested Renditions and
 * Mp4 types for its renditions. Each type keeps a private RESPONSE_FIELDS array. Its invoke reads
 * fields by index from a ResponseReader, and its marshaller writes them back in the same index
 * order, so the array, invoke and marshaller must change together. Each Mapper wraps invoke for
 * the Apollo runtime. FRAGMENT_DEFINITION is the query text that these arrays mirror.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.zenlevia.content.type.CustomType

data class ClipFragment(
  val __typename: String = "Clip",
  val id: String,
  val url: String?,
  val quote: String?,
  val title: String,
  val caption: String?,
  val credit: String?,
  val renditions: Renditions?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    // id is an ID custom scalar, so it goes through writeCustom and must be cast to
    // CustomTypeField to match the field declared with forCustomType.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    writer.writeString(RESPONSE_FIELDS[2], url)
    writer.writeString(RESPONSE_FIELDS[3], quote)
    writer.writeString(RESPONSE_FIELDS[4], title)
    writer.writeString(RESPONSE_FIELDS[5], caption)
    writer.writeString(RESPONSE_FIELDS[6], credit)
    // If renditions is null, a null marshaller is passed and the field is written as null.
    writer.writeObject(RESPONSE_FIELDS[7], renditions?.marshaller())
  }

  companion object {
    /**
     * The fourth argument is the nullable flag. It is false for __typename, id and title, and
     * invoke reads those three with !!, so a null there throws NullPointerException.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID as ScalarType, null),
      ResponseField.forString("url", "url", null, true, null),
      ResponseField.forString("quote", "quote", null, true, null),
      ResponseField.forString("title", "title", null, false, null),
      ResponseField.forString("caption", "caption", null, true, null),
      ResponseField.forString("credit", "credit", null, true, null),
      ResponseField.forObject("renditions", "renditions", null, true, null)
    )

    /**
     * trimMargin removes everything up to and including each leading '|'. Any field added to this
     * text also needs entries in RESPONSE_FIELDS, invoke and marshaller.
     */
    val FRAGMENT_DEFINITION: String = """
    |fragment ClipFragment on Clip {
    |  __typename
    |  id
    |  url
    |  quote
    |  title
    |  caption
    |  credit
    |  renditions {
    |    __typename
    |    mp4 {
    |      __typename
    |      url
    |      resolution
    |    }
    |  }
    |}
    """.trimMargin()

    /**
     * renditions is read as a nested object through Renditions.invoke and stays null when the
     * response has none.
     */
    operator fun invoke(reader: ResponseReader): ClipFragment = ClipFragment(
      __typename = reader.readString(RESPONSE_FIELDS[0])!!,
      id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
      url = reader.readString(RESPONSE_FIELDS[2]),
      quote = reader.readString(RESPONSE_FIELDS[3]),
      title = reader.readString(RESPONSE_FIELDS[4])!!,
      caption = reader.readString(RESPONSE_FIELDS[5]),
      credit = reader.readString(RESPONSE_FIELDS[6]),
      renditions = reader.readObject<Renditions>(RESPONSE_FIELDS[7]) { reader ->
        Renditions(reader)
      }
    )

    fun Mapper(): ResponseFieldMapper<ClipFragment> = ResponseFieldMapper { reader ->
      invoke(reader)
    }
  }

  /**
   * The default __typename only applies when the object is built directly, because invoke always
   * passes the value it read.
   */
  data class Renditions(
    val __typename: String = "ClipCollections",
    val mp4: List<Mp4?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // If mp4 is null, the lambda writes no items. A null element is written as a null object,
      // which keeps the positions of the remaining items.
      writer.writeList(RESPONSE_FIELDS[1], mp4) { value, listItemWriter ->
        if (value != null) {
          for (`value_` in value)
              listItemWriter.writeObject(`value_`?.marshaller())
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("mp4", "mp4", null, true, null)
      )

      /**
       * Each mp4 item is read as an object through Mp4.invoke, giving a List<Mp4?> that is null
       * when the field is absent.
       */
      operator fun invoke(reader: ResponseReader): Renditions = Renditions(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        mp4 = reader.readList<Mp4>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<Mp4> { reader ->
            Mp4(reader)
          }
        }
      )

      fun Mapper(): ResponseFieldMapper<Renditions> = ResponseFieldMapper { reader ->
        invoke(reader)
      }
    }
  }

  data class Mp4(
    val __typename: String = "ClipRendition",
    val url: String?,
    val resolution: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], url)
      writer.writeString(RESPONSE_FIELDS[2], resolution)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, true, null),
        ResponseField.forString("resolution", "resolution", null, true, null)
      )

      /**
       * Only __typename is required here, while url and resolution stay null when missing.
       */
      operator fun invoke(reader: ResponseReader): Mp4 = Mp4(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        url = reader.readString(RESPONSE_FIELDS[1]),
        resolution = reader.readString(RESPONSE_FIELDS[2])
      )

      fun Mapper(): ResponseFieldMapper<Mp4> = ResponseFieldMapper { reader ->
        invoke(reader)
      }
    }
  }
}
