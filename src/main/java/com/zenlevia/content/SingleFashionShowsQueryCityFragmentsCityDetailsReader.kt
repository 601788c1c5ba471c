/*
 * A stateless singleton function from ResponseReader to CityDetails that leaves all reading to
 * CityDetails.invoke and returns its result.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.content.fragment.CityDetails

internal object SingleFashionShowsQueryCityFragmentsCityDetailsReader : Function1<ResponseReader,
    CityDetails> {
  override fun invoke(reader: ResponseReader): CityDetails = CityDetails.invoke(reader)
}
