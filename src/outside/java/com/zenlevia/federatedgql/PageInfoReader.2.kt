/*
 * Parses a PageInfo fragment as a stateless function value, delegating entirely to PageInfo's
 * invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.PageInfo

internal object PageInfoReader : (ResponseReader) -> PageInfo {
  override fun invoke(reader: ResponseReader): PageInfo = PageInfo.invoke(reader)
}
