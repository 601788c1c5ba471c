/*
 * Function object that builds one BodyEmbed from a reader; BodyEmbedMapper and BodyEmbedsReader
 * both route through it.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object BodyEmbedReader : (ResponseReader) -> PartiesContentDetail.BodyEmbed {
  override fun invoke(reader: ResponseReader): PartiesContentDetail.BodyEmbed =
      PartiesContentDetail.BodyEmbed.invoke(reader)
}
