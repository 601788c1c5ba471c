/*
 * Apollo field mapper that builds a PhotosTout by delegating to PhotosToutReader, which forwards
 * to PhotosTout's invoke.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PhotosToutMapper : ResponseFieldMapper<PartiesContentDetail.PhotosTout> {
  override fun map(responseReader: ResponseReader) = PhotosToutReader.invoke(responseReader)
}
