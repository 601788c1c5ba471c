/*
 * Maps the BookmarkDetails GraphQL fragment between Apollo response data and a Kotlin value.
 * Reading in invoke and writing in marshaller both index the shared RESPONSE_FIELDS array by
 * position, so both must keep the same order: typename, id, meta, copilotId.
 */
package com.zenlevia.federatedgql.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class BookmarkDetails(
  val __typename: String = "Bookmark",
  val id: Int,
  val meta: String?,
  val copilotId: String?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], id)
      writer.writeString(RESPONSE_FIELDS[2], meta)
      writer.writeString(RESPONSE_FIELDS[3], copilotId)
    }
  }

  companion object {
    /**
     * Fields 0 and 1 are declared non-optional and fields 2 and 3 optional, matching the non-null
     * assertions in invoke and the nullable properties.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forInt("id", "id", null, false, null), ResponseField.forString("meta", "meta", null, true, null), ResponseField.forString("copilotId", "copilotId", null, true, null))

    val FRAGMENT_DEFINITION: String = "fragment BookmarkDetails on Bookmark {\n"+"  __typename\n"+"  id\n"+"  meta\n"+"  copilotId\n"+"}"

    operator fun invoke(reader: ResponseReader): BookmarkDetails {
      // The non-null assertion throws if the response lacks typename or id.
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      val id = reader.readInt(RESPONSE_FIELDS[1])!!
      val meta = reader.readString(RESPONSE_FIELDS[2])
      val copilotId = reader.readString(RESPONSE_FIELDS[3])
      return BookmarkDetails(
        __typename = __typename,
        id = id,
        meta = meta,
        copilotId = copilotId
      )
    }

    fun Mapper(): ResponseFieldMapper<BookmarkDetails> {
      // Each call returns a new mapper that delegates to invoke.
      return ResponseFieldMapper { invoke(it) }
    }
  }
}
