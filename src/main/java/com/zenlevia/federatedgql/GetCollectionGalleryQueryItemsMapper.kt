/*
 * ResponseFieldMapper for GetCollectionGalleryQuery.Items, built by forwarding the given
 * ResponseReader to the Items companion invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class GetCollectionGalleryQueryItemsMapper : ResponseFieldMapper<GetCollectionGalleryQuery.Items> {
  public override fun map(responseReader: ResponseReader): GetCollectionGalleryQuery.Items =
      GetCollectionGalleryQuery.Items.invoke(responseReader)
}
