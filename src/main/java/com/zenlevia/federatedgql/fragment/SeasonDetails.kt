/*
 * Converts one RunwaySeason object between a GraphQL response and a Kotlin value. The companion
 * holds the fragment text and a RESPONSE_FIELDS table. invoke reads each field from a
 * ResponseReader by its table index and builds the data class, and marshaller writes the same
 * fields back in the same index order. Mapper wraps invoke so that code expecting a
 * ResponseFieldMapper can parse this fragment.
 */
package com.zenlevia.federatedgql.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.type.CustomType

data class SeasonDetails(
  val __typename: String = "RunwaySeason",
  val id: String,
  val name: String,
  val uri: Any?,
  val year: Int,
  val featured: Boolean?,
  val isMajor: Boolean?,
  val pubDate: Any?
) : GraphqlFragment {
  /**
   * Fields are written in table order. Indices 1, 3 and 7 are cast to CustomTypeField because
   * forCustomType built them, which lets the writer apply the ID, URI and DATE scalar types.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this.__typename)
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    writer.writeString(RESPONSE_FIELDS[2], name)
    writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, uri)
    writer.writeInt(RESPONSE_FIELDS[4], year)
    writer.writeBoolean(RESPONSE_FIELDS[5], featured)
    writer.writeBoolean(RESPONSE_FIELDS[6], isMajor)
    writer.writeCustom(RESPONSE_FIELDS[7] as ResponseField.CustomTypeField, pubDate)
  }
  companion object {
    val FRAGMENT_DEFINITION: String = """
        fragment SeasonDetails on RunwaySeason {
          __typename
          id
          name
          uri
          year
          featured
          isMajor
          pubDate
        }""".trimIndent()

    /**
     * marshaller and invoke both address these entries by index, so the order here must match
     * both. The fourth argument marks the optional fields, which are uri, featured, isMajor and
     * pubDate.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forCustomType("uri", "uri", null, true, CustomType.URI, null),
        ResponseField.forInt("year", "year", null, false, null),
        ResponseField.forBoolean("featured", "featured", null, true, null),
        ResponseField.forBoolean("isMajor", "isMajor", null, true, null),
        ResponseField.forCustomType("pubDate", "pubDate", null, true, CustomType.DATE, null)
        )

    operator fun invoke(reader: ResponseReader): SeasonDetails = reader.run {
      // Required fields use !!, so a null __typename, id, name or year throws NullPointerException
      // instead of building a partial object.
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      val name = readString(RESPONSE_FIELDS[2])!!
      val uri = readCustomType<Any>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)
      val year = readInt(RESPONSE_FIELDS[4])!!
      val featured = readBoolean(RESPONSE_FIELDS[5])
      val isMajor = readBoolean(RESPONSE_FIELDS[6])
      val pubDate = readCustomType<Any>(RESPONSE_FIELDS[7] as ResponseField.CustomTypeField)
      SeasonDetails(
        __typename = __typename,
        id = id,
        name = name,
        uri = uri,
        year = year,
        featured = featured,
        isMajor = isMajor,
        pubDate = pubDate
      )
    }

    fun Mapper(): ResponseFieldMapper<SeasonDetails> = ResponseFieldMapper { invoke(it) }
  }
}
