/*
 * Adapts FrontRow parsing to Apollo's ResponseFieldMapper; map passes the reader straight to
 * FrontRow.invoke and keeps no state between calls.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class FrontRowMapper : ResponseFieldMapper<SingleFashionShowsQuery.FrontRow> {
  override fun map(responseReader: ResponseReader): SingleFashionShowsQuery.FrontRow =
      SingleFashionShowsQuery.FrontRow.invoke(responseReader)
}
