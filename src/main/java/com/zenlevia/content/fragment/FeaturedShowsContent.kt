/*
 * Models a GraphQL fragment on Content as immutable Kotlin values, with a read path and a write
 * path for each nested type. Reading starts at a companion invoke, which pulls fields from a
 * ResponseReader and hands nested objects to their own invoke functions. Writing sends the same
 * fields back out through each marshaller. Every type keeps a private RESPONSE_FIELDS array, and
 * both paths index it by position, so the indices used in invoke and in marshaller must follow
 * that array's order. Fields declared non-optional are forced with !!, so a null read for any of
 * them throws NullPointerException.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.content.type.CustomType

/**
 * Top-level result of the fragment: the fields common to every Content, plus asFashionShowV2,
 * which is read through a fragment field whose type condition is FashionShowV2.
 */
data class FeaturedShowsContent(
    val __typename: String = "Content",
    val id: String,
    /**
     * URL to content item
     */
    val url: String?,
    /**
     * Title of item
     */
    val title: String,
    val slug: String,
    val asFashionShowV2: AsFashionShowV2?
) : GraphqlFragment {
  /**
   * Writes the fields in the same index order that invoke reads them. The type-conditioned part is
   * handed to writeFragment as a whole marshaller rather than as a named field.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    // The cast is needed because RESPONSE_FIELDS is typed as plain ResponseField. It holds only
    // while index 1 stays the entry built with forCustomType and CustomType.ID.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    writer.writeString(RESPONSE_FIELDS[2], url)
    writer.writeString(RESPONSE_FIELDS[3], title)
    writer.writeString(RESPONSE_FIELDS[4], slug)
    writer.writeFragment(asFashionShowV2?.marshaller())
  }

  /**
   * Common type for the type-conditioned variants of this fragment; AsFashionShowV2 is the one
   * implementation shown.
   */
  interface FeaturedShowsContentContent {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Fields that exist only when the content's type is FashionShowV2. Brand, season and photosTout
   * may each be null, but functionalTags is a list that is never null and never holds null
   * elements.
   */
  data class AsFashionShowV2(
    val __typename: String = "FashionShowV2",
    val id: String,
    /**
     * URL to content item
     */
    val url: String?,
    /**
     * Title of item
     */
    val title: String,
    val slug: String,
    val brand: Brand?,
    val season: Season?,
    val photosTout: PhotosTout?,
    val functionalTags: List<FunctionalTag>
  ) : FeaturedShowsContentContent {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], url)
      writer.writeString(RESPONSE_FIELDS[3], title)
      writer.writeString(RESPONSE_FIELDS[4], slug)
      writer.writeObject(RESPONSE_FIELDS[5], brand?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[6], season?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[7], photosTout?.marshaller())
      // The lambda's value parameter is nullable, hence the ?.forEach. Each tag is written as a
      // nested object through its own marshaller.
      writer.writeList(RESPONSE_FIELDS[8], functionalTags) { value, listItemWriter ->
            value?.forEach { listItemWriter.writeObject(it.marshaller()) }
          }
    }

    companion object {
      /**
       * Nested objects are built by the matching companion invoke of Brand, Season, PhotosTout and
       * FunctionalTag. Reading functionalTags forces both the list and each element: a missing
       * list, or a list such as [tag, null], throws NullPointerException instead of yielding a
       * partial result.
       */
      operator fun invoke(reader: ResponseReader): FeaturedShowsContent.AsFashionShowV2 =
          FeaturedShowsContent.AsFashionShowV2(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        url = reader.readString(RESPONSE_FIELDS[2]),
        title = reader.readString(RESPONSE_FIELDS[3])!!,
        slug = reader.readString(RESPONSE_FIELDS[4])!!,
        brand = reader.readObject<Brand>(RESPONSE_FIELDS[5]) { reader ->
          Brand(reader)
        },
        season = reader.readObject<Season>(RESPONSE_FIELDS[6]) { reader ->
          Season(reader)
        },
        photosTout = reader.readObject<PhotosTout>(RESPONSE_FIELDS[7]) { reader ->
          PhotosTout(reader)
        },
        functionalTags = reader.readList<FunctionalTag>(RESPONSE_FIELDS[8]) { reader ->
          reader.readObject<FunctionalTag> { reader ->
            FunctionalTag(reader)
          }
        }!!.map { it!! }
      )

      /**
       * Wraps invoke as a ResponseFieldMapper so the library can call it with a reader.
       */
      fun Mapper(): ResponseFieldMapper<AsFashionShowV2> = ResponseFieldMapper { invoke(it) }

      /**
       * The fourth argument is the optional flag. Only url, brand, season and photosTout are
       * marked optional, which matches the fields read without !! in invoke.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("url", "url", null, true, null),
        ResponseField.forString("title", "title", null, false, null),
        ResponseField.forString("slug", "slug", null, false, null),
        ResponseField.forObject("brand", "brand", null, true, null),
        ResponseField.forObject("season", "season", null, true, null),
        ResponseField.forObject("photosTout", "photosTout", null, true, null),
        ResponseField.forList("functionalTags", "functionalTags", null, false, null)
      )
    }
  }

  /**
   * Image branch of the photosTout media union. Both URLs may be null.
   */
  data class AsImage(
    val __typename: String = "Image",
    /**
     * Url of the image resized to width 300
     */
    val resizedUrl: String?,
    val url: String?
  ) : PhotosToutMediaUnion {
    /**
     * Writes __typename, resizedUrl and url at indices 0, 1 and 2, the order the array defines.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], resizedUrl)
      writer.writeString(RESPONSE_FIELDS[2], url)
    }

    companion object {
      operator fun invoke(reader: ResponseReader): AsImage = AsImage(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        resizedUrl = reader.readString(RESPONSE_FIELDS[1]),
        url = reader.readString(RESPONSE_FIELDS[2])
      )

      fun Mapper(): ResponseFieldMapper<AsImage> = ResponseFieldMapper { invoke(it) }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("resizedUrl", "resizedUrl", mapOf("w" to "300"), true, null),
        ResponseField.forString("url", "url", null, true, null)
      )
    }
  }

  /**
   * Common type for the union variants of photosTout; AsImage is the one implementation shown.
   */
  interface PhotosToutMediaUnion {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Wrapper for the media union. __typename is always present, while asImage is filled only
   * through the Image-conditioned fragment field.
   */
  data class PhotosTout(
    val __typename: String = "MediaUnion",
    val asImage: AsImage?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The Image fields are written through writeFragment, so they land in this same object next
      // to __typename, not under a key of their own.
      writer.writeFragment(asImage?.marshaller())
    }

    companion object {
      operator fun invoke(reader: ResponseReader): PhotosTout = PhotosTout(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        asImage = reader.readFragment(RESPONSE_FIELDS[1]) { reader ->
          AsImage(reader)
        }
      )

      fun Mapper(): ResponseFieldMapper<PhotosTout> = ResponseFieldMapper { invoke(it) }

      /**
       * Index 1 is a fragment entry keyed on __typename whose type condition lists only Image.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Image"))))
      )
    }
  }

  /**
   * Brand object whose detail fields come entirely from the BrandDetail fragment held in
   * fragments.
   */
  data class Brand(
    val __typename: String = "Brand",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragments' marshaller writes into the same writer, so the BrandDetail fields sit
      // beside __typename in one object.
      fragments.marshaller().marshal(writer)
    }

    companion object {
      /**
       * Fragments is read from the same reader as __typename, because the fragment's fields live
       * at this object's level.
       */
      operator fun invoke(reader: ResponseReader): Brand = Brand(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        fragments = Fragments(reader)
      )

      fun Mapper(): ResponseFieldMapper<Brand> = ResponseFieldMapper { invoke(it) }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }

    /**
     * Holds the BrandDetail fragment, which is required here.
     */
    data class Fragments(
      val brandDetail: BrandDetail
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(brandDetail.marshaller())
      }

      companion object {
        /**
         * The entry has no type condition, and the result is forced with !!, so a null from
         * readFragment throws.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          brandDetail = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
            BrandDetail(reader)
          }!!
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }

        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }
  }

  /**
   * Season object whose detail fields come entirely from the SeasonDetail fragment, laid out the
   * same way as Brand.
   */
  data class Season(
    val __typename: String = "Season",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Writes the SeasonDetail fields into the same writer as __typename, so they share one
      // object.
      fragments.marshaller().marshal(writer)
    }

    companion object {
      operator fun invoke(reader: ResponseReader): Season = Season(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        fragments = Fragments(reader)
      )

      fun Mapper(): ResponseFieldMapper<Season> = ResponseFieldMapper { invoke(it) }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }

    /**
     * Holds the SeasonDetail fragment, which is required here.
     */
    data class Fragments(
      val seasonDetail: SeasonDetail
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(seasonDetail.marshaller())
      }

      companion object {
        /**
         * Forced with !!, so a null from readFragment throws NullPointerException.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          seasonDetail = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
            SeasonDetail(reader)
          }!!
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }

        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )
      }
    }
  }

  /**
   * One tag in functionalTags, with __typename "Term" by default. All three strings are required
   * and are forced with !! when read.
   */
  data class FunctionalTag(
    val __typename: String = "Term",
    /**
     * Human readable name
     */
    val name: String,
    val slug: String
  ) {
    /**
     * Writes __typename, name and slug at indices 0, 1 and 2, the order the array defines.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], name)
      writer.writeString(RESPONSE_FIELDS[2], slug)
    }

    companion object {
      operator fun invoke(reader: ResponseReader): FunctionalTag = FunctionalTag(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        name = reader.readString(RESPONSE_FIELDS[1])!!,
        slug = reader.readString(RESPONSE_FIELDS[2])!!
      )

      fun Mapper(): ResponseFieldMapper<FunctionalTag> = ResponseFieldMapper { invoke(it) }

      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("slug", "slug", null, false, null)
      )
    }
  }

  companion object {
    /**
     * Entry point for reading the whole fragment. The nested AsFashionShowV2 invoke runs only
     * inside the Image-style readFragment callback for index 5, so its fields are read from the
     * same reader.
     */
    operator fun invoke(reader: ResponseReader): FeaturedShowsContent = FeaturedShowsContent(
      __typename = reader.readString(RESPONSE_FIELDS[0])!!,
      id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
      url = reader.readString(RESPONSE_FIELDS[2]),
      title = reader.readString(RESPONSE_FIELDS[3])!!,
      slug = reader.readString(RESPONSE_FIELDS[4])!!,
      asFashionShowV2 = reader.readFragment(RESPONSE_FIELDS[5]) { reader ->
        AsFashionShowV2(reader)
      }
    )

    /**
     * Wraps the top-level invoke as a ResponseFieldMapper for the library.
     */
    fun Mapper(): ResponseFieldMapper<FeaturedShowsContent> = ResponseFieldMapper { invoke(it) }

    /**
     * Index 5 is the fragment entry with type condition FashionShowV2, which feeds
     * asFashionShowV2.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
      ResponseField.forString("url", "url", null, true, null),
      ResponseField.forString("title", "title", null, false, null),
      ResponseField.forString("slug", "slug", null, false, null),
      ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("FashionShowV2"))))
    )

    /**
     * Query text for this fragment, kept in step with every RESPONSE_FIELDS array above.
     * BrandDetail and SeasonDetail appear here only as spreads. trimIndent strips the common
     * leading indentation from the raw string.
     */
    val FRAGMENT_DEFINITION: String = """
      fragment FeaturedShowsContent on Content {
        __typename
        id
        url
        title
        slug
        ... on FashionShowV2 {
          brand {
            __typename
            ... BrandDetail
          }
          season {
            __typename
            ... SeasonDetail
          }
          photosTout {
            __typename
            ... on Image {
              resizedUrl(w: 300)
              url
            }
          }
          functionalTags {
            __typename
            name
            slug
          }
        }
      }
    """.trimIndent()
  }
}
