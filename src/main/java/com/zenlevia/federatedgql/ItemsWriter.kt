/*
 * Writes GetBeautyGalleryQuery.Result values into a ResponseWriter list, handing each element's
 * marshaller to writeObject in order.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseWriter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveExplicitTypeArguments", "NestedLambdaShadowedImplicitParameter", "PropertyName",
    "MayBeConstant", "UNUSED_VARIABLE", "UNUSED_PARAMETER", "CAST_NEVER_SUCCEEDS",
    "DEPRECATION_ERROR")
internal object ItemsWriter : Function2<List<GetBeautyGalleryQuery.Result?>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<GetBeautyGalleryQuery.Result?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes nothing, while a null element still calls writeObject with null instead
    // of a marshaller.
    list?.forEach { listItemWriter.writeObject(it?.marshaller()) }
  }
}
