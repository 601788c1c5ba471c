/*
 * Turns a reader into a RunWayImage by delegating to RunWayImage's invoke, packaged as a reader
 * function value.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object FashionGalleryFragmentsRunWayImageReader :
    Function1<ResponseReader, RunWayImage?> {
  public override operator fun invoke(reader: ResponseReader): RunWayImage? {
    return RunWayImage.invoke(reader)
  }
}
