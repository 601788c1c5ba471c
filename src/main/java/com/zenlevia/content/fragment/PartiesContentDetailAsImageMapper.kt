/*
 * An Apollo field mapper that returns whatever AsImageReader.invoke builds from the response
 * reader, typed as PartiesContentDetail.AsImage.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PartiesContentDetailAsImageMapper : ResponseFieldMapper<PartiesContentDetail.AsImage> {
  override fun map(responseReader: ResponseReader) = AsImageReader.invoke(responseReader)
}
