/*
 * A stateless singleton function that reads a GetAllDesignersBySeasonQuery.AsPhoto from a
 * ResponseReader by delegating to AsPhoto's invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object PromoImageAsPhotoReader :
    Function1<ResponseReader, GetAllDesignersBySeasonQuery.AsPhoto> {
  override fun invoke(reader: ResponseReader): GetAllDesignersBySeasonQuery.AsPhoto {
    return GetAllDesignersBySeasonQuery.AsPhoto.invoke(reader)
  }
}
