/*
 * Serializes GetCollectionDetailQuery's variables into an InputFieldWriter in a fixed order:
 * organizationId as the custom ID scalar, uri as a string, limit and page as ints, then the
 * optional resolutions list. The qualified this only picks out the query passed to the
 * constructor.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.zenlevia.federatedgql.type.CustomType

class GetCollectionDetailQueryVariablesMarshaller(
  private val query: GetCollectionDetailQuery
) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    writer.writeCustom("organizationId", CustomType.ID, this@GetCollectionDetailQueryVariablesMarshaller.query.organizationId)
    writer.writeString("uri", this@GetCollectionDetailQueryVariablesMarshaller.query.uri)
    writer.writeInt("limit", this@GetCollectionDetailQueryVariablesMarshaller.query.limit)
    writer.writeInt("page", this@GetCollectionDetailQueryVariablesMarshaller.query.page)
    // Optional variable: only written when it was explicitly set
    if (this@GetCollectionDetailQueryVariablesMarshaller.query.resolutions.defined) {
      // A defined but null value makes let return null for writeList; otherwise each element is
      // written as its rawValue, and null elements stay null entries.
      writer.writeList("resolutions", this@GetCollectionDetailQueryVariablesMarshaller.query.resolutions.value?.let { `value` ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { item ->
            listItemWriter.writeString(if (item == null) null else item.rawValue)
          }
        }
      })
    }
  }
}
