/*
 * Apollo field mapper that builds a Meta1 by delegating to Meta1Reader, which forwards to Meta1's
 * own invoke.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Meta1Mapper : ResponseFieldMapper<PartiesContentDetail.Meta1> {
  override fun map(responseReader: ResponseReader) = Meta1Reader.invoke(responseReader)
}
