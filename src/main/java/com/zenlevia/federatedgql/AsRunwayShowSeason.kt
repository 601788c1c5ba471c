/*
 * Factory lambda that builds a Season object by handing the given reader to its invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Season

internal val AS_RUNWAY_SHOW_FACTORY_SEASON: (ResponseReader) -> Season = { reader -> Season.invoke(reader) }
