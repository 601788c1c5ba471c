/*
 * Maps the GraphQL fragment MetaFields between Apollo response readers and writers and Kotlin data
 * classes. A MetaFields value holds an optional Facebook and an optional Twitter block, and both
 * share one shape: a type name plus nullable title, image URL and description. Reading goes
 * through each companion's invoke, or a Mapper wrapping it, which fills the fields in
 * RESPONSE_FIELDS index order. Writing goes through marshaller. The outer object delegates to the
 * nested marshallers and readers. The same index order in each class's RESPONSE_FIELDS ties
 * reading and writing together.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

data class MetaFields(
  val __typename: String = "Meta",
  val facebook: Facebook?,
  val twitter: Twitter?
) : GraphqlFragment {
  /**
   * The index used for each write must match that field's position in RESPONSE_FIELDS. An absent
   * block passes null, so the writer gets null for that object.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    writer.writeObject(RESPONSE_FIELDS[1], facebook?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[2], twitter?.marshaller())
  }

  companion object {
    /**
     * The fourth argument of each forString or forObject call is the optional flag. Only
     * __typename is declared required, which matches the `!!` in invoke.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forObject("facebook", "facebook", null, true, null),
      ResponseField.forObject("twitter", "twitter", null, true, null)
    )

    /**
     * This query text selects the same fields the readers pull, so adding a field here also needs
     * a matching entry in RESPONSE_FIELDS and the readers.
     */
    val FRAGMENT_DEFINITION: String = """
    fragment MetaFields on Meta {
      __typename
      facebook {
        __typename
        title
        imageURL
        description
      }
      twitter {
        __typename
        title
        imageURL
        description
      }
    }
    """.trimIndent()


    operator fun invoke(reader: ResponseReader): MetaFields {
      // If the response has no __typename, `!!` throws a NullPointerException instead of building
      // a partial object.
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      // The lambda builds the nested value from the sub-reader that Apollo hands it.
      val facebook = reader.readObject<Facebook>(RESPONSE_FIELDS[1]) { reader ->
        Facebook(reader)
      }
      val twitter = reader.readObject<Twitter>(RESPONSE_FIELDS[2]) { reader ->
        Twitter(reader)
      }
      return MetaFields(__typename, facebook, twitter)
    }

    /**
     * Wraps invoke so the parsing can be passed where Apollo expects a ResponseFieldMapper.
     */
    fun Mapper(): ResponseFieldMapper<MetaFields> = ResponseFieldMapper { reader ->
      invoke(reader)
    }
  }

  /**
   * The "SocialFields" default applies only when the class is built directly, because invoke
   * always passes the value it read.
   */
  data class Facebook(
    val __typename: String = "SocialFields",
    val title: String?,
    val imageURL: String?,
    val description: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], title)
      writer.writeString(RESPONSE_FIELDS[2], imageURL)
      writer.writeString(RESPONSE_FIELDS[3], description)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forString("imageURL", "imageURL", null, true, null),
        ResponseField.forString("description", "description", null, true, null)
      )


      /**
       * Each value is read by index, so reordering RESPONSE_FIELDS changes which value lands in
       * which property.
       */
      operator fun invoke(reader: ResponseReader): Facebook {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val title = reader.readString(RESPONSE_FIELDS[1])
        val imageURL = reader.readString(RESPONSE_FIELDS[2])
        val description = reader.readString(RESPONSE_FIELDS[3])
        return Facebook(__typename, title, imageURL, description)
      }

      fun Mapper(): ResponseFieldMapper<Facebook> = ResponseFieldMapper { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * Twitter duplicates Facebook field for field, but each has its own RESPONSE_FIELDS, so a change
   * to one is not reflected in the other.
   */
  data class Twitter(
    val __typename: String = "SocialFields",
    val title: String?,
    val imageURL: String?,
    val description: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], title)
      writer.writeString(RESPONSE_FIELDS[2], imageURL)
      writer.writeString(RESPONSE_FIELDS[3], description)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forString("imageURL", "imageURL", null, true, null),
        ResponseField.forString("description", "description", null, true, null)
      )

      /**
       * Same read order as Facebook. Title, imageURL and description may each be null.
       */
      operator fun invoke(reader: ResponseReader): Twitter {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val title = reader.readString(RESPONSE_FIELDS[1])
        val imageURL = reader.readString(RESPONSE_FIELDS[2])
        val description = reader.readString(RESPONSE_FIELDS[3])
        return Twitter(__typename, title, imageURL, description)
      }

      fun Mapper(): ResponseFieldMapper<Twitter> = ResponseFieldMapper { reader ->
        invoke(reader)
      }
    }
  }
}
