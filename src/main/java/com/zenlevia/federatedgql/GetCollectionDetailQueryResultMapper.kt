/*
 * Hands the reader to GetCollectionDetailQuery.Result.invoke and returns the parsed value typed
 * only as Any?, leaving the cast to callers.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GetCollectionDetailQueryResultMapper : ResponseFieldMapper<Any?> {

  override fun map(responseReader: ResponseReader): Any? = GetCollectionDetailQuery.Result.invoke(responseReader)

}
