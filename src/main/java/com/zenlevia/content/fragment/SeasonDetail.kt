/*
 * Holds the result of the Season GraphQL fragment as an immutable value and converts it to and
 * from Apollo's response format. The companion's RESPONSE_FIELDS array drives both directions by
 * position: the marshaller writes and invoke reads the same indices. Mapper wraps invoke so Apollo
 * can parse the fragment from a reader.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

data class SeasonDetail(
  val __typename: String = "Season",
  val name: String,
  val slug: String,
  val year: Int
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer: ResponseWriter ->
    writer.writeString(RESPONSE_FIELDS[0], this@SeasonDetail.__typename)
    writer.writeString(RESPONSE_FIELDS[1], this@SeasonDetail.name)
    writer.writeString(RESPONSE_FIELDS[2], this@SeasonDetail.slug)
    writer.writeInt(RESPONSE_FIELDS[3], this@SeasonDetail.year)
  }

  companion object {
    /**
     * Index order is shared by the marshaller and invoke, and each field is declared non-null.
     */
    private val RESPONSE_FIELDS = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("name", "name", null, false, null),
      ResponseField.forString("slug", "slug", null, false, null),
      ResponseField.forInt("year", "year", null, false, null)
    )

    val FRAGMENT_DEFINITION: String =
        "fragment SeasonDetail on Season {\n" +
        "  __typename\n" +
        "  name\n" +
        "  slug\n" +
        "  year\n" +
        "}"

    operator fun invoke(reader: ResponseReader): SeasonDetail {
        // Each !! throws NullPointerException when a field is absent, so parsing fails instead of
        // building a partial object.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val name = reader.readString(RESPONSE_FIELDS[1])!!
        val slug = reader.readString(RESPONSE_FIELDS[2])!!
        // year uses readInt to match the forInt field at index 3.
        val year = reader.readInt(RESPONSE_FIELDS[3])!!
        return SeasonDetail(
          __typename = __typename,
          name = name,
          slug = slug,
          year = year
        )
    }

    fun Mapper(): ResponseFieldMapper<SeasonDetail> = ResponseFieldMapper { reader ->
      SeasonDetail.invoke(reader)
    }
  }
}
