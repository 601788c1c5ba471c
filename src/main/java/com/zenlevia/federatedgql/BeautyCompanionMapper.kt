/*
 * Wraps Beauty's invoke factory in Apollo's ResponseFieldMapper interface, so response parsing can
 * build a nullable Beauty.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.Beauty

class BeautyCompanionMapper : ResponseFieldMapper<Beauty?> {
    override fun map(responseReader: ResponseReader): Beauty? = Beauty.invoke(responseReader)
}
