/*
 * Function1 object that parses one GetDetailGalleryQuery.Result from a ResponseReader by calling
 * Result(reader).
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

object GetDetailGalleryQueryItemsResultReader : Function1<ResponseReader, GetDetailGalleryQuery.Result> {
  override operator fun invoke(reader: ResponseReader) = GetDetailGalleryQuery.Result(reader)
}
