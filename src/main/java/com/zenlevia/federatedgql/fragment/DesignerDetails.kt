/*
 * Maps the RunwayDesigner fragment between a GraphQL response and a Kotlin value using the Apollo
 * runtime. The companion's invoke reads fields through a ResponseReader and marshaller writes them
 * back, both indexing the same RESPONSE_FIELDS array. FRAGMENT_DEFINITION holds the matching query
 * text.
 */
package com.zenlevia.federatedgql.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.type.CustomType

data class DesignerDetails(
  val __typename: String = "RunwayDesigner",
  val id: String,
  val name: String?,
  val uri: Any?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    // The id and uri fields are custom scalars, so the entry is cast to CustomTypeField and
    // written through that scalar's adapter.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    writer.writeString(RESPONSE_FIELDS[2], name)
    writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, uri)
  }

  companion object {
    /**
     * Each index here is used by both marshaller and invoke, so reordering entries must be
     * mirrored in both. The fourth argument marks a field optional.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forCustomType("uri", "uri", null, true, CustomType.URI, null)
        )

    val FRAGMENT_DEFINITION: String = """fragment DesignerDetails on RunwayDesigner {
        |  __typename
        |  id
        |  name
        |  uri
        |}
    """.trimMargin()

    /**
     * A missing __typename or id makes `!!` throw a NullPointerException, while a missing name or
     * uri becomes null.
     */
    operator fun invoke(reader: ResponseReader): DesignerDetails {
      return DesignerDetails(
           reader.readString(RESPONSE_FIELDS[0])!!, 
           reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!, 
           reader.readString(RESPONSE_FIELDS[2]), 
           reader.readCustomType<Any>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField))
    }

    /**
     * Wraps invoke as a ResponseFieldMapper.
     */
    fun Mapper() = ResponseFieldMapper { responseReader ->
      invoke(responseReader)
    }
  }
}
