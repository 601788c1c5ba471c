/*
 * Singleton function object that produces a GetBeautyGalleryQuery.Result from a ResponseReader.
 * Its return type is inferred from the companion invoke of Result, which it calls directly.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "MayBeConstant", "UNUSED_VARIABLE", "UNUSED_PARAMETER", "CAST_NEVER_SUCCEEDS",
    "DEPRECATION_ERROR")
internal object GetBeautyGalleryQueryResultReader : Function1<ResponseReader, GetBeautyGalleryQuery.Result> {
  override fun invoke(reader: ResponseReader) = GetBeautyGalleryQuery.Result.invoke(reader)
}
