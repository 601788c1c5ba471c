/*
 * Maps the PaginatedContent paging fragment between a GraphQL response and a Kotlin value. The
 * companion's invoke reads through a ResponseReader and marshaller writes back, both indexing the
 * shared RESPONSE_FIELDS array. FRAGMENT_DEFINITION holds the matching query text.
 */
package com.zenlevia.federatedgql.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class PageInfo(
  val __typename: String = "PaginatedContent",
  val limit: Int?,
  val page: Int?,
  val totalResults: Int?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    // limit, page and totalResults are nullable, so null passes straight to writeInt.
    writer.writeInt(RESPONSE_FIELDS[1], limit)
    writer.writeInt(RESPONSE_FIELDS[2], page)
    writer.writeInt(RESPONSE_FIELDS[3], totalResults)
  }

  companion object {
    /**
     * Only __typename is non-optional; the three counts are marked optional by the fourth
     * argument.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("limit", "limit", null, true, null),
        ResponseField.forInt("page", "page", null, true, null),
        ResponseField.forInt("totalResults", "totalResults", null, true, null)
        )

    val FRAGMENT_DEFINITION: String = """fragment PageInfo on PaginatedContent {
        |  __typename
        |  limit
        |  page
        |  totalResults
        |}
    """.trimMargin()

    /**
     * Only __typename is asserted with `!!`; an absent count stays null rather than becoming zero.
     */
    operator fun invoke(reader: ResponseReader): PageInfo {
      return PageInfo(
           reader.readString(RESPONSE_FIELDS[0])!!, 
           reader.readInt(RESPONSE_FIELDS[1]), 
           reader.readInt(RESPONSE_FIELDS[2]), 
           reader.readInt(RESPONSE_FIELDS[3]))
    }

    fun Mapper() = ResponseFieldMapper { responseReader ->
      invoke(responseReader)
    }
  }
}
