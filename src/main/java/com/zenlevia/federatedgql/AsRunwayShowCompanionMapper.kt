/*
 * Wraps AsRunwayShow's invoke factory in Apollo's ResponseFieldMapper interface, so response
 * parsing can build a nullable AsRunwayShow.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.AsRunwayShow

class AsRunwayShowCompanionMapper : ResponseFieldMapper<AsRunwayShow?> {
    override fun map(responseReader: ResponseReader): AsRunwayShow? = AsRunwayShow.invoke(responseReader)
}
