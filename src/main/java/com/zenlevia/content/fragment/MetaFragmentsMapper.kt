/*
 * Apollo field mapper for Meta's fragment set; map passes the reader directly to
 * Meta.Fragments.invoke.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class MetaFragmentsMapper : ResponseFieldMapper<PartiesContentDetail.Meta.Fragments> {
  override fun map(responseReader: ResponseReader) = PartiesContentDetail.Meta.Fragments.invoke(responseReader)
}
