/*
 * Builds the Fragments holder nested in Season from a response reader, leaving all reading to its
 * constructor; the mapper has no state.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("DEPRECATION", "DEPRECATION_ERROR")
class SeasonFragmentsMapper : ResponseFieldMapper<GetAllSeasonsByDesignerQuery.Season.Fragments?> {
  /**
   * The return type allows null, but this body always constructs an object.
   */
  override fun map(responseReader: ResponseReader): GetAllSeasonsByDesignerQuery.Season.Fragments? =
      GetAllSeasonsByDesignerQuery.Season.Fragments(responseReader)
}
