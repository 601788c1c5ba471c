/*
 * Apollo field mapper for the whole PartiesContentDetail fragment, forwarding the reader straight
 * to PartiesContentDetail.invoke.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PartiesContentDetailMapper : ResponseFieldMapper<PartiesContentDetail> {
  override fun map(responseReader: ResponseReader) = PartiesContentDetail.invoke(responseReader)
}
