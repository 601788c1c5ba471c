/*
 * Converts the GraphQL Content fragment between Apollo's response reader and writer and a set of
 * immutable Kotlin data classes. The companion's invoke reads the common fields in RESPONSE_FIELDS
 * order. For FashionShowV2 objects it goes on into AsFashionShowV2, which reads Brand, Season and
 * PhotosTout, each through its own companion invoke. Each marshaller walks the same field arrays
 * by the same indices to write the object back, so a reader index and its writer index must always
 * name the same field. FRAGMENT_DEFINITION holds the query text that these field arrays mirror.
 */
package com.zenlevia.data.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.content.fragment.BrandDetail
import com.zenlevia.content.fragment.SeasonDetail
import com.zenlevia.content.type.CustomType

/**
 * Holds the fields every Content result has. asFashionShowV2 carries the FashionShowV2-only fields
 * and is null when the reader returned nothing for that type condition.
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
   * Writes the five common fields and then the nested fragment. writeFragment receives null when
   * asFashionShowV2 is null, so other content types write only the common fields.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ContentDetail.__typename)
      // Index 1 is declared with CustomType.ID, so it must be written through writeCustom, and the
      // cast to CustomTypeField must match that declaration.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this.id)
      writer.writeString(RESPONSE_FIELDS[2], this@ContentDetail.url)
      writer.writeString(RESPONSE_FIELDS[3], this@ContentDetail.title)
      writer.writeString(RESPONSE_FIELDS[4], this@ContentDetail.slug)
      val `$asFashionShowV2` = this@ContentDetail.asFashionShowV2
        writer.writeFragment(`$asFashionShowV2`?.marshaller())
  }

  /**
   * Shared type for Content's per-type inline fragments; AsFashionShowV2 implements it.
   */
  interface ContentDetailContent {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * The brand object under a fashion show: its __typename plus the BrandDetail fields, which are
   * grouped in Fragments.
   */
  data class Brand(
    val __typename: String = "Brand",
    val fragments: Fragments
  ) {
    /**
     * Writes __typename and then lets Fragments write the BrandDetail fields into the same writer,
     * mirroring the read order in invoke.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Brand.__typename)
          this@Brand.fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null), 
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads __typename, which throws NullPointerException when absent, then builds Fragments
       * from the same reader so the detail fields come from this same brand object.
       */
      operator fun invoke(reader: ResponseReader): Brand {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        
        val fragments = Fragments(reader)

        return Brand(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Brand> = ResponseFieldMapper { reader ->
        Brand(reader)
      }
    }

    /**
     * Wraps the BrandDetail spread; the !! in invoke means a response lacking it throws instead of
     * producing a Brand.
     */
    data class Fragments(
      val brandDetail: BrandDetail
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(brandDetail.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename","__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          val brandDetail = reader.readFragment<BrandDetail>(RESPONSE_FIELDS[0]) { reader ->
            BrandDetail(reader)
          }!!

          return Fragments(
              brandDetail = brandDetail
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          Fragments(reader)
        }
      }
    }
  }

  /**
   * The season object under a fashion show, built the same way as Brand but with SeasonDetail as
   * its only spread.
   */
  data class Season(
    val __typename: String = "Season",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Season.__typename)
          this@Season.fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null), 
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Same order as Brand: the required __typename first, then the SeasonDetail fields from the
       * same reader.
       */
      operator fun invoke(reader: ResponseReader): Season {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        
        val fragments = Fragments(reader)

        return Season(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Season> = ResponseFieldMapper { reader ->
        Season(reader)
      }
    }

    data class Fragments(
      val seasonDetail: SeasonDetail
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(seasonDetail.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename","__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          val seasonDetail = reader.readFragment<SeasonDetail>(RESPONSE_FIELDS[0]) { reader ->
            SeasonDetail(reader)
          }!!

          return Fragments(
              seasonDetail = seasonDetail
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          Fragments(reader)
        }
      }
    }
  }

  /**
   * Shared type for the inline fragments of the photosTout media union; AsImage implements it.
   */
  interface PhotosToutMediaUnion {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Image branch of the photosTout union. __typename is required, while resizedUrl and url may
   * both be null.
   */
  data class AsImage(
    val __typename: String = "Image",
    val resizedUrl: String?,
    val url: String?
  ) : PhotosToutMediaUnion {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsImage.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@AsImage.resizedUrl)
      writer.writeString(RESPONSE_FIELDS[2], this@AsImage.url)
    }

    companion object {
      /**
       * The argument map for resizedUrl, w to "300", corresponds to resizedUrl(w: 300) in
       * FRAGMENT_DEFINITION, so the reader picks the field with that argument.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("resizedUrl", "resizedUrl", mapOf<String, Any?>("w" to "300"), true, null), 
        ResponseField.forString("url", "url", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): AsImage {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val resizedUrl = reader.readString(RESPONSE_FIELDS[1])
        val url = reader.readString(RESPONSE_FIELDS[2])

        return AsImage(
          __typename = __typename,
          resizedUrl = resizedUrl,
          url = url
        )
      }

      fun Mapper(): ResponseFieldMapper<AsImage> = ResponseFieldMapper { reader ->
        AsImage(reader)
      }
    }
  }

  /**
   * Wrapper for the photosTout union. invoke always reads __typename, and asImage is filled only
   * through the Image type condition.
   */
  data class PhotosTout(
    val __typename: String = "MediaUnion",
    val asImage: AsImage?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@PhotosTout.__typename)
          val `$asImage` = this@PhotosTout.asImage
          writer.writeFragment(`$asImage`?.marshaller())
    }

    companion object {
      /**
       * Index 1 carries a type condition on Image. Through Apollo's type-condition check, a tout
       * whose __typename is Image fills asImage, and any other type leaves it null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null), 
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Image"))))
      )

      operator fun invoke(reader: ResponseReader): PhotosTout {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val asImage = reader.readFragment<AsImage>(RESPONSE_FIELDS[1]) { reader ->
          AsImage(reader)
        }

        return PhotosTout(
          __typename = __typename,
          asImage = asImage
        )
      }

      fun Mapper(): ResponseFieldMapper<PhotosTout> = ResponseFieldMapper { reader ->
        PhotosTout(reader)
      }
    }
  }

  /**
   * FashionShowV2 branch of Content. It repeats the common fields and adds the optional brand,
   * season and photosTout objects.
   */
  data class AsFashionShowV2(
    val __typename: String = "FashionShowV2",
    val id: String,
    val url: String?,
    val title: String,
    val slug: String,
    val brand: Brand?,
    val season: Season?,
    val photosTout: PhotosTout?
  ) : ContentDetail.ContentDetailContent {
    /**
     * Nested objects go through writeObject with a marshaller that is null when the object is
     * absent, so a missing brand, season or tout is written as a null field under its name.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsFashionShowV2.__typename)
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this.id)
        writer.writeString(RESPONSE_FIELDS[2], this@AsFashionShowV2.url)
        writer.writeString(RESPONSE_FIELDS[3], this@AsFashionShowV2.title)
        writer.writeString(RESPONSE_FIELDS[4], this@AsFashionShowV2.slug)
        writer.writeObject(RESPONSE_FIELDS[5], this@AsFashionShowV2.brand?.marshaller())
        writer.writeObject(RESPONSE_FIELDS[6], this@AsFashionShowV2.season?.marshaller())
        writer.writeObject(RESPONSE_FIELDS[7], this@AsFashionShowV2.photosTout?.marshaller())
    }

    companion object {
      /**
       * invoke and the marshaller both refer to indices 0 to 7. Inserting or reordering a field
       * means updating every index reference in both places.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null), 
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null), 
          ResponseField.forString("url", "url", null, true, null), 
          ResponseField.forString("title", "title", null, false, null), 
          ResponseField.forString("slug", "slug", null, false, null), 
          ResponseField.forObject("brand", "brand", null, true, null), 
          ResponseField.forObject("season", "season", null, true, null), 
          ResponseField.forObject("photosTout", "photosTout", null, true, null)
      )

      /**
       * The required __typename, id, title and slug use !!, so a null throws NullPointerException.
       * url and the three objects stay nullable, and readObject hands each object's companion
       * invoke a reader for that nested object.
       */
      operator fun invoke(reader: ResponseReader): AsFashionShowV2 {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val url = reader.readString(RESPONSE_FIELDS[2])
        val title = reader.readString(RESPONSE_FIELDS[3])!!
        val slug = reader.readString(RESPONSE_FIELDS[4])!!
        val brand = reader.readObject<Brand>(RESPONSE_FIELDS[5]) { reader ->
          ContentDetail.Brand(reader)
        }
        val season = reader.readObject<Season>(RESPONSE_FIELDS[6]) { reader ->
          ContentDetail.Season(reader)
        }
        val photosTout = reader.readObject<PhotosTout>(RESPONSE_FIELDS[7]) { reader ->
          ContentDetail.PhotosTout(reader)
        }

        return AsFashionShowV2(
          __typename = __typename,
          id = id,
          url = url,
          title = title,
          slug = slug,
          brand = brand,
          season = season,
          photosTout = photosTout
        )
      }

      fun Mapper(): ResponseFieldMapper<AsFashionShowV2> = ResponseFieldMapper { reader ->
        AsFashionShowV2(reader)
      }
    }
  }

  companion object {
    /**
     * Query text for this fragment. The RESPONSE_FIELDS arrays here and in the nested classes
     * mirror its selections, so a change here needs matching changes there.
     */
    val FRAGMENT_DEFINITION: String =
        "fragment ContentDetail on Content {\n" +
        "  __typename\n" +
        "  id\n" +
        "  url\n" +
        "  title\n" +
        "  slug\n" +
        "  ... on FashionShowV2 {\n" +
        "    brand {\n" +
        "      __typename\n" +
        "      ... BrandDetail\n" +
        "    }\n" +
        "    season {\n" +
        "      __typename\n" +
        "      ... SeasonDetail\n" +
        "    }\n" +
        "    photosTout {\n" +
        "      __typename\n" +
        "      ... on Image {\n" +
        "        resizedUrl(w: 300)\n" +
        "        url\n" +
        "      }\n" +
        "    }\n" +
        "  }\n" +
        "}"

    /**
     * Index 5 carries the FashionShowV2 type condition, so it yields a value only when the
     * object's __typename is FashionShowV2.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename","__typename", null, false, null), 
        ResponseField.forCustomType("id","id", null, false, CustomType.ID, null), 
        ResponseField.forString("url","url", null, true, null), 
        ResponseField.forString("title","title", null, false, null), 
        ResponseField.forString("slug","slug", null, false, null), 
        ResponseField.forFragment("__typename","__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("FashionShowV2"))))
    )

    /**
     * Adapter for Apollo APIs that take a ResponseFieldMapper; it delegates to invoke.
     */
    fun Mapper(): ResponseFieldMapper<ContentDetail> = ResponseFieldMapper { reader ->
      ContentDetail(reader)
    }


    /**
     * Reads the common fields in array order, asserting the required ones with !!, and then reads
     * the conditional fragment. For content of any type other than FashionShowV2, asFashionShowV2
     * comes back null while the other fields are filled.
     */
    operator fun invoke(reader: ResponseReader): ContentDetail {
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val url = reader.readString(RESPONSE_FIELDS[2])
        val title = reader.readString(RESPONSE_FIELDS[3])!!
        val slug = reader.readString(RESPONSE_FIELDS[4])!!
        val asFashionShowV2 = reader.readFragment<AsFashionShowV2>(RESPONSE_FIELDS[5]) { reader ->
          AsFashionShowV2(reader)
        }

      return ContentDetail(
        __typename = __typename,
        id = id,
        url = url,
        title = title,
        slug = slug,
        asFashionShowV2 = asFashionShowV2
      )
    }
  }
}
