/*
 * Factory lambda that builds a Main object by handing the given reader to its invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Main

internal val AS_RUNWAY_MOMENT_FACTORY_MAIN: (ResponseReader) -> Main = { reader -> Main.invoke(reader) }
