/*
 * Exposes the ConnectedItems companion parser through ResponseFieldMapper, so a caller that needs
 * a mapper gets the same parsing as ConnectedItems.invoke(reader).
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ConnectedItemsFieldMapper : ResponseFieldMapper<GetStreetStyleGalleryQuery.ConnectedItems> {
  public override fun map(responseReader: ResponseReader):
      GetStreetStyleGalleryQuery.ConnectedItems =
      GetStreetStyleGalleryQuery.ConnectedItems.Companion.invoke(responseReader)
}
