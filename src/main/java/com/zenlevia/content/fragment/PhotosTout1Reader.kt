/*
 * Function object that builds a PhotosTout1 from a reader by forwarding to that type's invoke.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object PhotosTout1Reader : (ResponseReader) -> PartiesContentDetail.PhotosTout1 {
  override fun invoke(reader: ResponseReader): PartiesContentDetail.PhotosTout1 =
      PartiesContentDetail.PhotosTout1.invoke(reader)
}
