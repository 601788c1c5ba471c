/*
 * Typed ResponseFieldMapper that builds GetCollectionDetailQuery.Content.Fragments from a
 * ResponseReader by calling the Fragments companion invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Content.Fragments

class GetCollectionDetailQueryContentFragmentsMapper : ResponseFieldMapper<Fragments> {
  public override fun map(responseReader: ResponseReader): Fragments  = Fragments.invoke(responseReader)
}
