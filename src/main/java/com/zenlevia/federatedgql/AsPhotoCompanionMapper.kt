/*
 * Wraps AsPhoto's invoke factory in Apollo's ResponseFieldMapper interface, so response parsing
 * can build a nullable AsPhoto.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetCollectionDetailQuery.AsPhoto

class AsPhotoCompanionMapper : ResponseFieldMapper<AsPhoto?> {
    override fun map(responseReader: ResponseReader): AsPhoto? = AsPhoto.invoke(responseReader)
}
