/*
 * Writes the front row query's variables in a fixed order: organizationId as a custom ID, then
 * uri, limit and page.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.zenlevia.federatedgql.type.CustomType

class GetFrontRowGalleryQueryVariablesMarshaller(
  private val query: GetFrontRowGalleryQuery
) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    writer.writeCustom("organizationId", CustomType.ID, query.organizationId)
    writer.writeString("uri", query.uri)
    writer.writeInt("limit", query.limit)
    writer.writeInt("page", query.page)
    // resolutions is written only when defined. A defined null value passes null to writeList;
    // otherwise the list goes to ResolutionsListWriter.
    if (query.resolutions.defined) {
      writer.writeList("resolutions", query.resolutions.value?.let { __list ->
        ResolutionsListWriter(__list)
      })
    }
  }
}
