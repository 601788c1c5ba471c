/*
 * Writes the five variables of a GetAllSeasonsByDesignerQuery into an InputFieldWriter under their
 * GraphQL names, in a fixed order.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.zenlevia.federatedgql.type.CustomType

@Suppress("DEPRECATION", "DEPRECATION_ERROR")
class GetAllSeasonsByDesignerQueryVariablesMarshaller(
  private val query: GetAllSeasonsByDesignerQuery
) : InputFieldMarshaller {

  override fun marshal(writer: InputFieldWriter) {
    // organizationId goes through writeCustom as the ID scalar instead of writeString. uri is
    // written as a string and the three page values as ints.
    writer.writeCustom("organizationId",
        CustomType.ID as ScalarType, query.organizationId)
    writer.writeString("uri", query.uri)
    writer.writeInt("limit", query.limit)
    writer.writeInt("page", query.page)
    writer.writeInt("connectedShowsPage", query.connectedShowsPage)
  }
}
