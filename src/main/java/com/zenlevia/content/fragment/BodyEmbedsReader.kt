/*
 * Reads one element of a BodyEmbed list: the list item is read as a nested object, whose reader is
 * then handed to BodyEmbedReader.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object BodyEmbedsReader : (ResponseReader.ListItemReader) -> PartiesContentDetail.BodyEmbed {
  override fun invoke(reader: ResponseReader.ListItemReader): PartiesContentDetail.BodyEmbed =
      reader.readObject<PartiesContentDetail.BodyEmbed> {
        BodyEmbedReader.invoke(it)
      }
}
