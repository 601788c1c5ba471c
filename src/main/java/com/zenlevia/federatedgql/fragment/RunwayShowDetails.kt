/*
 * Converts a RunwayShow fragment between Apollo's response reader and writer and a Kotlin data
 * class. The private RESPONSE_FIELDS array is the only link between reading and writing: invoke
 * and marshal both use its indices, in the same order as FRAGMENT_DEFINITION lists the selected
 * fields. Mapper exposes invoke as a ResponseFieldMapper for callers that parse a response.
 */
package com.zenlevia.federatedgql.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.zenlevia.federatedgql.type.CustomType

data class RunwayShowDetails(
    val __typename: String = "RunwayShow",
  val id: String,
  val title: String?,
  val isSponsored: Boolean?,
  val pubDate: Any?,
  val uri: Any?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], this@RunwayShowDetails.__typename)
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
        writer.writeString(RESPONSE_FIELDS[2], title)
        writer.writeBoolean(RESPONSE_FIELDS[3], isSponsored)
        // pubDate and uri are custom scalars, so writeCustom passes them to the adapters for
        // CustomType.DATE and CustomType.URI rather than writing them as plain strings.
        writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, pubDate)
        writer.writeCustom(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField, uri)
      }
    }

  companion object {
    /**
     * Entries run __typename, id, title, isSponsored, pubDate, uri. Reordering this array without
     * updating both index lists would pair values with the wrong field.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID as ScalarType, null), ResponseField.forString("title", "title", null, true, null), ResponseField.forBoolean("isSponsored", "isSponsored", null, true, null), ResponseField.forCustomType("pubDate", "pubDate", null, true, CustomType.DATE as ScalarType, null), ResponseField.forCustomType("uri", "uri", null, true, CustomType.URI as ScalarType, null))

    val FRAGMENT_DEFINITION: String = """fragment RunwayShowDetails on RunwayShow {
        |  __typename
        |  id
        |  title
        |  isSponsored
        |  pubDate
        |  uri
        |}""".trimMargin()

    operator fun invoke(reader: ResponseReader): RunwayShowDetails {
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      // A null id or __typename fails here with NullPointerException, because both entries are
      // declared non-nullable.
      val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      val title = reader.readString(RESPONSE_FIELDS[2])
      val isSponsored = reader.readBoolean(RESPONSE_FIELDS[3])
      // pubDate is read as Any? because its type comes from the CustomType.DATE adapter, not from
      // this class.
      val pubDate = reader.readCustomType<Any>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField)
      val uri = reader.readCustomType<Any>(RESPONSE_FIELDS[5] as ResponseField.CustomTypeField)
      return RunwayShowDetails(__typename, id, title, isSponsored, pubDate, uri)
    }

    /**
     * Each call returns a new mapper that simply forwards the reader to invoke.
     */
    fun Mapper(): ResponseFieldMapper<RunwayShowDetails> = ResponseFieldMapper { invoke(it) }
  }
}
