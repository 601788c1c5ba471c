/*
 * ResponseFieldMapper for the Designer's Fragments type, created from the reader through
 * GetCollectionDetailQuery.Designer.Fragments.invoke and returned with its concrete type.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Designer.Fragments

class GetCollectionDetailQueryDesignerFragmentsMapper : ResponseFieldMapper<Fragments> {
  public override fun map(responseReader: ResponseReader): Fragments  = Fragments.invoke(responseReader)
}
