/*
 * Function object that builds GalleryFields by forwarding the reader to that type's invoke.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object GalleryFieldsReader : (ResponseReader) -> GalleryFields {
  override fun invoke(reader: ResponseReader): GalleryFields = GalleryFields.invoke(reader)
}
