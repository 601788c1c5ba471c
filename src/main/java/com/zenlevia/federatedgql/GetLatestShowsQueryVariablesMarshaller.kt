/*
 * Writes the latest shows query's variables in order: organizationId as a custom ID, then limit
 * and page. Unlike the gallery marshallers, it sends no uri or resolutions.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.zenlevia.federatedgql.type.CustomType
import java.io.IOException

class GetLatestShowsQueryVariablesMarshaller(private val query: GetLatestShowsQuery) : InputFieldMarshaller {
  /**
   * Declares IOException so that Java callers of marshal see it as a checked exception.
   */
  @Throws(IOException::class)
  override fun marshal(writer: InputFieldWriter) {
    writer.writeCustom("organizationId", CustomType.ID, query.organizationId)
    writer.writeInt("limit", query.limit)
    writer.writeInt("page", query.page)
  }
}
