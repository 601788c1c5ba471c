/*
 * Defines the Apollo model for the ContentDetail GraphQL fragment. It converts a response into
 * typed Kotlin objects, and converts those objects back into writer calls. Each type's companion
 * `invoke` reads fields through a `ResponseReader`, in the order of that type's private
 * `RESPONSE_FIELDS` array. Its `marshaller` writes the same fields by the same indices, so each
 * reader and marshaller must stay aligned with its own array. Reading starts in
 * `ContentDetail.invoke`, which reads the common fields and then builds the FashionShowV2 branch.
 * That branch reads brand, season, photo tout and tags, each through its own nested `invoke`.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.content.type.CustomType

/**
 * Holds the fields shared by every Content. `asFashionShowV2` carries the extra FashionShowV2
 * selections, and it is null when the fragment's reader returns nothing for that branch.
 */
data class ContentDetail(
  val __typename: String = "Content",
  val id: String,
  val url: String?,
  val title: String,
  val slug: String,
  val asFashionShowV2: AsFashionShowV2?
) : GraphqlFragment {
  /**
   * Writes the same indices that `invoke` reads, so reordering `RESPONSE_FIELDS` changes both
   * directions at once.
   */
  override fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The cast holds because index 1 is built with `forCustomType` and `CustomType.ID`, and
      // `writeCustom` needs that subtype.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], url)
      writer.writeString(RESPONSE_FIELDS[3], title)
      writer.writeString(RESPONSE_FIELDS[4], slug)
      // The branch is written through its own marshaller with no field descriptor here, and
      // `asFashionShowV2?.marshaller()` is null when the content has no FashionShowV2 data.
      writer.writeFragment(asFashionShowV2?.marshaller())
    }
  }

  /**
   * Concrete type for FashionShowV2
   */
  data class AsFashionShowV2(
    val __typename: String = "FashionShowV2",
    val id: String,
    val url: String?,
    val title: String,
    val slug: String,
    val brand: Brand?,
    val season: Season?,
    val photosTout: PhotosTout?,
    val functionalTags: List<FunctionalTag>
  ) : ContentDetailContent {
    /**
     * Repeats the five common fields before the branch-only ones, using this class's own
     * `RESPONSE_FIELDS`, not the outer array.
     */
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
        writer.writeString(RESPONSE_FIELDS[2], url)
        writer.writeString(RESPONSE_FIELDS[3], title)
        writer.writeString(RESPONSE_FIELDS[4], slug)
        writer.writeObject(RESPONSE_FIELDS[5], brand?.marshaller())
        writer.writeObject(RESPONSE_FIELDS[6], season?.marshaller())
        writer.writeObject(RESPONSE_FIELDS[7], photosTout?.marshaller())
        // The list writer hands back the list as a nullable `value`, and each tag is written as
        // one object through its own marshaller. For example, two tags give two `writeObject`
        // calls in list order.
        writer.writeList(RESPONSE_FIELDS[8], functionalTags) { value, listItemWriter ->
            value?.forEach {
                listItemWriter.writeObject(it.marshaller())
            }
        }
      }
    }

    companion object {
      /**
       * The nullable flags match the Kotlin types: `url`, `brand`, `season` and `photosTout` are
       * declared nullable (true), and the rest are required (false).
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

      /**
       * Required fields are forced with `!!`, so a missing `__typename`, `id`, `title` or `slug`
       * throws a `NullPointerException` instead of producing a partial object.
       */
      operator fun invoke(reader: ResponseReader): AsFashionShowV2 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val url = readString(RESPONSE_FIELDS[2])
        val title = readString(RESPONSE_FIELDS[3])!!
        val slug = readString(RESPONSE_FIELDS[4])!!
        val brand = readObject<Brand>(RESPONSE_FIELDS[5]) { reader ->
          Brand(reader)
        }
        val season = readObject<Season>(RESPONSE_FIELDS[6]) { reader ->
          Season(reader)
        }
        val photosTout = readObject<PhotosTout>(RESPONSE_FIELDS[7]) { reader ->
          PhotosTout(reader)
        }
        // Both the list and each element are forced non-null. An absent list, or a null entry such
        // as `[tagA, null]`, throws while mapping.
        val functionalTags = readList<FunctionalTag>(RESPONSE_FIELDS[8]) { reader ->
          reader.readObject<FunctionalTag> { reader ->
            FunctionalTag(reader)
          }
        }!!.map { it!! }
        AsFashionShowV2(
          __typename = __typename,
          id = id,
          url = url,
          title = title,
          slug = slug,
          brand = brand,
          season = season,
          photosTout = photosTout,
          functionalTags = functionalTags
        )
      }

      /**
       * Wraps `invoke` in the library's mapper interface for callers that need a
       * `ResponseFieldMapper`.
       */
      fun Mapper(): ResponseFieldMapper<AsFashionShowV2> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * A union representing a piece of medial centric content
   */
  interface PhotosToutMediaUnion {
    /**
     * Implemented in this file only by `AsImage`, the one union member the fragment selects fields
     * for.
     */
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Concrete type for Image
   */
  data class AsImage(
    val __typename: String = "Image",
    /**
     * The resized URL of the Image Element
     */
    val resizedUrl: String?,
    /**
     * The URL of the Image Element
     */
    val url: String?
  ) : PhotosToutMediaUnion {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], resizedUrl)
        writer.writeString(RESPONSE_FIELDS[2], url)
      }
    }

    companion object {
      /**
       * The `w` argument on `resizedUrl` mirrors `resizedUrl(w: 300)` in `FRAGMENT_DEFINITION`, so
       * the two must change together.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("resizedUrl", "resizedUrl", mapOf<String, Any>(
          "w" to "300"
        ), true, null),
        ResponseField.forString("url", "url", null, true, null)
      )

      /**
       * Only `__typename` is required here; both URLs may be null.
       */
      operator fun invoke(reader: ResponseReader): AsImage = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val resizedUrl = readString(RESPONSE_FIELDS[1])
        val url = readString(RESPONSE_FIELDS[2])
        AsImage(
          __typename = __typename,
          resizedUrl = resizedUrl,
          url = url
        )
      }

      fun Mapper(): ResponseFieldMapper<AsImage> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Main representation of the brand object
   */
  data class Brand(
    val __typename: String = "Brand",
    val fragments: Fragments
  ) {
    /**
     * Writes `__typename`, then runs the fragments marshaller on the same writer, so
     * `BrandDetail`'s fields land beside `__typename` and not inside a nested object.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val brandDetail: BrandDetail
    ) {
      /**
       * Delegates entirely to `BrandDetail`'s own marshaller.
       */
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
          writer.writeFragment(brandDetail.marshaller())
        }
      }

      companion object {
        /**
         * This fragment field has no type condition, unlike the ones in `PhotosTout` and the outer
         * class.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // The result is forced non-null, so a brand the reader yields no `BrandDetail` for fails
          // with a `NullPointerException`.
          val brandDetail = readFragment<BrandDetail>(RESPONSE_FIELDS[0]) { reader ->
            BrandDetail(reader)
          }!!
          Fragments(
            brandDetail = brandDetail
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

      /**
       * Reads `__typename` through index 0 only, then reads the fragments from the same reader.
       */
      operator fun invoke(reader: ResponseReader): Brand = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Shares the reader with the line above, so the detail fragment is read from the same
        // response object as `__typename`.
        val fragments = Fragments(reader)
        Brand(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Brand> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Main representation of the season object
   */
  data class Season(
    val __typename: String = "Season",
    val fragments: Fragments
  ) {
    /**
     * Works like `Brand.marshaller`: the `SeasonDetail` fields are written flat into the season
     * object.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val seasonDetail: SeasonDetail
    ) {
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
          writer.writeFragment(seasonDetail.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // The `SeasonDetail` result is forced non-null, matching the unconditional fragment
          // field above.
          val seasonDetail = readFragment<SeasonDetail>(RESPONSE_FIELDS[0]) { reader ->
            SeasonDetail(reader)
          }!!
          Fragments(
            seasonDetail = seasonDetail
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

      /**
       * Reads in the same order as `Brand.invoke`: `__typename` first, then the fragments from the
       * same reader.
       */
      operator fun invoke(reader: ResponseReader): Season = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(reader)
        Season(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Season> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Wraps the photo tout union. `asImage` holds the Image-only selections, and it is null whenever
   * the reader returns no `AsImage` for this member.
   */
  data class PhotosTout(
    val __typename: String = "MediaUnion",
    val asImage: AsImage?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // Writes the `AsImage` fields when present, and passes null otherwise.
        writer.writeFragment(asImage?.marshaller())
      }
    }

    companion object {
      /**
       * Index 1 carries the Image type condition, which mirrors `... on Image` in the fragment
       * text.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(
            ResponseField.Condition.typeCondition(arrayOf("Image"))
        ))
      )

      operator fun invoke(reader: ResponseReader): PhotosTout = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // The result is left nullable rather than forced, because only Image members of the union
        // have these fields selected.
        val asImage = readFragment<AsImage>(RESPONSE_FIELDS[1]) { reader ->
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

  /**
   * Tags which describe an object's traits
   */
  data class FunctionalTag(
    val __typename: String = "Term",
    /**
     * Term name
     */
    val name: String,
    /**
     * Term slug
     */
    val slug: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], name)
        writer.writeString(RESPONSE_FIELDS[2], slug)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("slug", "slug", null, false, null)
      )

      /**
       * All three tag fields are required and forced with `!!`, so a tag missing a name or slug
       * throws.
       */
      operator fun invoke(reader: ResponseReader): FunctionalTag = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val name = readString(RESPONSE_FIELDS[1])!!
        val slug = readString(RESPONSE_FIELDS[2])!!
        FunctionalTag(
          __typename = __typename,
          name = name,
          slug = slug
        )
      }

      fun Mapper(): ResponseFieldMapper<FunctionalTag> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * The supertype that `AsFashionShowV2` implements for the Content type-specific branch.
   */
  interface ContentDetailContent {
    fun marshaller(): ResponseFieldMarshaller
  }

  companion object {
    /**
     * The fragment's GraphQL text. `trimMargin` strips each line through its leading `|`. Its
     * selections correspond to the `RESPONSE_FIELDS` arrays and the `invoke` functions in this
     * class, so editing one means editing the others.
     */
    val FRAGMENT_DEFINITION: String = """
    |fragment ContentDetail on Content {
    |  __typename
    |  id
    |  url
    |  title
    |  slug
    |  ... on FashionShowV2 {
    |    brand {
    |      __typename
    |      ... BrandDetail
    |    }
    |    season {
    |      __typename
    |      ... SeasonDetail
    |    }
    |    photosTout {
    |      __typename
    |      ... on Image {
    |        resizedUrl(w: 300)
    |        url
    |      }
    |    }
    |    functionalTags {
    |      __typename
    |      name
    |      slug
    |    }
    |  }
    |}
    """.trimMargin()

      /**
       * Indices 0 to 4 are the common Content fields; index 5 is the FashionShowV2 branch, guarded
       * by a type condition.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
          ResponseField.forString("url", "url", null, true, null),
          ResponseField.forString("title", "title", null, false, null),
          ResponseField.forString("slug", "slug", null, false, null),
          ResponseField.forFragment("__typename", "__typename", listOf(
              ResponseField.Condition.typeCondition(arrayOf("FashionShowV2"))
          ))
      )

      /**
       * Reads the common fields, then the branch, then builds the object. Required fields are
       * forced with `!!` exactly as in `AsFashionShowV2.invoke`.
       */
      operator fun invoke(reader: ResponseReader): ContentDetail = reader.run {
          val __typename = readString(RESPONSE_FIELDS[0])!!
          val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
          val url = readString(RESPONSE_FIELDS[2])
          val title = readString(RESPONSE_FIELDS[3])!!
          val slug = readString(RESPONSE_FIELDS[4])!!
          // The result stays nullable, because only FashionShowV2 content carries these
          // selections.
          val asFashionShowV2 = readFragment<AsFashionShowV2>(RESPONSE_FIELDS[5]) { reader ->
            AsFashionShowV2(reader)
          }
          ContentDetail(
              __typename = __typename,
              id = id,
              url = url,
              title = title,
              slug = slug,
              asFashionShowV2 = asFashionShowV2
          )
      }

      /**
       * Exposes `invoke` as a `ResponseFieldMapper` for reading a whole `ContentDetail`.
       */
      fun Mapper(): ResponseFieldMapper<ContentDetail> = ResponseFieldMapper { invoke(it) }
  }
}
