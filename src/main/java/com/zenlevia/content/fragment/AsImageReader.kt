package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Function object for reading AsImage; PartiesContentDetailAsImageMapper delegates its parsing here.
 */
internal object AsImageReader : (ResponseReader) -> PartiesContentDetail.AsImage {
  override fun invoke(reader: ResponseReader): PartiesContentDetail.AsImage =
      PartiesContentDetail.AsImage.invoke(reader)
}
