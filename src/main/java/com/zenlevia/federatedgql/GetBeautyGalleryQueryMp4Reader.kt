/*
 * Singleton function object that produces a GetBeautyGalleryQuery.Mp4 from a ResponseReader. Its
 * return type is inferred from the companion invoke of Mp4, which it calls directly.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "MayBeConstant", "UNUSED_VARIABLE", "UNUSED_PARAMETER", "CAST_NEVER_SUCCEEDS",
    "DEPRECATION_ERROR")
internal object GetBeautyGalleryQueryMp4Reader : Function1<ResponseReader, GetBeautyGalleryQuery.Mp4> {
  override fun invoke(reader: ResponseReader) = GetBeautyGalleryQuery.Mp4.invoke(reader)
}
