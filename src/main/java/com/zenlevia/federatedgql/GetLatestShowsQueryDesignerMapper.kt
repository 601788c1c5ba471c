/*
 * Internal field mapper that builds GetLatestShowsQuery.Designer by passing the response reader to
 * the Designer call.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

internal class GetLatestShowsQueryDesignerMapper : ResponseFieldMapper<GetLatestShowsQuery.Designer> {
  override fun map(responseReader: ResponseReader): GetLatestShowsQuery.Designer =
      GetLatestShowsQuery.Designer(responseReader)
}
