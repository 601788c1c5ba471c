/*
 * Converts the GalleryFields GraphQL fragment between Apollo response readers and writers and a
 * tree of Kotlin data classes. Reading starts at GalleryFields.invoke(reader), which reads four
 * top-level fields and then descends through SlidesV2, each Slide, AsSlide, PhotosTout and AsImage
 * via their own invoke functions. marshaller() walks the same tree back out to a ResponseWriter.
 * Each class keeps a private RESPONSE_FIELDS array, and the indices used in its invoke and
 * marshaller must match that array's order. Union values are resolved by type conditions, so
 * AsSlide and AsImage are filled only when the typename matches Slide or Image.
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
 * slideCount and id are required, so reading fails on a response without them, while slidesV2 may
 * be null for a gallery that has no slide connection.
 */
data class GalleryFields(
  val __typename: String = "GalleryCopilot",
  val slideCount: Int,
  public val id: String,
  val slidesV2: SlidesV2?
) : GraphqlFragment {
  /**
   * Writes the fields in the same order as RESPONSE_FIELDS, and a null slidesV2 is passed to
   * writeObject as a null marshaller.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
    it.writeString(RESPONSE_FIELDS[0], __typename)
    it.writeInt(RESPONSE_FIELDS[1], slideCount)
    // The cast holds because index 2 is built with forCustomType, and writeCustom accepts only a
    // CustomTypeField.
    it.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, id)
    it.writeObject(RESPONSE_FIELDS[3], slidesV2?.marshaller())
  }

  /**
   * Gives the Slide union member a shared marshaller contract, which AsSlide implements.
   */
  interface SlideSlideUnion {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Gives the media union member a shared marshaller contract, which AsImage implements.
   */
  interface PhotosToutMediaUnion {
    fun marshaller(): ResponseFieldMarshaller
  }

  data class SlidesV2(
    val __typename: String = "GallerySlidesConnection",
    val slide: List<Slide?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // The callback skips writing items when the list is null, and a null item inside the list is
      // written as a null object.
      it.writeList(RESPONSE_FIELDS[1], slide) { value, listItemWriter ->
        if (value != null) {
          value.forEach { listItemWriter.writeObject(it?.marshaller()) }
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("slide", "slide", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): SlidesV2 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Each list element is read as a nested object and built through Slide.invoke, so the
        // result can hold null entries.
        val slide = reader.readList<Slide>(RESPONSE_FIELDS[1]) {
          it.readObject<Slide> { Slide(it) }
        }
        return SlidesV2(
          __typename = __typename,
          slide = slide
        )
      }

      fun Mapper(): ResponseFieldMapper<SlidesV2> = ResponseFieldMapper {
        SlidesV2(it)
      }
    }
  }

  data class Slide(
    val __typename: String = "SlideUnion",
    val asSlide: AsSlide?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // When asSlide is null, meaning the union value was not a Slide, a null fragment marshaller
      // is written.
      it.writeFragment(asSlide?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Slide"))))
      )

      operator fun invoke(reader: ResponseReader): Slide {
        // The `!!` throws if the non-null __typename is absent, and the same pattern guards every
        // required field in this file.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val asSlide = reader.readFragment<AsSlide>(RESPONSE_FIELDS[1]) { AsSlide(it) }
        return Slide(
          __typename = __typename,
          asSlide = asSlide
        )
      }

      fun Mapper(): ResponseFieldMapper<Slide> = ResponseFieldMapper {
        Slide(it)
      }
    }
  }

  /**
   * title, caption and photosTout are optional in the response, so each one stays null when the
   * server omits it.
   */
  data class AsSlide(
    val __typename: String = "Slide",
    val title: String?,
    val caption: String?,
    val photosTout: PhotosTout?
  ) : SlideSlideUnion {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], title)
      it.writeString(RESPONSE_FIELDS[2], caption)
      it.writeObject(RESPONSE_FIELDS[3], photosTout?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forString("caption", "caption", null, true, null),
        ResponseField.forObject("photosTout", "photosTout", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): AsSlide {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val title = reader.readString(RESPONSE_FIELDS[1])
        val caption = reader.readString(RESPONSE_FIELDS[2])
        // photosTout is read only when present, and its union is then resolved by
        // PhotosTout.invoke.
        val photosTout = reader.readObject<PhotosTout>(RESPONSE_FIELDS[3]) { PhotosTout(it) }
        return AsSlide(
          __typename = __typename,
          title = title,
          caption = caption,
          photosTout = photosTout
        )
      }

      fun Mapper(): ResponseFieldMapper<AsSlide> = ResponseFieldMapper {
        AsSlide(it)
      }
    }
  }

  data class PhotosTout(
    val __typename: String = "MediaUnion",
    val asImage: AsImage?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeFragment(asImage?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Image"))))
      )

      operator fun invoke(reader: ResponseReader): PhotosTout {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val asImage = reader.readFragment<AsImage>(RESPONSE_FIELDS[1]) { AsImage(it) }
        return PhotosTout(
          __typename = __typename,
          asImage = asImage
        )
      }

      fun Mapper(): ResponseFieldMapper<PhotosTout> = ResponseFieldMapper {
        PhotosTout(it)
      }
    }
  }

  data class AsImage(
    val __typename: String = "Image",
    val url: String?
  ) : PhotosToutMediaUnion {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], url)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): AsImage {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // url is nullable, so an image without a url is still read without error.
        val url = reader.readString(RESPONSE_FIELDS[1])
        return AsImage(
          __typename = __typename,
          url = url
        )
      }

      fun Mapper(): ResponseFieldMapper<AsImage> = ResponseFieldMapper {
        AsImage(it)
      }
    }
  }

  companion object {
    /**
     * Holds the fragment text that the RESPONSE_FIELDS arrays in this file mirror, and any change
     * to either must be made to both.
     */
    val FRAGMENT_DEFINITION: String =
        "fragment GalleryFields on GalleryCopilot {\n  __typename\n  slideCount\n  id\n  slidesV2 {\n    __typename\n    slide {\n      __typename\n      ... on Slide {\n        title\n        caption\n        photosTout {\n          __typename\n          ... on Image {\n            url\n          }\n        }\n      }\n    }\n  }\n}"

    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forInt("slideCount", "slideCount", null, false, null),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
      ResponseField.forObject("slidesV2", "slidesV2", null, true, null)
    )

    operator fun invoke(reader: ResponseReader): GalleryFields {
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      val slideCount = reader.readInt(RESPONSE_FIELDS[1])!!
      // id is decoded through the CustomType.ID adapter and read as a String, matching the id
      // property.
      val id = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
      val slidesV2 = reader.readObject<SlidesV2>(RESPONSE_FIELDS[3]) { SlidesV2(it) }
      return GalleryFields(
        __typename = __typename,
        slideCount = slideCount,
        id = id,
        slidesV2 = slidesV2
      )
    }

    /**
     * Wraps invoke so the whole fragment can be passed wherever a ResponseFieldMapper is expected.
     */
    fun Mapper(): ResponseFieldMapper<GalleryFields> = ResponseFieldMapper {
      GalleryFields(it)
    }
  }
}
