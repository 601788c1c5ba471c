/*
 * Internal field mapper that builds the Content fragment holder of GetLatestShowsQuery by passing
 * the response reader to Content.Fragments.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

internal class GetLatestShowsQueryContentFragmentsMapper : ResponseFieldMapper<GetLatestShowsQuery.Content.Fragments> {
  override fun map(responseReader: ResponseReader): GetLatestShowsQuery.Content.Fragments =
      GetLatestShowsQuery.Content.Fragments(responseReader)
}
