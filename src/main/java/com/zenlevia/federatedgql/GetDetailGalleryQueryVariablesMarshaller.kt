/*
 * Writes the detail gallery query's variables into an input field writer in a fixed order:
 * organizationId as a custom ID, then uri, limit and page.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.zenlevia.federatedgql.type.CustomType

class GetDetailGalleryQueryVariablesMarshaller(
  private val query: GetDetailGalleryQuery
) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    writer.writeCustom("organizationId", CustomType.ID, query.organizationId)
    writer.writeString("uri", query.uri)
    writer.writeInt("limit", query.limit)
    writer.writeInt("page", query.page)
    // resolutions is skipped unless defined. A defined null value passes null to writeList;
    // otherwise the list is wrapped in ResolutionsListWriter.
    if (query.resolutions.defined) {
      writer.writeList("resolutions", query.resolutions.value?.let{ ResolutionsListWriter(it) })
    }
  }
}
