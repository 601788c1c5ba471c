/*
 * Function object that builds a GetDetailGalleryQuery.Items by passing the reader to Items.invoke,
 * usable wherever a reader lambda is expected.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetDetailGalleryQueryDetailItemsReader : Function1<ResponseReader,
    GetDetailGalleryQuery.Items> {
  public override fun invoke(reader: ResponseReader): GetDetailGalleryQuery.Items =
      GetDetailGalleryQuery.Items.invoke(reader)
}
