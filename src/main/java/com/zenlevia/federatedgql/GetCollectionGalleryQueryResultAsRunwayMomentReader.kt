/*
 * Singleton Function1 that reads GetCollectionGalleryQuery.AsRunwayMoment from a ResponseReader by
 * calling AsRunwayMoment.invoke with that reader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object GetCollectionGalleryQueryResultAsRunwayMomentReader :
    Function1<ResponseReader, GetCollectionGalleryQuery.AsRunwayMoment> {
  override fun invoke(reader: ResponseReader): GetCollectionGalleryQuery.AsRunwayMoment =
      GetCollectionGalleryQuery.AsRunwayMoment.invoke(reader)
}
