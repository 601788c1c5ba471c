/*
 * Serializes the variables of a GetStreetStyleGalleryQuery into an Apollo InputFieldWriter,
 * writing each under its variable name in a fixed order.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.zenlevia.federatedgql.type.CustomType
import java.io.IOException

class GetStreetStyleGalleryQueryMarshaller(private val query: GetStreetStyleGalleryQuery)
	: InputFieldMarshaller {
	@Throws(IOException::class)
	override fun marshal(writer: InputFieldWriter) {
		// organizationId goes through the ID custom-type adapter instead of writeString.
		writer.writeCustom("organizationId", CustomType.ID, query.organizationId)
		writer.writeString("uri", query.uri)
		writer.writeInt("limit", query.limit)
		writer.writeInt("page", query.page)
	}
}
