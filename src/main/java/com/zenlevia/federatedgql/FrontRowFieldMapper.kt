/*
 * Adapts GetFrontRowGalleryQuery.FrontRow's invoke to Apollo's ResponseFieldMapper, so map passes
 * the reader straight through and returns the FrontRow.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class FrontRowFieldMapper : ResponseFieldMapper<GetFrontRowGalleryQuery.FrontRow> {
  override fun map(responseReader: ResponseReader): GetFrontRowGalleryQuery.FrontRow = GetFrontRowGalleryQuery.FrontRow.invoke(responseReader)
}
