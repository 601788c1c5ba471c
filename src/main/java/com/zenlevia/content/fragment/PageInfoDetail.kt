/*
 * Holds one GraphQL PageInfo fragment and converts it in both directions between Apollo's response
 * reader and writer and this class. Reading goes through invoke or Mapper, and writing goes
 * through marshaller. Both use indexes into the shared RESPONSE_FIELDS array, so that array's
 * order ties the three together.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

data class PageInfoDetail(
  val __typename: String = "PageInfo",
  val hasNextPage: Boolean,
  val hasPreviousPage: Boolean,
  val startCursor: String?,
  val endCursor: String?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller { writer: ResponseWriter ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], hasNextPage)
      writer.writeBoolean(RESPONSE_FIELDS[2], hasPreviousPage)
      writer.writeString(RESPONSE_FIELDS[3], startCursor)
      writer.writeString(RESPONSE_FIELDS[4], endCursor)
    }
  }

  companion object {
    /**
     * marshaller and invoke rely on the index order here. The fourth argument, false, marks the
     * first three fields as required, and true lets the two cursors be null.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, null),
      ResponseField.forBoolean("hasPreviousPage", "hasPreviousPage", null, false, null),
      ResponseField.forString("startCursor", "startCursor", null, true, null),
      ResponseField.forString("endCursor", "endCursor", null, true, null)
    )

    val FRAGMENT_DEFINITION: String = "fragment PageInfoDetail on PageInfo {\n" +
        "  __typename\n" +
        "  hasNextPage\n" +
        "  hasPreviousPage\n" +
        "  startCursor\n" +
        "  endCursor\n" +
        "}"

    /**
     * The !! on the first three reads throws NullPointerException if the reader returns null for
     * them. The cursors pass null through unchanged.
     */
    operator fun invoke(reader: ResponseReader): PageInfoDetail {
      return PageInfoDetail(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        hasNextPage = reader.readBoolean(RESPONSE_FIELDS[1])!!,
        hasPreviousPage = reader.readBoolean(RESPONSE_FIELDS[2])!!,
        startCursor = reader.readString(RESPONSE_FIELDS[3]),
        endCursor = reader.readString(RESPONSE_FIELDS[4])
      )
    }

    /**
     * Wraps invoke so the fragment can be read where Apollo expects a ResponseFieldMapper.
     */
    fun Mapper(): ResponseFieldMapper<PageInfoDetail> {
      return ResponseFieldMapper { reader -> invoke(reader) }
    }
  }
}
