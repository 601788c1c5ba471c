/*
 * Wraps the PageInfo fragment's companion parser as a ResponseReader function and adds no parsing
 * of its own.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.PageInfo

internal object ContentFragmentsPageInfoReader : Function1<ResponseReader, PageInfo> {
  override fun invoke(reader: ResponseReader): PageInfo = PageInfo.Companion.invoke(reader)
}
