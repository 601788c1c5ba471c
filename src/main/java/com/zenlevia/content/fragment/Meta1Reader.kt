/*
 * Function object that builds a Meta1 from a reader via Meta1's invoke; Meta1Mapper routes through
 * it.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object Meta1Reader : (ResponseReader) -> PartiesContentDetail.Meta1 {
  override fun invoke(reader: ResponseReader): PartiesContentDetail.Meta1 =
      PartiesContentDetail.Meta1.invoke(reader)
}
