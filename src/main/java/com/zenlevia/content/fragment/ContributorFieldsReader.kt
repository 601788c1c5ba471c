/*
 * Function object that builds ContributorFields from a reader by forwarding to that type's invoke.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ContributorFieldsReader : (ResponseReader) -> ContributorFields {
  override fun invoke(reader: ResponseReader): ContributorFields =
      ContributorFields.invoke(reader)
}
