/*
 * Acts as a singleton function value that builds the PhotoDetails fragment from a response reader
 * via PhotoDetails.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.PhotoDetails

internal object PhotoDetailsReader : (ResponseReader) -> PhotoDetails {
    override operator fun invoke(reader: ResponseReader): PhotoDetails {
        return PhotoDetails.invoke(reader)
    }
}
