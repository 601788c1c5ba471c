/*
 * Writes GetBeautyGalleryQuery.Mp4 values into a ResponseWriter list, passing each element's
 * marshaller to writeObject in list order.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseWriter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "MayBeConstant", "UNUSED_VARIABLE", "UNUSED_PARAMETER", "CAST_NEVER_SUCCEEDS",
    "DEPRECATION_ERROR")
internal object RenditionsWriter : Function2<List<GetBeautyGalleryQuery.Mp4?>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<GetBeautyGalleryQuery.Mp4?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes nothing, while a null element still calls writeObject with null instead
    // of a marshaller.
    list?.forEach { listItemWriter.writeObject(it?.marshaller()) }
  }
}
