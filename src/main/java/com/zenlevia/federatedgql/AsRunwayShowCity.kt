/*
 * Factory lambda that builds a City object by handing the given reader to its invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.City

internal val AS_RUNWAY_SHOW_FACTORY_CITY: (ResponseReader) -> City = { reader -> City.invoke(reader) }
