/*
 * Factory lambda that builds a PhotoDetails fragment by handing the given reader to its invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.PhotoDetails

internal val AS_PHOTO_FRAGMENTS_FACTORY_PHOTO_DETAILS:
    (ResponseReader) -> PhotoDetails = { reader -> PhotoDetails.invoke(reader) }
