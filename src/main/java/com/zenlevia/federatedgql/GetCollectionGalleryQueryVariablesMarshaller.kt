/*
 * Writes GetCollectionGalleryQuery's variables to an InputFieldWriter: organizationId as the
 * custom ID scalar, uri as a string, limit and page as ints, then resolutions if it was supplied.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.zenlevia.federatedgql.type.CustomType

public class GetCollectionGalleryQueryVariablesMarshaller(
  private val query: GetCollectionGalleryQuery,
) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter): Unit {
    writer.writeCustom(
        "organizationId",
        CustomType.ID,
        query.organizationId
    )
    writer.writeString("uri", query.uri)
    writer.writeInt("limit", query.limit)
    writer.writeInt("page", query.page)
    // resolutions is optional and only written when the caller supplied it
    if (query.resolutions.defined) {
      // A defined but null value makes let yield null, so writeList gets null instead of a
      // ResolutionsListWriter over the list.
      writer.writeList("resolutions", query.resolutions.value?.let {
          ResolutionsListWriter(it) })
    }
  }
}
