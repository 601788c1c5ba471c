/*
 * Internal field mapper that builds GetLatestShowsQuery.AsPhoto by passing the response reader to
 * the AsPhoto call.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

internal class GetLatestShowsQueryAsPhotoMapper : ResponseFieldMapper<GetLatestShowsQuery.AsPhoto> {
  override fun map(responseReader: ResponseReader): GetLatestShowsQuery.AsPhoto =
      GetLatestShowsQuery.AsPhoto(responseReader)
}
