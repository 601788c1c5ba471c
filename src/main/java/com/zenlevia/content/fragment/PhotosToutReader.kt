/*
 * Function object that builds a PhotosTout from a reader via its invoke; PhotosToutMapper routes
 * through it.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object PhotosToutReader : (ResponseReader) -> PartiesContentDetail.PhotosTout {
  override fun invoke(reader: ResponseReader): PartiesContentDetail.PhotosTout =
      PartiesContentDetail.PhotosTout.invoke(reader)
}
