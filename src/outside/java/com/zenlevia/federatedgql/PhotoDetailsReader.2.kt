/*
 * Parses a PhotoDetails fragment as a function value; the reader goes unchanged to PhotoDetails'
 * invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.PhotoDetails

internal object PhotoDetailsReader : (ResponseReader) -> PhotoDetails {
  override fun invoke(reader: ResponseReader): PhotoDetails = PhotoDetails.invoke(reader)
}
