/*
 * Wraps the GetLatestShowsQuery.Designer constructor as a Function1, so a ResponseReader can be
 * mapped to a Designer value.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader

import kotlin.jvm.functions.Function1

private object AsRunwayShowDesignerReader : Function1<ResponseReader, GetLatestShowsQuery.Designer> {
  /**
   * Holds no state, so each call just builds a new Designer.
   */
  override fun invoke(reader: ResponseReader): GetLatestShowsQuery.Designer =
      GetLatestShowsQuery.Designer(reader = reader)
}
