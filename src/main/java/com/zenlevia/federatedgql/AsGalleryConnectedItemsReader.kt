/*
 * Wraps the ConnectedItems companion parser as a plain ResponseReader function, usable wherever a
 * reader lambda is expected.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsGalleryConnectedItemsReader :
    Function1<ResponseReader, GetStreetStyleGalleryQuery.ConnectedItems> {
  override fun invoke(reader: ResponseReader): GetStreetStyleGalleryQuery.ConnectedItems =
      GetStreetStyleGalleryQuery.ConnectedItems.Companion.invoke(reader)
}
