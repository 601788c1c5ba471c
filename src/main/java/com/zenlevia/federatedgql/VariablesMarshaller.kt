/*
 * Serializes the four variables of a GetAllDesignersBySeasonQuery through Apollo's
 * InputFieldWriter, taking every value from the query given to the constructor.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.zenlevia.federatedgql.type.CustomType

// Writes the query's variables into the request.
class VariablesMarshaller(private val query: GetAllDesignersBySeasonQuery) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    // organizationId is written as the custom ID scalar through writeCustom, not as a plain string
    // like uri.
    writer.writeCustom("organizationId", CustomType.ID, query.organizationId)
    writer.writeString("uri", query.uri)
    writer.writeInt("limit", query.limit)
    writer.writeInt("page", query.page)
  }
}
