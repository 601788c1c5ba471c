/*
 * Lets Apollo build an AsPhoto through ResponseFieldMapper, where map reads nothing itself and
 * passes the reader to AsPhoto.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetAllSeasonsByDesignerQuery.AsPhoto

class AsPhotoMapper : ResponseFieldMapper<AsPhoto> {
  override fun map(responseReader: ResponseReader): AsPhoto = AsPhoto.invoke(responseReader)
}
