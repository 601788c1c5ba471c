/*
 * Apollo field mapper for PartiesContentDetail's top-level fragment set, forwarding the reader
 * directly to Fragments.invoke.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class FragmentsMapper : ResponseFieldMapper<PartiesContentDetail.Fragments> {
  override fun map(responseReader: ResponseReader) = PartiesContentDetail.Fragments.invoke(responseReader)
}
