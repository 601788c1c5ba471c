/*
 * Exposes parsing of Content's Fragments through Apollo's ResponseFieldMapper interface; unlike
 * the AsPhoto and AsRunwayShow variants, the declared result type is non-null.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class GetDetailGalleryQueryContentFragmentsMapper :
    ResponseFieldMapper<GetDetailGalleryQuery.Content.Fragments> {
  public override fun map(responseReader: ResponseReader): GetDetailGalleryQuery.Content.Fragments =
      GetDetailGalleryQuery.Content.Fragments.invoke(responseReader)
}
