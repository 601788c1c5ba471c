/*
 * Adapts FrontRow.Fragments parsing to Apollo's ResponseFieldMapper; map passes the reader
 * straight to Fragments.invoke, and the class holds no fields to share.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class FrontRowFragmentsMapper : ResponseFieldMapper<SingleFashionShowsQuery.FrontRow.Fragments> {
  override fun map(responseReader: ResponseReader): SingleFashionShowsQuery.FrontRow.Fragments =
      SingleFashionShowsQuery.FrontRow.Fragments.invoke(responseReader)
}
