/*
 * Models the `AllSeasonDetails` fragment on a Season: its id, name, year, slug and two flags.
 * `marshaller` and `invoke` both index the private `RESPONSE_FIELDS` array, so a property's
 * position there fixes where it is written and read. Every field is declared non-nullable, which
 * the reader enforces with `!!`. `Mapper` exposes `invoke` to Apollo as a `ResponseFieldMapper`,
 * and `FRAGMENT_DEFINITION` holds the query text matching these fields.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.content.type.CustomType

data class AllSeasonDetails(
  val __typename: String = "Season",
  val id: String,
  val name: String,
  val year: Int,
  val slug: String,
  val featured: Boolean,
  val major: Boolean
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    // `writeCustom` takes a `CustomTypeField`, so the entry is cast down. That cast only succeeds
    // because index 1 was built with `forCustomType`, and it fails at runtime if that entry is
    // changed to another factory.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    writer.writeString(RESPONSE_FIELDS[2], name)
    writer.writeInt(RESPONSE_FIELDS[3], year)
    writer.writeString(RESPONSE_FIELDS[4], slug)
    writer.writeBoolean(RESPONSE_FIELDS[5], featured)
    writer.writeBoolean(RESPONSE_FIELDS[6], major)
  }
  companion object {
    val FRAGMENT_DEFINITION: String = """fragment AllSeasonDetails on Season {
  __typename
  id
  name
  year
  slug
  featured
  major
}"""

    /**
     * Indices 0 to 6 follow the constructor order after `__typename`. For example, `year` sits at
     * 3 with `forInt`, and index 3 is the only position that `writeInt` and `readInt` use for it.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forInt("year", "year", null, false, null),
        ResponseField.forString("slug", "slug", null, false, null),
        ResponseField.forBoolean("featured", "featured", null, false, null),
        ResponseField.forBoolean("major", "major", null, false, null)
        )

    operator fun invoke(reader: ResponseReader): AllSeasonDetails = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      // Reads the ID scalar through Apollo's custom-type handling and expects a `String` back. As
      // with the other fields, a null result throws here.
      val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      val name = readString(RESPONSE_FIELDS[2])!!
      // `readInt` returns a nullable value, and `!!` turns a missing year into a
      // NullPointerException rather than a default of 0.
      val year = readInt(RESPONSE_FIELDS[3])!!
      val slug = readString(RESPONSE_FIELDS[4])!!
      val featured = readBoolean(RESPONSE_FIELDS[5])!!
      val major = readBoolean(RESPONSE_FIELDS[6])!!
      // Arguments are positional, so reordering the constructor parameters would silently swap
      // same-typed values such as `name` and `slug`, or `featured` and `major`.
      AllSeasonDetails(__typename, id, name, year, slug, featured, major)
    }

    fun Mapper(): ResponseFieldMapper<AllSeasonDetails> = ResponseFieldMapper { invoke(it) }
  }
}
