/*
 * A stateless singleton function from ResponseReader to BrandDetail that does no reading of its
 * own and returns whatever BrandDetail.invoke builds.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.content.fragment.BrandDetail

internal object SingleFashionShowsQueryBrandFragmentsBrandDetailReader : Function1<ResponseReader,
    BrandDetail> {
  override fun invoke(reader: ResponseReader): BrandDetail = BrandDetail.invoke(reader)
}
