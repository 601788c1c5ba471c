package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "MayBeConstant", "UNUSED_VARIABLE", "UNUSED_PARAMETER", "CAST_NEVER_SUCCEEDS",
    "DEPRECATION_ERROR")
internal object ResultListReader : Function1<ResponseReader.ListItemReader, GetBeautyGalleryQuery.Result> {
  /**
   * Each list element is read as a nested object and handed to GetBeautyGalleryQueryResultReader; null elements are
   * left to readObject.
   */
  override fun invoke(reader: ResponseReader.ListItemReader) = reader.readObject<GetBeautyGalleryQuery.Result> {
    GetBeautyGalleryQueryResultReader(it)
  }
}
