/*
 * Wraps PhotoDetails parsing as one shared function object, so code expecting a
 * ResponseReader-to-PhotoDetails function can pass it directly.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.PhotoDetails

internal object Node1PhotoDetailsReader : Function1<ResponseReader, PhotoDetails> {

  override fun invoke(reader: ResponseReader): PhotoDetails = PhotoDetails.invoke(reader)
}
