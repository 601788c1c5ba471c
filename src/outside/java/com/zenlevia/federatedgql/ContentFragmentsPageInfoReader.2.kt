/*
 * Exposes PageInfo.invoke as a function object that turns a ResponseReader into a PageInfo
 * fragment value.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.PageInfo

internal object ContentFragmentsPageInfoReader : Function1<ResponseReader, PageInfo> {
  override fun invoke(reader: ResponseReader): PageInfo  = PageInfo.invoke(reader)
}
