/*
 * Factory lambda that builds a Details object by handing the given reader to its invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Details

internal val AS_RUNWAY_MOMENT_FACTORY_DETAILS: (ResponseReader) -> Details = { reader -> Details.invoke(reader) }
