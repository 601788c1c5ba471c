/*
 * Writes each Gallery to a list item writer through its own marshaller; a null list writes no
 * items.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseWriter
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Gallery

internal val AS_RUNWAY_SHOW_MARSHALLER: (List<Gallery>?, ResponseWriter.ListItemWriter) -> Unit =
    { it, listItemWriter ->
        it?.forEach {
            listItemWriter.writeObject(it.marshaller())
        }
    }
