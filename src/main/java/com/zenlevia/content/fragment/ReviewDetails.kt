/*
 * Models a GraphQL fragment on Review and converts it to and from Apollo response readers and
 * writers. Every nested class pairs a private RESPONSE_FIELDS array with a marshaller that writes
 * fields by the same indexes and a companion invoke that reads them back. Parsing starts at
 * ReviewDetails.invoke and descends through Contributor, Author, PhotosTout and AsImage, each
 * level building the next through readObject, readList or readFragment. Marshalling walks the same
 * tree by calling each child's marshaller. FRAGMENT_DEFINITION holds the query text whose nesting
 * these field arrays follow.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class ReviewDetails(
  val __typename: String = "Review",
  val body: String,
  @Deprecated(message = "This field resolves to different formats/timezones depending on Wordpress vs. Copilot origin and has been deprecated in favor of \"GMTPubDate\".")
  val pubDate: String,
  val contributor: Contributor?
) : GraphqlFragment {
  /**
   * Each write uses the RESPONSE_FIELDS entry at the same index that invoke reads, so reordering
   * the array without updating both sides would pair values with the wrong fields.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
    it.writeString(RESPONSE_FIELDS[0], __typename)
    it.writeString(RESPONSE_FIELDS[1], body)
    it.writeString(RESPONSE_FIELDS[2], pubDate)
    // A null contributor yields a null marshaller, so the object field is written as null instead
    // of being skipped.
    it.writeObject(RESPONSE_FIELDS[3], contributor?.marshaller())
  }

  data class Contributor(
    val __typename: String = "ContributorRoles",
    val author: List<Author?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // A null list leaves value null and skips forEach; inside a list, each entry goes to
      // writeObject even when null, so the written list keeps its length and positions.
      it.writeList(RESPONSE_FIELDS[1], author) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("author", "author", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): ReviewDetails.Contributor {
        // The !! throws NullPointerException when the reader returns null for this field, which is
        // declared non-optional in RESPONSE_FIELDS.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Each list element is read as a nested object and mapped through Author's invoke; the
        // whole list may come back null because the field is optional.
        val author = reader.readList<ReviewDetails.Author>(RESPONSE_FIELDS[1]) {
          it.readObject<ReviewDetails.Author> { reader ->
            ReviewDetails.Author(reader)
          }
        }

        return ReviewDetails.Contributor(__typename, author)
      }

      /**
       * Wraps invoke so callers can pass this parser wherever Apollo expects a
       * ResponseFieldMapper.
       */
      fun Mapper(): ResponseFieldMapper<ReviewDetails.Contributor> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  data class Author(
    val __typename: String = "Contributor",
    val name: String,
    val photosTout: PhotosTout?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], name)
      it.writeObject(RESPONSE_FIELDS[2], photosTout?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forObject("photosTout", "photosTout", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): ReviewDetails.Author {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val name = reader.readString(RESPONSE_FIELDS[1])!!
        val photosTout = reader.readObject<ReviewDetails.PhotosTout>(RESPONSE_FIELDS[2]) {
          ReviewDetails.PhotosTout(it)
        }

        return ReviewDetails.Author(__typename, name, photosTout)
      }

      fun Mapper(): ResponseFieldMapper<ReviewDetails.Author> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  data class PhotosTout(
    val __typename: String = "MediaUnion",
    val asImage: AsImage?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // No field descriptor is passed here; when asImage is null, only __typename is written for
      // this media value.
      it.writeFragment(asImage?.marshaller())
    }

    companion object {
      /**
       * Both entries use the response name __typename; the second is a fragment field whose type
       * condition limits it to the Image type.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        // Inline fragment, only read when the concrete type is Image
        ResponseField.forFragment("__typename", "__typename", listOf(
            ResponseField.Condition.typeCondition(arrayOf("Image"))
        ))
      )

      operator fun invoke(reader: ResponseReader): ReviewDetails.PhotosTout {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // readFragment applies the type condition, so a __typename of Image builds an AsImage,
        // while any other type name leaves asImage null.
        val asImage = reader.readFragment<ReviewDetails.AsImage>(RESPONSE_FIELDS[1]) {
          ReviewDetails.AsImage(it)
        }
        return ReviewDetails.PhotosTout(__typename, asImage)
      }

      fun Mapper(): ResponseFieldMapper<ReviewDetails.PhotosTout> = ResponseFieldMapper {
        invoke(it)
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
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): ReviewDetails.AsImage {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // There is no !! here because url is declared optional, so a missing url stays null.
        val url = reader.readString(RESPONSE_FIELDS[1])
        return ReviewDetails.AsImage(__typename, url)
      }

      fun Mapper(): ResponseFieldMapper<ReviewDetails.AsImage> = ResponseFieldMapper {
        invoke(it)
      }
    }
  }

  /**
   * AsImage implements this, so any variant of the media union can be marshalled through a single
   * method.
   */
  interface PhotosToutMediaUnion {
    fun marshaller(): ResponseFieldMarshaller
  }

  companion object {
    private val RESPONSE_FIELDS = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("body", "body", null, false, null),
      ResponseField.forString("pubDate", "pubDate", null, false, null),
      ResponseField.forObject("contributor", "contributor", null, true, null)
    )

    /**
     * The nesting of this text matches the nesting of the nested classes, and the inline "on
     * Image" block corresponds to PhotosTout's fragment field.
     */
    val FRAGMENT_DEFINITION: String = "fragment ReviewDetails on Review {\n" +
        "  __typename\n" +
        "  body\n" +
        "  pubDate\n" +
        "  contributor {\n" +
        "    __typename\n" +
        "    author {\n" +
        "      __typename\n" +
        "      name\n" +
        "      photosTout {\n" +
        "        __typename\n" +
        "        ... on Image {\n" +
        "          url\n" +
        "        }\n" +
        "      }\n" +
        "    }\n" +
        "  }\n" +
        "}"

    operator fun invoke(reader: ResponseReader): ReviewDetails {
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      val body = reader.readString(RESPONSE_FIELDS[1])!!
      // pubDate is still required, so a response without it fails at the !! even though the
      // property is marked deprecated.
      val pubDate = reader.readString(RESPONSE_FIELDS[2])!!
      // contributor is optional, so readObject may return null and the nested Contributor parse is
      // then never run.
      val contributor = reader.readObject<ReviewDetails.Contributor>(RESPONSE_FIELDS[3]) {
        ReviewDetails.Contributor(it)
      }

      return ReviewDetails(__typename, body, pubDate, contributor)
    }

    /**
     * This is the top-level entry point; it delegates to invoke, which reads the four fields in
     * array order.
     */
    fun Mapper(): ResponseFieldMapper<ReviewDetails> = ResponseFieldMapper {
      invoke(it)
    }
  }
}
