/*
 * Converts City fragment responses to and from CityDetails, reading __typename and name with
 * invoke and writing them with marshaller, both through the shared RESPONSE_FIELDS table.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class CityDetails(
  val __typename: String = "City",
  val name: String
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
	  writer.writeString(RESPONSE_FIELDS[0], __typename)
	  writer.writeString(RESPONSE_FIELDS[1], name)
  }

  companion object {
    /**
     * This query text selects the same two fields, in the same order, that RESPONSE_FIELDS reads
     * and writes.
     */
    val FRAGMENT_DEFINITION: String =
        "fragment CityDetails on City {\n" +
        "  __typename\n" +
        "  name\n" +
        "}"

    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("name", "name", null, false, null)
    )

    /**
     * Each !! throws when the reader returns null, since both fields are declared non-optional.
     */
    operator fun invoke(reader: ResponseReader): CityDetails = CityDetails(
      __typename = reader.readString(RESPONSE_FIELDS[0])!!,
      name = reader.readString(RESPONSE_FIELDS[1])!!
    )

    fun Mapper(): ResponseFieldMapper<CityDetails> = ResponseFieldMapper { invoke(it) }
  }
}
