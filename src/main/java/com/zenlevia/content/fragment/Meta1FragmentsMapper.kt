/*
 * Apollo field mapper for Meta1's fragment set; map hands the reader straight to
 * Meta1.Fragments.invoke.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Meta1FragmentsMapper : ResponseFieldMapper<PartiesContentDetail.Meta1.Fragments> {
  override fun map(responseReader: ResponseReader) = PartiesContentDetail.Meta1.Fragments.invoke(responseReader)
}
