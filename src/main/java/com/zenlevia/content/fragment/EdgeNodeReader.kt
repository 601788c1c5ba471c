/*
 * Builds a CollectionGalleries.Node from a nested object reader by delegating to Node's invoke, as
 * a reusable reader function.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object EdgeNodeReader : Function1<ResponseReader, CollectionGalleries.Node?> {
  public override operator fun invoke(reader: ResponseReader): CollectionGalleries.Node? {
    return CollectionGalleries.Node.invoke(reader)
  }
}
