/*
 * Exposes FrontRow's Fragments factory as an Apollo ResponseFieldMapper, so the fragments holder
 * is built from the reader positioned on its fields.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.FrontRow.Fragments

class FrontRowFragmentsMapper : ResponseFieldMapper<Fragments> {
  override fun map(responseReader: ResponseReader): Fragments = Fragments.invoke(responseReader)
}
