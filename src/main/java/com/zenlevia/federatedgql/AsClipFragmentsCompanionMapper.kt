/*
 * Wraps AsClip's nested Fragments factory as an Apollo ResponseFieldMapper, letting parsing build
 * nullable clip fragments from a reader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.AsClip.Fragments

class AsClipFragmentsCompanionMapper : ResponseFieldMapper<Fragments?> {
    override fun map(responseReader: ResponseReader): Fragments? = Fragments.invoke(responseReader)
}
