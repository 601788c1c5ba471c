/*
 * A stateless singleton function that reads a GetAllDesignersBySeasonQuery.PromoImage from a
 * ResponseReader, delegating the work to PromoImage's invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object NodePromoImageReader :
    Function1<ResponseReader, GetAllDesignersBySeasonQuery.PromoImage> {
  override fun invoke(reader: ResponseReader): GetAllDesignersBySeasonQuery.PromoImage {
    return GetAllDesignersBySeasonQuery.PromoImage.invoke(reader)
  }
}
