/*
 * Field mapper for the front row query's top-level Data; it hands the response reader to
 * Data.invoke and returns the result.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetFrontRowGalleryQueryDataFieldMapper : ResponseFieldMapper<GetFrontRowGalleryQuery.Data> {
  override fun map(responseReader: ResponseReader): GetFrontRowGalleryQuery.Data = GetFrontRowGalleryQuery.Data.invoke(responseReader)
}
