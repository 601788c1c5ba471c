/*
 * Adapts Content to Apollo's ResponseFieldMapper, where map does no reading itself and delegates
 * the reader to Content.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetAllSeasonsByDesignerQuery.Content

class ContentMapper : ResponseFieldMapper<Content> {
  override fun map(responseReader: ResponseReader): Content = Content.invoke(responseReader)
}
