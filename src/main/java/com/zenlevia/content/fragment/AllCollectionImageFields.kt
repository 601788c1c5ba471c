/*
 * Models the result of a GraphQL fragment that picks an Image's `__typename` and `url`, for use
 * with the Apollo client. `RESPONSE_FIELDS` is the single table shared by both directions:
 * `marshaller` writes each property to the entry at its index, and `invoke` reads the same entries
 * back into a new instance. `Mapper` wraps `invoke` so Apollo can build this fragment from a
 * response.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class AllCollectionImageFields(
  val __typename: String = "Image",
  val url: String?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    writer.writeString(RESPONSE_FIELDS[1], url)
  }
  companion object {
    val FRAGMENT_DEFINITION: String = """fragment AllCollectionImageFields on Image {
  __typename
  url
}"""

    /**
     * Entry order is part of the contract: index 0 is `__typename` and index 1 is `url`, and both
     * `marshaller` and `invoke` address fields by these indices.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, true, null)
        )

    operator fun invoke(reader: ResponseReader): AllCollectionImageFields = reader.run {
      // `__typename` is declared non-nullable, so a missing or null value makes `!!` throw a
      // NullPointerException instead of producing an object.
      val __typename = readString(RESPONSE_FIELDS[0])!!
      // `url` is nullable both here and in its field definition, so an absent url simply stays
      // null.
      val url = readString(RESPONSE_FIELDS[1])
      AllCollectionImageFields(__typename, url)
    }

    fun Mapper(): ResponseFieldMapper<AllCollectionImageFields> = ResponseFieldMapper { invoke(it)
        }
  }
}
