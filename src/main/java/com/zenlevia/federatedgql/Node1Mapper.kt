/*
 * Exposes GetCollectionDetailQuery.Node1 parsing as an Apollo ResponseFieldMapper, forwarding the
 * reader unchanged and returning the parsed value as Any?.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Node1Mapper : ResponseFieldMapper<Any?> {

  override fun map(responseReader: ResponseReader): Any? = GetCollectionDetailQuery.Node1.invoke(responseReader)

}
