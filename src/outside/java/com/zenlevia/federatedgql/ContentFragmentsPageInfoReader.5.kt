/*
 * Wraps the PageInfo fragment constructor as a Function1, so a ResponseReader can be mapped to a
 * PageInfo value.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.PageInfo

import kotlin.jvm.functions.Function1

private object ContentFragmentsPageInfoReader : Function1<ResponseReader, PageInfo> {
  /**
   * Holds no state, so each call just builds a new PageInfo.
   */
  override fun invoke(reader: ResponseReader): PageInfo = PageInfo(reader = reader)
}
