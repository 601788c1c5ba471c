/*
 * Adapts the Fragments type nested in GetCollectionDetailQuery.Detail to Apollo's
 * ResponseFieldMapper by passing the reader to Fragments.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Detail.Fragments

class DetailFragmentsMapper : ResponseFieldMapper<Fragments> {
  public override fun map(responseReader: ResponseReader): Fragments  = Fragments.invoke(responseReader)
}
