/*
 * Adapts GetCollectionDetailQuery.Designer.invoke to the ResponseFieldMapper interface, so the
 * given reader is turned into a Designer value.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Designer

class GetCollectionDetailQueryDesignerMapper : ResponseFieldMapper<Designer> {
  public override fun map(responseReader: ResponseReader): Designer  = Designer.invoke(responseReader)
}
