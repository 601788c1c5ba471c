package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads the content object of a search result.
 */
internal object GetStreetStyleGalleryQuerySearchContentReader : (ResponseReader) -> GetStreetStyleGalleryQuery.Content {
	/**
	 * Builds one Content from the reader positioned at a search result's content object.
	 */
	override fun invoke(reader: ResponseReader): GetStreetStyleGalleryQuery.Content {
		return GetStreetStyleGalleryQuery.Content(reader)
	}
}
