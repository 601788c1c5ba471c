/*
 * Builds a GetStreetStyleGalleryQuery.Search from an Apollo ResponseReader by passing the reader
 * to the Search constructor, which does the field parsing.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SearchResponseFieldMapper : ResponseFieldMapper<GetStreetStyleGalleryQuery.Search?> {
	override fun map(responseReader: ResponseReader): GetStreetStyleGalleryQuery.Search? {
		return GetStreetStyleGalleryQuery.Search(responseReader)
	}
}
