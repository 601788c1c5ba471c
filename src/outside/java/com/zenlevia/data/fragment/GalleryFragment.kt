/*
 * Converts the GalleryFragment GraphQL fragment between Apollo response readers and writers and
 * Kotlin data classes. A gallery holds a title and an optional connection of slides, and each
 * slide may carry image fields. Reading starts at the outer companion invoke and descends through
 * Slides, Slide and Fragments, while marshaller walks the same tree back out. Each class keeps its
 * own private RESPONSE_FIELDS, and the indexes used for reading and writing must stay aligned with
 * it.
 */
package com.zenlevia.data.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Describes a grouping of media items which may be presented as a gallery or similar component
 */
data class GalleryFragment(
  val __typename: String = "FashionShowGallery",
  val title: String,
  /**
   * Deprecated in favour of slidesV2
   */
  @Deprecated(
    message = "Prefer slidesV2, which is a connection to a type with richer data structure"
  )
  val slides: Slides?
) : GraphqlFragment {
  /**
   * Writes the fields in the same index order the companion reader uses, and passes a null slides
   * value to writeObject as null.
   */
  override fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], title)
      writer.writeObject(RESPONSE_FIELDS[2], slides?.marshaller())
    }
  }

  data class Slides(
    val __typename: String = "GalleryItemsConnection",
    val slide: List<Slide?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // List entries may be null, and item?.marshaller() hands null to the item writer for those
      // entries.
      writer.writeList(RESPONSE_FIELDS[1], slide) { value, listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeObject(item?.marshaller())
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null
          ),
          ResponseField.forList("slide", "slide", null, true, null)
      )

      /**
       * __typename is non-null asserted, so a response without it throws NullPointerException
       * here, while a missing list is read as null.
       */
      operator fun invoke(reader: ResponseReader): Slides {
        return Slides(
            reader.readString(RESPONSE_FIELDS[0])!!,
            reader.readList(RESPONSE_FIELDS[1]) { listItemReader ->
              listItemReader.readObject<Slide> { reader ->
                Slide(reader)
              }
            }
        )
      }

      fun Mapper(): ResponseFieldMapper<Slides> = ResponseFieldMapper.invoke {
        Slides(it)
      }
    }
  }

  data class Slide(
    val __typename: String = "MediaUnion",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Fragment fields are written through the slide's own writer rather than as a nested object.
      // This matches invoke below, which builds Fragments from the slide's reader.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val imageFields: ImageFields?
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(imageFields?.marshaller())
      }

      companion object {
        /**
         * Because of the typeCondition, the fragment is read only when __typename is Image. For
         * other MediaUnion members, imageFields comes back null.
         */
        private val RESPONSE_FIELDS = arrayOf(
            ResponseField.forFragment("__typename", "__typename",
                listOf(ResponseField.Condition.typeCondition(arrayOf("Image"))))
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          return Fragments(
              reader.readFragment<ImageFields>(RESPONSE_FIELDS[0]) { reader ->
                ImageFields(reader)
              }
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
          Fragments(it)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null
      ),
          ResponseField.forString("__typename", "__typename", null, false, null
      )
      )

      /**
       * __typename is read first, and Fragments is then built from the same reader.
       */
      operator fun invoke(reader: ResponseReader): Slide {
        return Slide(
            reader.readString(RESPONSE_FIELDS[0])!!,
            Fragments(reader))
      }

      fun Mapper(): ResponseFieldMapper<Slide> = ResponseFieldMapper.invoke {
        Slide(it)
      }
    }
  }

  companion object {
    private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null
    ),
        ResponseField.forString("title", "title", null, false, null), ResponseField.forObject("slides", "slides",
        null, true, null))

    /**
     * The selection here must match the fields read and written above. It spreads ImageFields, so
     * that fragment's definition has to be sent with any query that uses this one.
     */
    val FRAGMENT_DEFINITION: String = """
    |fragment GalleryFragment on FashionShowGallery {
    |  __typename
    |  title
    |  slides {
    |    __typename
    |    slide {
    |      __typename
    |      ...ImageFields
    |    }
    |  }
    |}
    """.trimMargin()

    /**
     * title is also non-null asserted, so a response missing it throws, while a missing slides
     * object reads as null.
     */
    operator fun invoke(reader: ResponseReader): GalleryFragment {
      return GalleryFragment(
          reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readString(RESPONSE_FIELDS[1])!!,
          reader.readObject<Slides>(RESPONSE_FIELDS[2]) { reader ->
            Slides(reader)
          }
      )
    }

    fun Mapper(): ResponseFieldMapper<GalleryFragment> = ResponseFieldMapper.invoke {
      GalleryFragment(it)
    }
  }
}
