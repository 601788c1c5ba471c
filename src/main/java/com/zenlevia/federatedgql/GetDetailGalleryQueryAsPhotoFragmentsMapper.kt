/*
 * Exposes parsing of AsPhoto's Fragments through Apollo's ResponseFieldMapper interface, passing
 * the reader directly to AsPhoto.Fragments.invoke and declaring a nullable result.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class GetDetailGalleryQueryAsPhotoFragmentsMapper :
    ResponseFieldMapper<GetDetailGalleryQuery.AsPhoto.Fragments?> {
  public override fun map(responseReader: ResponseReader): GetDetailGalleryQuery.AsPhoto.Fragments? =
      GetDetailGalleryQuery.AsPhoto.Fragments.invoke(responseReader)
}
