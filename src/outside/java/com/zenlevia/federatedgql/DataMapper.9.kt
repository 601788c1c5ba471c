/*
 * Builds the gallery query's Data from a response reader by handing the reader to Data.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataMapper : ResponseFieldMapper<GetDetailGalleryQuery.Data> {
  /**
   * The class has no fields, so each map call depends only on its reader.
   */
  override fun map(responseReader: ResponseReader): GetDetailGalleryQuery.Data =
      GetDetailGalleryQuery.Data.invoke(responseReader)
}
