/*
 * Adapts the Fragments type nested in GetCollectionDetailQuery.Beauty to Apollo's
 * ResponseFieldMapper by passing the reader straight to Fragments.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Beauty.Fragments

class BeautyFragmentsMapper : ResponseFieldMapper<Fragments> {
  public override fun map(responseReader: ResponseReader): Fragments  = Fragments.invoke(responseReader)
}
