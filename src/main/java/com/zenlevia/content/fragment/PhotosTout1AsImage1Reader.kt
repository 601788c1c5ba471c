/*
 * Exposes PartiesContentDetail.AsImage1 parsing as a plain Function1 by forwarding each
 * ResponseReader to that type's invoke.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object PhotosTout1AsImage1Reader : Function1<ResponseReader, PartiesContentDetail.AsImage1> {
  override fun invoke(reader: ResponseReader): PartiesContentDetail.AsImage1 =
      PartiesContentDetail.AsImage1.invoke(reader)
}
