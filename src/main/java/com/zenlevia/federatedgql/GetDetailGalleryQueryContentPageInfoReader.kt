/*
 * Function object that reads the shared PageInfo fragment by passing the reader to
 * PageInfo.invoke, usable as a reader lambda.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.PageInfo

internal object GetDetailGalleryQueryContentPageInfoReader : Function1<ResponseReader, PageInfo> {
  public override fun invoke(reader: ResponseReader): PageInfo = PageInfo.invoke(reader)
}
