/*
 * Wraps Atmosphere's invoke factory in Apollo's ResponseFieldMapper interface, so response parsing
 * can build a nullable Atmosphere.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Atmosphere

class AtmosphereCompanionMapper : ResponseFieldMapper<Atmosphere?> {
    override fun map(responseReader: ResponseReader): Atmosphere? = Atmosphere.invoke(responseReader)
}
