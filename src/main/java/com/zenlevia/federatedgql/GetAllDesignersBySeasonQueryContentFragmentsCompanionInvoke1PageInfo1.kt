/*
 * Singleton Function1 that reads the PageInfo fragment of the content by delegating to
 * PageInfo.invoke on the given reader.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.PageInfo

/**
 * Reads the [PageInfo] fragment of the content.
 */
internal object GetAllDesignersBySeasonQueryContentFragmentsCompanionInvoke1PageInfo1 :
    Function1<ResponseReader, PageInfo> {
  override fun invoke(reader: ResponseReader) : PageInfo {
    return PageInfo.invoke(reader)
  }
}
