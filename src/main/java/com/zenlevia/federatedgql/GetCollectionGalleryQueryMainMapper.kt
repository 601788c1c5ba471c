/*
 * ResponseFieldMapper that builds GetCollectionGalleryQuery.Main from the reader through
 * Main.invoke and returns it as the concrete Main type.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class GetCollectionGalleryQueryMainMapper : ResponseFieldMapper<GetCollectionGalleryQuery.Main> {
  public override fun map(responseReader: ResponseReader): GetCollectionGalleryQuery.Main =
      GetCollectionGalleryQuery.Main.invoke(responseReader)
}
