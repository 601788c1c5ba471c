/*
 * Wraps AsClip's invoke factory in Apollo's ResponseFieldMapper interface, so response parsing can
 * build a nullable AsClip.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.AsClip

class AsClipCompanionMapper : ResponseFieldMapper<AsClip?> {
    override fun map(responseReader: ResponseReader): AsClip? = AsClip.invoke(responseReader)
}
