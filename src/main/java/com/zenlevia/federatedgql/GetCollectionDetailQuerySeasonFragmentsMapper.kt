/*
 * Builds GetCollectionDetailQuery.Season.Fragments from the reader through its invoke; the Any?
 * type parameter means callers must cast the result.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetCollectionDetailQuerySeasonFragmentsMapper : ResponseFieldMapper<Any?> {

  override fun map(responseReader: ResponseReader): Any? = GetCollectionDetailQuery.Season.Fragments.invoke(responseReader)

}
