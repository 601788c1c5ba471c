/*
 * Wraps AsRunwayMoment's invoke factory in Apollo's ResponseFieldMapper interface, so response
 * parsing can build a nullable AsRunwayMoment.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.AsRunwayMoment

class AsRunwayMomentCompanionMapper : ResponseFieldMapper<AsRunwayMoment?> {
    override fun map(responseReader: ResponseReader): AsRunwayMoment? = AsRunwayMoment.invoke(responseReader)
}
