/*
 * Exposes Items' invoke as a plain one-argument function that turns a ResponseReader into an Items
 * object.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object FrontRowItemsReader : Function1<ResponseReader, GetFrontRowGalleryQuery.Items> {
  override fun invoke(reader: ResponseReader): GetFrontRowGalleryQuery.Items = GetFrontRowGalleryQuery.Items.invoke(reader)
}
