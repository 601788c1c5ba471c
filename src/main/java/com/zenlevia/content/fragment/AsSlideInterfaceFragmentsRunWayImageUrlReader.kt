/*
 * Builds a RunWayImageUrl from the given reader by delegating to its invoke; usable wherever a
 * plain reader function is expected.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsSlideInterfaceFragmentsRunWayImageUrlReader :
    Function1<ResponseReader, RunWayImageUrl?> {
  public override operator fun invoke(reader: ResponseReader): RunWayImageUrl? {
    return RunWayImageUrl.invoke(reader)
  }
}
