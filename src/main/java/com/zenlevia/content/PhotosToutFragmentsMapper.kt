/*
 * Adapts PhotosTout.Fragments parsing to Apollo's ResponseFieldMapper; map passes the reader
 * straight to Fragments.invoke, and the class holds no fields, so instances are interchangeable.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

public class PhotosToutFragmentsMapper : ResponseFieldMapper<SingleFashionShowsQuery.PhotosTout.Fragments> {
  override fun map(responseReader: ResponseReader): SingleFashionShowsQuery.PhotosTout.Fragments =
      SingleFashionShowsQuery.PhotosTout.Fragments.invoke(responseReader)
}
