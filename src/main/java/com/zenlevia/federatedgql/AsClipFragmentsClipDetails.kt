/*
 * Factory lambda that builds a ClipDetails fragment by handing the given reader to its invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.ClipDetails

internal val AS_CLIP_FRAGMENTS_FACTORY_CLIP_DETAILS:
    (ResponseReader) -> ClipDetails = { reader -> ClipDetails.invoke(reader) }
