/*
 * Apollo field mapper that builds a BodyEmbed by delegating to BodyEmbedReader, the same path
 * BodyEmbedsReader takes for list items.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class BodyEmbedMapper : ResponseFieldMapper<PartiesContentDetail.BodyEmbed> {
  override fun map(responseReader: ResponseReader) = BodyEmbedReader.invoke(responseReader)
}
