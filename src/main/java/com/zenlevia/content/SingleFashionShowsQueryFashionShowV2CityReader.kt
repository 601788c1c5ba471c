/*
 * A stateless singleton function that builds the query's City object from a reader via
 * City.invoke.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseReader

internal object SingleFashionShowsQueryFashionShowV2CityReader : Function1<ResponseReader,
    SingleFashionShowsQuery.City> {
  override fun invoke(reader: ResponseReader): SingleFashionShowsQuery.City = SingleFashionShowsQuery.City.invoke(reader)
}
