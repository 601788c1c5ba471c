/*
 * Wraps AsRunwayShow's nested Fragments factory as an Apollo ResponseFieldMapper, letting parsing
 * build nullable runway show fragments from a reader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.AsRunwayShow.Fragments

class AsRunwayShowFragmentsCompanionMapper : ResponseFieldMapper<Fragments?> {
    override fun map(responseReader: ResponseReader): Fragments? = Fragments.invoke(responseReader)
}
