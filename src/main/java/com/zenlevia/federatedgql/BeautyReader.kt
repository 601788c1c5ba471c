/*
 * Parses a Beauty as a plain function value, delegating to the same invoke that BeautyMapper uses.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object BeautyReader : (ResponseReader) -> GetBeautyGalleryQuery.Beauty {
  override fun invoke(reader: ResponseReader): GetBeautyGalleryQuery.Beauty =
      GetBeautyGalleryQuery.Beauty.invoke(reader)
}
