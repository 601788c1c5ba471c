/*
 * Apollo field mapper for the BodyEmbed fragment set; map passes the reader straight to
 * Fragments.invoke with no extra handling.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class BodyEmbedFragmentsMapper : ResponseFieldMapper<PartiesContentDetail.BodyEmbed.Fragments> {
  override fun map(responseReader: ResponseReader) = PartiesContentDetail.BodyEmbed.Fragments.invoke(responseReader)
}
