/*
 * Typed Any?, this mapper forwards the ResponseReader to GetCollectionDetailQuery.Season.invoke
 * and returns the Season untyped.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetCollectionDetailQuerySeasonMapper : ResponseFieldMapper<Any?> {

  override fun map(responseReader: ResponseReader): Any? = GetCollectionDetailQuery.Season.invoke(responseReader)

}
