/*
 * Factory lambda that builds a Gallery1 object by handing the given reader to its invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Gallery1

internal val AS_RUNWAY_SHOW_FACTORY_GALLERY: (ResponseReader) -> Gallery1 =
    { reader -> Gallery1.invoke(reader) }
