/*
 * Maps one GraphQL gallery fragment between response data and Kotlin objects, in both directions.
 * Each class's companion invoke reads its fields through a ResponseReader in the order of its
 * RESPONSE_FIELDS array, and descends into nested classes for object, list and fragment fields.
 * Each marshaller writes the same fields back through a ResponseWriter at the same array indexes.
 * The tree runs from the gallery to SlidesV2, then to a list of Slide unions, each resolved to
 * AsSlide or AsCollectionSlide, then to a media union holding ImageFields or ClipFragment data.
 * RESPONSE_FIELDS, the query text and the constructors must stay in step when a field changes.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.zenlevia.content.type.CustomType

/**
 * The __typename default applies only when an instance is built in code; invoke always passes the
 * value read from the response.
 */
data class GalleryFragment(
  val __typename: String = "FashionShowGallery",
  val title: String,
  val url: String?,
  val slidesV2: SlidesV2?
) : GraphqlFragment {
  /**
   * Writes the fields in the same order and at the same indexes that invoke reads them, so a
   * written object reads back to an equal value.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@GalleryFragment.__typename)
    writer.writeString(RESPONSE_FIELDS[1], this@GalleryFragment.title)
    writer.writeString(RESPONSE_FIELDS[2], this@GalleryFragment.url)
    // A null slidesV2 passes a null marshaller for the nullable object field.
    writer.writeObject(RESPONSE_FIELDS[3], this@GalleryFragment.slidesV2?.marshaller())
  }

  companion object {
    /**
     * Query text for this fragment; the ImageFields and ClipFragment spreads are resolved by those
     * fragments' own definitions, which must be sent in the same operation document.
     */
    val FRAGMENT_DEFINITION: String = """fragment GalleryFragment on FashionShowGallery {
  |  __typename
  |  title
  |  url
  |  slidesV2 {
  |    __typename
  |    ... on GallerySlidesConnection {
  |      slide {
  |        ... on Slide {
  |          id
  |          credit
  |          photosTout {
  |            __typename
  |            ...ImageFields
  |            ...ClipFragment
  |          }
  |        }
  |        ... on CollectionSlide {
  |          id
  |          type
  |          modaLink
  |          credit
  |          title
  |          photosTout {
  |            __typename
  |            ...ImageFields
  |            ...ClipFragment
  |          }
  |        }
  |        __typename
  |      }
  |    }
  |  }
  |}""".trimMargin()

    /**
     * Indexes 0 to 3 are used by both invoke and marshaller, so reordering entries means updating
     * both; the boolean argument marks url and slidesV2 as nullable.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("title", "title", null, false, null),
      ResponseField.forString("url", "url", null, true, null),
      ResponseField.forObject("slidesV2", "slidesV2", null, true, null)
    )

    /**
     * The non-null asserts on __typename and title throw NullPointerException when the response
     * lacks either field, rather than building a half-filled object.
     */
    operator fun invoke(reader: ResponseReader): GalleryFragment = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])
      val title = readString(RESPONSE_FIELDS[1])
      val url = readString(RESPONSE_FIELDS[2])
      // The lambda gets a reader scoped to the nested slidesV2 object, not the outer one.
      val slidesV2 = readObject<SlidesV2>(RESPONSE_FIELDS[3]) { reader ->
        SlidesV2(reader)
      }
      GalleryFragment(
        __typename = __typename!!,
        title = title!!,
        url = url,
        slidesV2 = slidesV2
      )
    }

    /**
     * Wraps invoke so the response-parsing machinery can call it as a ResponseFieldMapper.
     */
    fun Mapper() = ResponseFieldMapper { responseReader -> GalleryFragment(responseReader) }
  }

  /**
   * Holds the connection's slides; both the list and each element may be null, matching the
   * nullable list field.
   */
  data class SlidesV2(
    val __typename: String = "GallerySlidesConnection",
    val slide: List<Slide?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@SlidesV2.__typename)
      // Iterates the list and writes each element's marshaller; a null slide element passes a null
      // marshaller into the list item writer.
      writer.writeList(RESPONSE_FIELDS[1], this@SlidesV2.slide) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller())
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("slide", "slide", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): SlidesV2 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        // Each list item is read as an object with its own reader, then parsed into a Slide.
        val slide = readList<Slide>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<Slide> { reader ->
            Slide(reader)
          }
        }
        SlidesV2(
          __typename = __typename!!,
          slide = slide
        )
      }

      fun Mapper() = ResponseFieldMapper { responseReader -> SlidesV2(responseReader) }
    }
  }

  /**
   * Union wrapper: the two As fields hold the member-specific data; for a given __typename only
   * the fragment whose type condition names it is filled, so a CollectionSlide yields asSlide null
   * and asCollectionSlide set.
   */
  data class Slide(
    val __typename: String = "SlideUnion",
    val asSlide: AsSlide?,
    val asCollectionSlide: AsCollectionSlide?
  ) {
    /**
     * Writes __typename, then each member fragment that is present.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Slide.__typename)
      writer.writeFragment(this@Slide.asSlide?.marshaller())
      writer.writeFragment(this@Slide.asCollectionSlide?.marshaller())
    }

    companion object {
      /**
       * The two fragment entries share the __typename key and differ only in their type condition,
       * which decides which member class reads the object.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename",
            listOf(ResponseField.Condition.typeCondition(arrayOf("Slide")))),
        ResponseField.forFragment("__typename", "__typename",
            listOf(ResponseField.Condition.typeCondition(arrayOf("CollectionSlide"))))
      )

      operator fun invoke(reader: ResponseReader): Slide = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        // readFragment checks the value read for __typename against the Slide condition and parses
        // AsSlide from the same object only when it matches.
        val asSlide = readFragment<AsSlide>(RESPONSE_FIELDS[1]) { reader ->
          AsSlide(reader)
        }
        val asCollectionSlide = readFragment<AsCollectionSlide>(RESPONSE_FIELDS[2]) { reader ->
          AsCollectionSlide(reader)
        }
        Slide(
          __typename = __typename!!,
          asSlide = asSlide,
          asCollectionSlide = asCollectionSlide
        )
      }

      fun Mapper() = ResponseFieldMapper { responseReader -> Slide(responseReader) }
    }
  }

  /**
   * Data for the Slide member of the union; id is required, credit and photosTout may be absent.
   */
  data class AsSlide(
    val __typename: String = "Slide",
    val id: String,
    val credit: String?,
    val photosTout: PhotosTout?
  ) : SlideSlideUnion {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsSlide.__typename)
      // id is declared as the ID custom type, so it is written through the custom-type path with a
      // cast to CustomTypeField.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@AsSlide.id)
      writer.writeString(RESPONSE_FIELDS[2], this@AsSlide.credit)
      writer.writeObject(RESPONSE_FIELDS[3], this@AsSlide.photosTout?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("credit", "credit", null, true, null),
        ResponseField.forObject("photosTout", "photosTout", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): AsSlide = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        // Reads id through the custom-type adapter; the non-null assert below throws when the
        // response has no id.
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
        val credit = readString(RESPONSE_FIELDS[2])
        val photosTout = readObject<PhotosTout>(RESPONSE_FIELDS[3]) { reader ->
          PhotosTout(reader)
        }
        AsSlide(
          __typename = __typename!!,
          id = id!!,
          credit = credit,
          photosTout = photosTout
        )
      }

      fun Mapper() = ResponseFieldMapper { responseReader -> AsSlide(responseReader) }
    }
  }

  /**
   * Media union under a Slide; its member data lives in Fragments, which reads from the same
   * object as __typename rather than from a nested field.
   */
  data class PhotosTout(
    val __typename: String = "MediaUnion",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@PhotosTout.__typename)
      // Delegates to Fragments, which writes onto the same writer, so the fragment fields land
      // beside __typename in one object.
      fragments.marshaller().marshal(writer)
    }

    /**
     * At most one of these is filled per object, since Image and Clip are separate type conditions
     * matched against one __typename.
     */
    data class Fragments(
      val imageFields: ImageFields?,
      val clipFragment: ClipFragment?
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(this@Fragments.imageFields?.marshaller())
        writer.writeFragment(this@Fragments.clipFragment?.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename",
              listOf(ResponseField.Condition.typeCondition(arrayOf("Image")))),
          ResponseField.forFragment("__typename", "__typename",
              listOf(ResponseField.Condition.typeCondition(arrayOf("Clip"))))
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // ImageFields is parsed only when the object's __typename matches Image, ClipFragment
          // only when it matches Clip.
          val imageFields = readFragment<ImageFields>(RESPONSE_FIELDS[0]) { reader ->
            ImageFields(reader)
          }
          val clipFragment = readFragment<ClipFragment>(RESPONSE_FIELDS[1]) { reader ->
            ClipFragment(reader)
          }
          Fragments(
            imageFields = imageFields,
            clipFragment = clipFragment
          )
        }

        fun Mapper() = ResponseFieldMapper { responseReader -> Fragments(responseReader) }
      }
    }

    companion object {
      /**
       * Only index 0 is read or written by this class; the Fragments data goes through Fragments'
       * own field array.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): PhotosTout = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        // Passes the same reader, not a nested one, because the fragment spreads sit directly
        // inside the photosTout object.
        val fragments = Fragments(reader)
        PhotosTout(
          __typename = __typename!!,
          fragments = fragments
        )
      }

      fun Mapper() = ResponseFieldMapper { responseReader -> PhotosTout(responseReader) }
    }
  }

  /**
   * Data for the CollectionSlide member; only id is required, the other scalars and photosTout may
   * be null.
   */
  data class AsCollectionSlide(
    val __typename: String = "CollectionSlide",
    val id: String,
    val type: String?,
    val modaLink: String?,
    val credit: String?,
    val title: String?,
    val photosTout: PhotosTout1?
  ) : SlideSlideUnion {
    /**
     * The write order follows the RESPONSE_FIELDS indexes 0 to 6, which invoke reads in the same
     * order.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsCollectionSlide.__typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@AsCollectionSlide.id)
      writer.writeString(RESPONSE_FIELDS[2], this@AsCollectionSlide.type)
      writer.writeString(RESPONSE_FIELDS[3], this@AsCollectionSlide.modaLink)
      writer.writeString(RESPONSE_FIELDS[4], this@AsCollectionSlide.credit)
      writer.writeString(RESPONSE_FIELDS[5], this@AsCollectionSlide.title)
      writer.writeObject(RESPONSE_FIELDS[6], this@AsCollectionSlide.photosTout?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("type", "type", null, true, null),
        ResponseField.forString("modaLink", "modaLink", null, true, null),
        ResponseField.forString("credit", "credit", null, true, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forObject("photosTout", "photosTout", null, true, null)
      )

      /**
       * As with AsSlide, a missing __typename or id throws through the non-null asserts, while the
       * nullable strings stay null.
       */
      operator fun invoke(reader: ResponseReader): AsCollectionSlide = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
        val type = readString(RESPONSE_FIELDS[2])
        val modaLink = readString(RESPONSE_FIELDS[3])
        val credit = readString(RESPONSE_FIELDS[4])
        val title = readString(RESPONSE_FIELDS[5])
        // Uses PhotosTout1, a separate class with the same shape as PhotosTout, for the photosTout
        // field of collection slides.
        val photosTout = readObject<PhotosTout1>(RESPONSE_FIELDS[6]) { reader ->
          PhotosTout1(reader)
        }
        AsCollectionSlide(
          __typename = __typename!!,
          id = id!!,
          type = type,
          modaLink = modaLink,
          credit = credit,
          title = title,
          photosTout = photosTout
        )
      }

      fun Mapper() = ResponseFieldMapper { responseReader -> AsCollectionSlide(responseReader) }
    }
  }

  /**
   * Same structure and parsing as PhotosTout, kept as its own type for the photosTout of
   * AsCollectionSlide.
   */
  data class PhotosTout1(
    val __typename: String = "MediaUnion",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@PhotosTout1.__typename)
      // Fragment fields are written onto the writer that already holds __typename.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val imageFields: ImageFields?,
      val clipFragment: ClipFragment?
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(this@Fragments.imageFields?.marshaller())
        writer.writeFragment(this@Fragments.clipFragment?.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename",
              listOf(ResponseField.Condition.typeCondition(arrayOf("Image")))),
          ResponseField.forFragment("__typename", "__typename",
              listOf(ResponseField.Condition.typeCondition(arrayOf("Clip"))))
        )

        /**
         * Each fragment is read only when __typename matches its Image or Clip condition.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val imageFields = readFragment<ImageFields>(RESPONSE_FIELDS[0]) { reader ->
            ImageFields(reader)
          }
          val clipFragment = readFragment<ClipFragment>(RESPONSE_FIELDS[1]) { reader ->
            ClipFragment(reader)
          }
          Fragments(
            imageFields = imageFields,
            clipFragment = clipFragment
          )
        }

        fun Mapper() = ResponseFieldMapper { responseReader -> Fragments(responseReader) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): PhotosTout1 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        // Reads the fragments from the current object with the same reader, as in PhotosTout.
        val fragments = Fragments(reader)
        PhotosTout1(
          __typename = __typename!!,
          fragments = fragments
        )
      }

      fun Mapper() = ResponseFieldMapper { responseReader -> PhotosTout1(responseReader) }
    }
  }

  /**
   * Shared type for both union members, letting code that holds either AsSlide or
   * AsCollectionSlide call marshaller without knowing which.
   */
  interface SlideSlideUnion {
    fun marshaller(): ResponseFieldMarshaller
  }
}
