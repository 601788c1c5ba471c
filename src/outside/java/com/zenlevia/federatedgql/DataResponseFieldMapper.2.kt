/*
 * Passes the Apollo ResponseReader straight to the Data constructor, which reads the fields.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Factory for deserializing GetStreetStyleGalleryQuery.Data
 */
class DataResponseFieldMapper : ResponseFieldMapper<GetStreetStyleGalleryQuery.Data?> {
	/**
	 * Each call builds a fresh Data, and the mapper keeps no state.
	 */
	override fun map(responseReader: ResponseReader): GetStreetStyleGalleryQuery.Data? {
		return GetStreetStyleGalleryQuery.Data(responseReader)
	}
}
