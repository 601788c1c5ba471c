/*
 * Lets Apollo parse Node1 fragments through ResponseFieldMapper by passing the reader to
 * GetCollectionDetailQuery.Node1.Fragments and returning the result untyped.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Node1FragmentsMapper : ResponseFieldMapper<Any?> {

  override fun map(responseReader: ResponseReader): Any? = GetCollectionDetailQuery.Node1.Fragments.invoke(responseReader)

}
