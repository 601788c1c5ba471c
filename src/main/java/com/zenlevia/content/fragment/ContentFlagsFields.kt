/*
 * Holds the ContentFlagsFields fragment: a type name and two optional flags. RESPONSE_FIELDS
 * drives both reading in invoke and writing in marshaller, so both must use the same indices.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class ContentFlagsFields(
  val __typename: String = "ContentFlags",
  val hideFromFeed: Boolean?,
  val isSponsored: Boolean?
) : GraphqlFragment {
  /**
   * Writes fields in table order; null flags are passed through unchanged.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this.__typename)
    writer.writeBoolean(RESPONSE_FIELDS[1], this.hideFromFeed)
    writer.writeBoolean(RESPONSE_FIELDS[2], this.isSponsored)
  }

  companion object {
    /**
     * Only index 0 is non-optional; indices 1 and 2 are nullable, matching the Boolean?
     * properties.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("hideFromFeed", "hideFromFeed", null, true, null),
        ResponseField.forBoolean("isSponsored", "isSponsored", null, true, null)
    )

    val FRAGMENT_DEFINITION: String =
        "fragment ContentFlagsFields on ContentFlags {\n  __typename\n  hideFromFeed\n  isSponsored\n}"

    /**
     * The !! throws if __typename is missing, since field 0 is declared required.
     */
    operator fun invoke(reader: ResponseReader): ContentFlagsFields = ContentFlagsFields(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        hideFromFeed = reader.readBoolean(RESPONSE_FIELDS[1]),
        isSponsored = reader.readBoolean(RESPONSE_FIELDS[2])
    )

    /**
     * Adapts invoke to ResponseFieldMapper for callers expecting a mapper.
     */
    fun Mapper(): ResponseFieldMapper<ContentFlagsFields> = ResponseFieldMapper { invoke(it) }
  }
}
