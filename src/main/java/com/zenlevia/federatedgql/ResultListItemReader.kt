package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

// Reads each list element as a nested Result1 object.
internal object ResultListItemReader : (ResponseReader.ListItemReader) -> GetBeautyGalleryQuery.Result1 {
  /**
   * Each element is read as an object, so an element value must be an object.
   */
  override fun invoke(reader: ResponseReader.ListItemReader): GetBeautyGalleryQuery.Result1 =
      reader.readObject(ResultReader)
}
