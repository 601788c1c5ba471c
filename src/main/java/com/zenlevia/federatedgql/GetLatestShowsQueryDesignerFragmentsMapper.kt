/*
 * Internal field mapper that builds the Designer fragment holder of GetLatestShowsQuery by passing
 * the response reader to Designer.Fragments.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

internal class GetLatestShowsQueryDesignerFragmentsMapper :
    ResponseFieldMapper<GetLatestShowsQuery.Designer.Fragments> {
  override fun map(responseReader: ResponseReader): GetLatestShowsQuery.Designer.Fragments =
      GetLatestShowsQuery.Designer.Fragments(responseReader)
}
