/*
 * Writes the variables of a GetAtmosphereGalleryQuery into an InputFieldWriter: organizationId as
 * the ID scalar, then uri, limit, page and, optionally, resolutions.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.zenlevia.federatedgql.type.CustomType
import java.io.IOException

class GetAtmosphereGalleryQueryVariablesMarshaller(private val query: GetAtmosphereGalleryQuery) : InputFieldMarshaller
    {
  @Throws(IOException::class)
  override fun marshal(writer: InputFieldWriter) {
    writer.writeCustom("organizationId", CustomType.ID, query.organizationId)
    writer.writeString("uri", query.uri)
    writer.writeInt("limit", query.limit)
    writer.writeInt("page", query.page)
    // resolutions is written only when its optional input is defined, so an unset value is left
    // out entirely. A value that is defined but null is written as a null list.
    if (query.resolutions.defined) {
      writer.writeList("resolutions", query.resolutions.value.let {	if (it != null) ClipResolutionListWriter(it) else null	})
    }
  }
}
