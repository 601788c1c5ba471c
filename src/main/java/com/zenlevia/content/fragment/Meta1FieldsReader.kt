/*
 * Function object for Meta1's fields; it yields a MetaFields, built by MetaFields.invoke exactly
 * as MetaFieldsReader does.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object Meta1FieldsReader : (ResponseReader) -> MetaFields {
  override fun invoke(reader: ResponseReader): MetaFields = MetaFields.invoke(reader)
}
