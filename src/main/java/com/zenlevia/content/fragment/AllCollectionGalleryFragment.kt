/*
 * Converts a GraphQL fragment that selects a gallery's slides into Kotlin data classes and writes
 * them back, using Apollo's ResponseReader and ResponseWriter. Each nested class pairs a
 * marshaller, which writes fields by index from its companion's RESPONSE_FIELDS, with an
 * invoke(reader) that reads the same indices. Mapper wraps invoke so Apollo can build the value.
 * Reading descends from the gallery to its Slides connection, then to each Slide, then to the
 * optional image fragment spread on that slide.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

data class AllCollectionGalleryFragment(
  val __typename: String = "FashionShowGallery",
  @Deprecated("Prefer slidesV2, which is a connection to a type with richer data structure")
  val slides: Slides?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    // When slides is null, writeObject receives a null marshaller for the field.
    writer.writeObject(RESPONSE_FIELDS[1], slides?.marshaller())
  }

  data class Slides(
    val __typename: String = "GalleryItemsConnection",
    val slide: List<Slide?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // A null slide in the list is passed to writeObject as a null marshaller rather than being
      // dropped.
      writer.writeList(RESPONSE_FIELDS[1], slide) { value, listItemWriter -> value?.forEach { value -> listItemWriter.writeObject(value?.marshaller()) } }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("slide", "slide", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Slides {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        // The slide field is declared optional (true), so slide may be null; each item is built by
        // Slide(reader).
        val slide = reader.readList<Slide>(RESPONSE_FIELDS[1]) { listItemReader ->
          listItemReader.readObject<Slide> { reader ->
            Slide(reader)
          }
        }
        return Slides(
          __typename = __typename!!,
          slide = slide
        )
      }

      fun Mapper(): ResponseFieldMapper<Slides> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class Slide(
    val __typename: String = "MediaUnion",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Fragment fields go into the same writer as __typename, with no nested object, because the
      // fragment is spread inline on the slide.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val allCollectionImageFields: AllCollectionImageFields?
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(allCollectionImageFields?.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Image"))))
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          val allCollectionImageFields = reader.readFragment<AllCollectionImageFields>(RESPONSE_FIELDS[0]) { reader ->
            AllCollectionImageFields(reader)
          }
          return Fragments(
            allCollectionImageFields = allCollectionImageFields
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Slide {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        // Fragments reads from the slide's own reader rather than a child object, matching the
        // inline spread in the query.
        val fragments = Fragments(reader)
        return Slide(
          __typename = __typename!!,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Slide> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * ${'$'} emits a literal dollar sign, so the query keeps its $first variable instead of Kotlin
     * treating it as a template, and trimMargin strips each leading bar.
     */
    val FRAGMENT_DEFINITION: String = """fragment AllCollectionGalleryFragment on FashionShowGallery {
  |  __typename
  |  slides(first: ${'$'}first) {
  |    __typename
  |    slide {
  |      __typename
  |      ... AllCollectionImageFields
  |    }
  |  }
  |}""".trimMargin()

    /**
     * The first argument of slides is bound to the operation variable named first, matching the
     * definition above.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forObject("slides", "slides", mapOf<String, Any>(
                "first" to mapOf<String, Any>(
                    "kind" to "Variable",
          "variableName" to "first"
        )
      ), true, null)
    )

    operator fun invoke(reader: ResponseReader): AllCollectionGalleryFragment {
      val __typename = reader.readString(RESPONSE_FIELDS[0])
      // slides is declared optional (true), so it is null when the response carries no slides
      // object.
      val slides = reader.readObject<Slides>(RESPONSE_FIELDS[1]) { reader ->
        Slides(reader)
      }
      return AllCollectionGalleryFragment(
        __typename = __typename!!,
        slides = slides
      )
    }

    fun Mapper(): ResponseFieldMapper<AllCollectionGalleryFragment> = ResponseFieldMapper { invoke(it) }
  }
}
