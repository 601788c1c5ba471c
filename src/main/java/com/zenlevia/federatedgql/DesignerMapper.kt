/*
 * Adapts Designer to Apollo's ResponseFieldMapper, where map reads nothing itself and passes the
 * reader to Designer.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.GetAllSeasonsByDesignerQuery.Designer

class DesignerMapper : ResponseFieldMapper<Designer> {
  override fun map(responseReader: ResponseReader): Designer = Designer.invoke(responseReader)
}
