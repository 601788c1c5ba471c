/*
 * Internal field mapper that builds the AsPhoto fragment holder of GetLatestShowsQuery by passing
 * the response reader to AsPhoto.Fragments.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

internal class GetLatestShowsQueryAsPhotoFragmentsMapper : ResponseFieldMapper<GetLatestShowsQuery.AsPhoto.Fragments> {
  override fun map(responseReader: ResponseReader): GetLatestShowsQuery.AsPhoto.Fragments =
      GetLatestShowsQuery.AsPhoto.Fragments(responseReader)
}
