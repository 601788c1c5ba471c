/*
 * Factory lambda that builds a Designer object by handing the given reader to its invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Designer

internal val AS_RUNWAY_SHOW_FACTORY_DESIGNER: (ResponseReader) -> Designer =
    { reader -> Designer.invoke(reader) }
