/*
 * Function object that builds MetaFields by forwarding the reader to MetaFields.invoke.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object MetaFieldsReader : (ResponseReader) -> MetaFields {
  override fun invoke(reader: ResponseReader): MetaFields = MetaFields.invoke(reader)
}
