/*
 * Field mapper that builds GetFrontRowGalleryQuery.Items by handing the response reader to
 * Items.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetFrontRowGalleryQuery.Items

class GetFrontRowGalleryQueryItemsMapper : ResponseFieldMapper<Items> {
  override fun map(responseReader: ResponseReader): Items = Items.invoke(responseReader)
}
