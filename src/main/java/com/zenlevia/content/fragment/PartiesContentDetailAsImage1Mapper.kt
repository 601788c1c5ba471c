/*
 * Builds the AsImage1 form of the PartiesContentDetail fragment by passing Apollo's response
 * reader to that type's invoke.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PartiesContentDetailAsImage1Mapper : ResponseFieldMapper<PartiesContentDetail.AsImage1> {
  override fun map(responseReader: ResponseReader) = PartiesContentDetail.AsImage1.invoke(responseReader)
}
