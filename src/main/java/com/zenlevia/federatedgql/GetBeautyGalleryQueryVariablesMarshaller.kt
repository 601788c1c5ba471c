/*
 * Serializes the query's variables into Apollo's InputFieldWriter: organizationId under the custom
 * ID scalar, uri as a string, limit and page as ints, and resolutions last, only when its Input is
 * defined.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.zenlevia.federatedgql.type.CustomType

class GetBeautyGalleryQueryVariablesMarshaller(
  private val query: GetBeautyGalleryQuery
) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    writer.writeCustom("organizationId", CustomType.ID, query.organizationId)
    
    writer.writeString("uri", query.uri)
    
    writer.writeInt("limit", query.limit)
    
    writer.writeInt("page", query.page)
    
    // An absent Input leaves the key out entirely; a defined but null value makes let yield null,
    // so writeList receives no ListWriter.
    if (query.resolutions.defined) {
      writer.writeList("resolutions" , query.resolutions.value?.let { value ->
              InputFieldWriter.ListWriter { listItemWriter ->
                value.forEach {
                  // Each element is written as its rawValue; a null element becomes a null entry
                  // through the safe call.
                  listItemWriter.writeString(it?.rawValue)
                }
              }
            
      })
    }
    
    
  }
}
