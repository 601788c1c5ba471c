/*
 * A stateless singleton function that reads a GetAllDesignersBySeasonQuery.Designer from a
 * ResponseReader by delegating to Designer's invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

internal object NodeDesignerReader :
    Function1<ResponseReader, GetAllDesignersBySeasonQuery.Designer> {
  override fun invoke(reader: ResponseReader): GetAllDesignersBySeasonQuery.Designer {
    return GetAllDesignersBySeasonQuery.Designer.invoke(reader)
  }
}
