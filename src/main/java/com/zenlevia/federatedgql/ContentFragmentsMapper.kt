/*
 * Adapts the Fragments type nested in the query's Content case to ResponseFieldMapper by passing
 * the reader straight to Fragments.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetAllSeasonsByDesignerQuery.Content.Fragments

class ContentFragmentsMapper : ResponseFieldMapper<Fragments> {
  override fun map(responseReader: ResponseReader): Fragments = Fragments.invoke(responseReader)
}
