/*
 * Apollo field mapper that builds a Meta by delegating to MetaReader, which forwards to Meta's own
 * invoke.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class MetaMapper : ResponseFieldMapper<PartiesContentDetail.Meta> {
  override fun map(responseReader: ResponseReader) = MetaReader.invoke(responseReader)
}
