/*
 * Function object that builds a Meta from a reader via Meta's invoke; MetaMapper routes through
 * it.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object MetaReader : (ResponseReader) -> PartiesContentDetail.Meta {
  override fun invoke(reader: ResponseReader): PartiesContentDetail.Meta =
      PartiesContentDetail.Meta.invoke(reader)
}
