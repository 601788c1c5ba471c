/*
 * Wraps PhotosTout1 parsing as an Apollo ResponseFieldMapper, where map passes the reader
 * unchanged to PartiesContentDetail.PhotosTout1.invoke.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PhotosTout1Mapper : ResponseFieldMapper<PartiesContentDetail.PhotosTout1> {
  override fun map(responseReader: ResponseReader): PartiesContentDetail.PhotosTout1 {
    return PartiesContentDetail.PhotosTout1.invoke(responseReader)
  }
}
