/*
 * Writes the query's input variables for Apollo: marshal emits exactly one entry, the query's slug
 * under the key "slug".
 */
package com.zenlevia.content

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

public class VariablesMarshaller(
  private val query: SingleFashionShowsQuery,
) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    writer.writeString("slug", query.slug)
  }
}
