package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "MayBeConstant", "UNUSED_VARIABLE", "UNUSED_PARAMETER", "CAST_NEVER_SUCCEEDS",
    "DEPRECATION_ERROR")
internal object Mp4ListReader : Function1<ResponseReader.ListItemReader, GetBeautyGalleryQuery.Mp4> {
  /**
   * Each list element is read as a nested object and parsed by GetBeautyGalleryQueryMp4Reader; null elements are left
   * to readObject.
   */
  override fun invoke(reader: ResponseReader.ListItemReader) = reader.readObject<GetBeautyGalleryQuery.Mp4> {
    GetBeautyGalleryQueryMp4Reader(it)
  }
}
