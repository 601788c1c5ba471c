/*
 * Maps a GraphQL "Content" result, as selected by the fragment text in the companion, to and from
 * Kotlin data classes for the Apollo client. Reading starts at a ResponseReader and goes through
 * each companion's invoke operator in a fixed order: the outer object's scalar fields, then the
 * nested objects (Meta, PhotosTout), then the shared fragment data (Fragments). Last comes
 * AsArticleCopilot, filled only when the type condition matches ArticleCopilot, holding a second
 * copy of the fields plus bodyEmbeds. Writing follows the same path through each class's
 * marshaller, which emits fields to a ResponseWriter by the same RESPONSE_FIELDS indices the
 * reader uses. Each data class keeps its own private RESPONSE_FIELDS array, so any change to field
 * order there must be matched by the index numbers in its invoke and marshaller.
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
 * Root value of the fragment: non-null properties match fields declared with the optional flag
 * false in RESPONSE_FIELDS, and nullable ones match optional true. The __typename default applies
 * only when an instance is built by hand, because invoke reads it from the response.
 */
data class PartiesContentDetail(
    val __typename: String = "Content",
    val url: String?,
    val slug: String,
    val title: String,
    val gMTPubDate: String,
    val id: String,
    val body: String?,
    val meta: Meta?,
    val photosTout: PhotosTout?,
    val fragments: Fragments,
    val asArticleCopilot: AsArticleCopilot?
) : GraphqlFragment {
  /**
   * Returns a marshaller that writes the scalar and object fields first. It then merges the
   * ContributorFields data and, if present, the ArticleCopilot fields into the same writer rather
   * than under a nested key.
   */
  override fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@PartiesContentDetail.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@PartiesContentDetail.url)
      writer.writeString(RESPONSE_FIELDS[2], this@PartiesContentDetail.slug)
      writer.writeString(RESPONSE_FIELDS[3], this@PartiesContentDetail.title)
      writer.writeString(RESPONSE_FIELDS[4], this@PartiesContentDetail.gMTPubDate)
      // id is declared as a custom scalar of CustomType.ID, so it needs the cast to
      // CustomTypeField and goes through writeCustom instead of writeString.
      writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, this@PartiesContentDetail.id)
      writer.writeString(RESPONSE_FIELDS[6], this@PartiesContentDetail.body)
      // When meta is null, null is passed in place of a marshaller, keeping the field's null
      // value.
      writer.writeObject(RESPONSE_FIELDS[7], this@PartiesContentDetail.meta?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[8], this@PartiesContentDetail.photosTout?.marshaller())
      // Calls the Fragments marshaller directly on this writer instead of wrapping it in
      // writeObject, so the ContributorFields entries land at this object's own level, as a
      // fragment spread does in GraphQL.
      this@PartiesContentDetail.fragments.marshaller().marshal(writer)
      // asArticleCopilot is null for any type other than ArticleCopilot, and null is then handed
      // to writeFragment in place of a marshaller.
      writer.writeFragment(this@PartiesContentDetail.asArticleCopilot?.marshaller())
    }
  }

  companion object {
    /**
     * GraphQL text sent to the server. The ...ContributorFields, ...MetaFields and
     * ...GalleryFields spreads need those fragments' definitions in the same request document, and
     * the selections here must stay in step with RESPONSE_FIELDS and the nested classes.
     */
    val FRAGMENT_DEFINITION: String = "fragment PartiesContentDetail on Content {\n  __typename\n  url\n  slug\n  title\n  GMTPubDate\n  id\n  body\n  ...ContributorFields\n  meta {\n    __typename\n    ...MetaFields\n  }\n  photosTout {\n    __typename\n    ... on Image {\n      url\n      credit\n      caption\n      title\n    }\n  }\n  ... on ArticleCopilot {\n    bodyEmbeds {\n      __typename\n      ...GalleryFields\n    }\n  }\n}"

    /**
     * Indices 0 to 8 follow the property order, and the fourth argument of each forString or
     * forObject call is the optional flag, true here for url, body, meta and photosTout. Index 10
     * carries a type condition on ArticleCopilot, so readFragment builds a value only when the
     * response's __typename matches.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
    	ResponseField.forString("__typename", "__typename", null, false, null),
    	ResponseField.forString("url", "url", null, true, null),
    	ResponseField.forString("slug", "slug", null, false, null),
    	ResponseField.forString("title", "title", null, false, null),
    	ResponseField.forString("GMTPubDate", "GMTPubDate", null, false, null),
    	ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
    	ResponseField.forString("body", "body", null, true, null),
    	ResponseField.forObject("meta", "meta", null, true, null),
    	ResponseField.forObject("photosTout", "photosTout", null, true, null),
    	ResponseField.forString("__typename", "__typename", null, false, null),
    	ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("ArticleCopilot"))))
    )

    /**
     * Builds the object from one reader in a fixed order, and each !! turns a missing required
     * field into a NullPointerException instead of a half-filled object. When __typename is
     * "ArticleCopilot", AsArticleCopilot.invoke reads the same reader again, so asArticleCopilot
     * repeats url, slug, title and the rest next to bodyEmbeds; for other types it stays null.
     */
    operator fun invoke(reader: ResponseReader): PartiesContentDetail {
      return PartiesContentDetail(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        url = reader.readString(RESPONSE_FIELDS[1]),
        slug = reader.readString(RESPONSE_FIELDS[2])!!,
        title = reader.readString(RESPONSE_FIELDS[3])!!,
        gMTPubDate = reader.readString(RESPONSE_FIELDS[4])!!,
        id = reader.readCustomType<String>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField)!!,
        body = reader.readString(RESPONSE_FIELDS[6]),
        meta = reader.readObject<Meta>(RESPONSE_FIELDS[7]) { reader ->
          Meta.invoke(reader)
        },
        photosTout = reader.readObject<PhotosTout>(RESPONSE_FIELDS[8]) { reader ->
          PhotosTout.invoke(reader)
        },
        fragments = Fragments.invoke(reader),
        asArticleCopilot = reader.readFragment<AsArticleCopilot>(RESPONSE_FIELDS[10]) { reader ->
          AsArticleCopilot.invoke(reader)
        }
      )
    }

    /**
     * Wraps invoke as a ResponseFieldMapper for callers that take a mapper object instead of a
     * function; each nested data class repeats this pattern.
     */
    fun Mapper(): ResponseFieldMapper<PartiesContentDetail> {
      return ResponseFieldMapper { reader -> PartiesContentDetail.invoke(reader) }
    }
  }

  /**
   * Holds the meta object, whose only content besides __typename is the MetaFields fragment data
   * carried in Fragments.
   */
  data class Meta(
      val __typename: String = "Meta",
      val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@Meta.__typename)
        // As in the outer class, the fragment data is merged into this object's own writer, so the
        // MetaFields keys sit beside __typename.
        this@Meta.fragments.marshaller().marshal(writer)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      	ResponseField.forString("__typename", "__typename", null, false, null),
      	ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads __typename first, then passes the same reader to Fragments.invoke, which reads
       * MetaFields from the same object level.
       */
      operator fun invoke(reader: ResponseReader): Meta {
        return Meta(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }

      fun Mapper(): ResponseFieldMapper<Meta> {
        return ResponseFieldMapper { reader -> Meta.invoke(reader) }
      }
    }

    /**
     * Wrapper around the unconditional MetaFields spread; metaFields is non-null, so a meta object
     * without MetaFields data cannot be built.
     */
    data class Fragments(
        val metaFields: MetaFields
    ) {
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
          writer.writeFragment(this@Fragments.metaFields.marshaller())
        }
      }

      companion object {
        /**
         * The fragment field has no type condition (null), so it is read whatever the __typename
         * is.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        	ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The !! means a null result from readFragment fails here with a NullPointerException.
         */
        operator fun invoke(reader: ResponseReader): Fragments {
          return Fragments(
            metaFields = reader.readFragment<MetaFields>(RESPONSE_FIELDS[0]) { reader ->
              MetaFields.invoke(reader)
            }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> {
          return ResponseFieldMapper { reader -> Fragments.invoke(reader) }
        }
      }
    }
  }

  /**
   * Holds photosTout, a union value whose only selected branch is Image, carried in asImage.
   */
  data class PhotosTout(
      val __typename: String = "MediaUnion",
      val asImage: AsImage?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@PhotosTout.__typename)
        // For union members other than Image, asImage is null, so only __typename carries a value.
        writer.writeFragment(this@PhotosTout.asImage?.marshaller())
      }
    }

    companion object {
      /**
       * Index 1 is conditioned on "Image", so readFragment builds AsImage only when __typename is
       * Image and yields null otherwise.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      	ResponseField.forString("__typename", "__typename", null, false, null),
      	ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Image"))))
      )

      operator fun invoke(reader: ResponseReader): PhotosTout {
        return PhotosTout(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          asImage = reader.readFragment<AsImage>(RESPONSE_FIELDS[1]) { reader ->
            AsImage.invoke(reader)
          }
        )
      }

      fun Mapper(): ResponseFieldMapper<PhotosTout> {
        return ResponseFieldMapper { reader -> PhotosTout.invoke(reader) }
      }
    }
  }

  /**
   * The Image branch of photosTout. title is the only required field besides __typename, so an
   * Image without a title fails in invoke. It implements PhotosToutMediaUnion so it can be
   * marshalled through that interface.
   */
  data class AsImage(
      val __typename: String = "Image",
      val url: String?,
      val credit: String?,
      val caption: String?,
      val title: String
  ): PhotosToutMediaUnion {
    /**
     * Writes the five fields in RESPONSE_FIELDS order; url, credit and caption may be written as
     * null.
     */
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@AsImage.__typename)
        writer.writeString(RESPONSE_FIELDS[1], this@AsImage.url)
        writer.writeString(RESPONSE_FIELDS[2], this@AsImage.credit)
        writer.writeString(RESPONSE_FIELDS[3], this@AsImage.caption)
        writer.writeString(RESPONSE_FIELDS[4], this@AsImage.title)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      	ResponseField.forString("__typename", "__typename", null, false, null),
      	ResponseField.forString("url", "url", null, true, null),
      	ResponseField.forString("credit", "credit", null, true, null),
      	ResponseField.forString("caption", "caption", null, true, null),
      	ResponseField.forString("title", "title", null, false, null)
      )

      /**
       * __typename and title use !!, while url, credit and caption stay null when absent.
       */
      operator fun invoke(reader: ResponseReader): AsImage {
        return AsImage(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          url = reader.readString(RESPONSE_FIELDS[1]),
          credit = reader.readString(RESPONSE_FIELDS[2]),
          caption = reader.readString(RESPONSE_FIELDS[3]),
          title = reader.readString(RESPONSE_FIELDS[4])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<AsImage> {
        return ResponseFieldMapper { reader -> AsImage.invoke(reader) }
      }
    }
  }

  /**
   * Conditional branch for ArticleCopilot. It reads the outer fragment's scalar fields a second
   * time from the same reader, using its own Meta1 and PhotosTout1 types, and adds bodyEmbeds,
   * which only this branch selects.
   */
  data class AsArticleCopilot(
      val __typename: String = "ArticleCopilot",
      val url: String?,
      val slug: String,
      val title: String,
      val gMTPubDate: String,
      val id: String,
      val body: String?,
      val meta: Meta1?,
      val photosTout: PhotosTout1?,
      val bodyEmbeds: List<BodyEmbed?>?
  ): PartiesContentDetailContent {
    /**
     * Writes ten fields in array order; unlike the outer marshaller it writes no fragment data,
     * since this class holds no ContributorFields value.
     */
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@AsArticleCopilot.__typename)
        writer.writeString(RESPONSE_FIELDS[1], this@AsArticleCopilot.url)
        writer.writeString(RESPONSE_FIELDS[2], this@AsArticleCopilot.slug)
        writer.writeString(RESPONSE_FIELDS[3], this@AsArticleCopilot.title)
        writer.writeString(RESPONSE_FIELDS[4], this@AsArticleCopilot.gMTPubDate)
        writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, this@AsArticleCopilot.id)
        writer.writeString(RESPONSE_FIELDS[6], this@AsArticleCopilot.body)
        writer.writeObject(RESPONSE_FIELDS[7], this@AsArticleCopilot.meta?.marshaller())
        writer.writeObject(RESPONSE_FIELDS[8], this@AsArticleCopilot.photosTout?.marshaller())
        // The list is optional and its items are nullable. A null list skips the lambda's forEach,
        // and a null item passes null to writeObject.
        writer.writeList(RESPONSE_FIELDS[9], this@AsArticleCopilot.bodyEmbeds) { value, listItemWriter ->
          value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
        }
      }
    }

    companion object {
      /**
       * Mirrors the outer array for indices 0 to 8 and adds bodyEmbeds as an optional list at
       * index 9, so index numbers match the outer class only up to 8.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      	ResponseField.forString("__typename", "__typename", null, false, null),
      	ResponseField.forString("url", "url", null, true, null),
      	ResponseField.forString("slug", "slug", null, false, null),
      	ResponseField.forString("title", "title", null, false, null),
      	ResponseField.forString("GMTPubDate", "GMTPubDate", null, false, null),
      	ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
      	ResponseField.forString("body", "body", null, true, null),
      	ResponseField.forObject("meta", "meta", null, true, null),
      	ResponseField.forObject("photosTout", "photosTout", null, true, null),
      	ResponseField.forList("bodyEmbeds", "bodyEmbeds", null, true, null)
      )

      /**
       * bodyEmbeds is read element by element: readList calls the lambda for each element, and
       * each is read as an object through BodyEmbed.invoke, giving List<BodyEmbed?>?.
       */
      operator fun invoke(reader: ResponseReader): AsArticleCopilot {
        return AsArticleCopilot(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          url = reader.readString(RESPONSE_FIELDS[1]),
          slug = reader.readString(RESPONSE_FIELDS[2])!!,
          title = reader.readString(RESPONSE_FIELDS[3])!!,
          gMTPubDate = reader.readString(RESPONSE_FIELDS[4])!!,
          id = reader.readCustomType<String>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField)!!,
          body = reader.readString(RESPONSE_FIELDS[6]),
          meta = reader.readObject<Meta1>(RESPONSE_FIELDS[7]) { reader ->
            Meta1.invoke(reader)
          },
          photosTout = reader.readObject<PhotosTout1>(RESPONSE_FIELDS[8]) { reader ->
            PhotosTout1.invoke(reader)
          },
          bodyEmbeds = reader.readList<BodyEmbed>(RESPONSE_FIELDS[9]) { reader ->
            reader.readObject<BodyEmbed> { reader ->
              BodyEmbed.invoke(reader)
            }
          }
        )
      }

      fun Mapper(): ResponseFieldMapper<AsArticleCopilot> {
        return ResponseFieldMapper { reader -> AsArticleCopilot.invoke(reader) }
      }
    }
  }

  /**
   * Same shape as Meta, but a separate type for the ArticleCopilot branch; the name Fragments
   * inside it resolves to Meta1.Fragments, not Meta.Fragments.
   */
  data class Meta1(
      val __typename: String = "Meta",
      val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@Meta1.__typename)
        // Merges MetaFields into the same writer, as Meta does.
        this@Meta1.fragments.marshaller().marshal(writer)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      	ResponseField.forString("__typename", "__typename", null, false, null),
      	ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads __typename, then Meta1.Fragments from the same reader.
       */
      operator fun invoke(reader: ResponseReader): Meta1 {
        return Meta1(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }

      fun Mapper(): ResponseFieldMapper<Meta1> {
        return ResponseFieldMapper { reader -> Meta1.invoke(reader) }
      }
    }

    /**
     * Same rules as Meta.Fragments: an unconditional spread with a required MetaFields value.
     */
    data class Fragments(
        val metaFields: MetaFields
    ) {
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
          writer.writeFragment(this@Fragments.metaFields.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        	ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The !! fails with a NullPointerException if readFragment returns null.
         */
        operator fun invoke(reader: ResponseReader): Fragments {
          return Fragments(
            metaFields = reader.readFragment<MetaFields>(RESPONSE_FIELDS[0]) { reader ->
              MetaFields.invoke(reader)
            }!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> {
          return ResponseFieldMapper { reader -> Fragments.invoke(reader) }
        }
      }
    }
  }

  /**
   * Counterpart of PhotosTout for the ArticleCopilot branch, with its Image data in asImage1 of
   * type AsImage1.
   */
  data class PhotosTout1(
      val __typename: String = "MediaUnion",
      val asImage1: AsImage1?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@PhotosTout1.__typename)
        // Null for non-Image members, as in PhotosTout.
        writer.writeFragment(this@PhotosTout1.asImage1?.marshaller())
      }
    }

    companion object {
      /**
       * Same Image type condition as PhotosTout: AsImage1 exists only when __typename is Image.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      	ResponseField.forString("__typename", "__typename", null, false, null),
      	ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Image"))))
      )

      operator fun invoke(reader: ResponseReader): PhotosTout1 {
        return PhotosTout1(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          asImage1 = reader.readFragment<AsImage1>(RESPONSE_FIELDS[1]) { reader ->
            AsImage1.invoke(reader)
          }
        )
      }

      fun Mapper(): ResponseFieldMapper<PhotosTout1> {
        return ResponseFieldMapper { reader -> PhotosTout1.invoke(reader) }
      }
    }
  }

  /**
   * Same fields and null rules as AsImage, typed for PhotosToutMediaUnion1.
   */
  data class AsImage1(
      val __typename: String = "Image",
      val url: String?,
      val credit: String?,
      val caption: String?,
      val title: String
  ): PhotosToutMediaUnion1 {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@AsImage1.__typename)
        writer.writeString(RESPONSE_FIELDS[1], this@AsImage1.url)
        writer.writeString(RESPONSE_FIELDS[2], this@AsImage1.credit)
        writer.writeString(RESPONSE_FIELDS[3], this@AsImage1.caption)
        writer.writeString(RESPONSE_FIELDS[4], this@AsImage1.title)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      	ResponseField.forString("__typename", "__typename", null, false, null),
      	ResponseField.forString("url", "url", null, true, null),
      	ResponseField.forString("credit", "credit", null, true, null),
      	ResponseField.forString("caption", "caption", null, true, null),
      	ResponseField.forString("title", "title", null, false, null)
      )

      /**
       * title and __typename are required through !!; the other three may be null.
       */
      operator fun invoke(reader: ResponseReader): AsImage1 {
        return AsImage1(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          url = reader.readString(RESPONSE_FIELDS[1]),
          credit = reader.readString(RESPONSE_FIELDS[2]),
          caption = reader.readString(RESPONSE_FIELDS[3]),
          title = reader.readString(RESPONSE_FIELDS[4])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<AsImage1> {
        return ResponseFieldMapper { reader -> AsImage1.invoke(reader) }
      }
    }
  }

  /**
   * One element of bodyEmbeds, a union value that keeps only __typename and the GalleryFields data
   * held in Fragments.
   */
  data class BodyEmbed(
      val __typename: String = "EmbedUnion",
      val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@BodyEmbed.__typename)
        this@BodyEmbed.fragments.marshaller().marshal(writer)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      	ResponseField.forString("__typename", "__typename", null, false, null),
      	ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Same reading order as Meta: __typename, then BodyEmbed.Fragments on the same reader.
       */
      operator fun invoke(reader: ResponseReader): BodyEmbed {
        return BodyEmbed(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }

      fun Mapper(): ResponseFieldMapper<BodyEmbed> {
        return ResponseFieldMapper { reader -> BodyEmbed.invoke(reader) }
      }
    }

    /**
     * Unlike the meta fragments, galleryFields is nullable and read without !!, so embeds of other
     * types give null instead of failing.
     */
    data class Fragments(
        val galleryFields: GalleryFields?
    ) {
      fun marshaller(): ResponseFieldMarshaller {
        // For non-gallery embeds galleryFields is null, and null is passed to writeFragment.
        return ResponseFieldMarshaller { writer ->
          writer.writeFragment(this@Fragments.galleryFields?.marshaller())
        }
      }

      companion object {
        /**
         * Conditioned on "GalleryCopilot": the fragment is read only for embeds whose __typename
         * is GalleryCopilot.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        	ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("GalleryCopilot"))))
        )

        /**
         * Returns Fragments(null) when the embed is not a GalleryCopilot.
         */
        operator fun invoke(reader: ResponseReader): Fragments {
          return Fragments(
            galleryFields = reader.readFragment<GalleryFields>(RESPONSE_FIELDS[0]) { reader ->
              GalleryFields.invoke(reader)
            }
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> {
          return ResponseFieldMapper { reader -> Fragments.invoke(reader) }
        }
      }
    }
  }

  /**
   * Shared marshaller contract for the Image branch of photosTout, implemented by AsImage.
   */
  interface PhotosToutMediaUnion {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Implemented by AsImage1, the Image branch inside the ArticleCopilot data.
   */
  interface PhotosToutMediaUnion1 {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Implemented by AsArticleCopilot, the ArticleCopilot branch of the outer fragment.
   */
  interface PartiesContentDetailContent {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Top-level fragment data: the unconditional ContributorFields spread, read from the same reader
   * and level as the outer object's own fields.
   */
  data class Fragments(
      val contributorFields: ContributorFields
  ) {
    /**
     * Called by the outer marshaller after the object fields; writeFragment merges the
     * ContributorFields keys into the enclosing object.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeFragment(this@Fragments.contributorFields.marshaller())
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      	ResponseField.forFragment("__typename", "__typename", null)
      )

      /**
       * readFragment with no condition followed by !!, so ContributorFields is required and a null
       * result fails with a NullPointerException.
       */
      operator fun invoke(reader: ResponseReader): Fragments {
        return Fragments(
          contributorFields = reader.readFragment<ContributorFields>(RESPONSE_FIELDS[0]) { reader ->
            ContributorFields.invoke(reader)
          }!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Fragments> {
        return ResponseFieldMapper { reader -> Fragments.invoke(reader) }
      }
    }
  }
}
