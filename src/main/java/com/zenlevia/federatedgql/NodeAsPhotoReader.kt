/*
 * Gives GetCollectionDetailQuery.AsPhoto parsing a function-object form: a singleton that forwards
 * each ResponseReader to AsPhoto.invoke and returns its result.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object NodeAsPhotoReader : Function1<ResponseReader, GetCollectionDetailQuery.AsPhoto> {

  override fun invoke(reader: ResponseReader): GetCollectionDetailQuery.AsPhoto =
      GetCollectionDetailQuery.AsPhoto.invoke(reader)
}
