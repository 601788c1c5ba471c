/*
 * Lets Apollo's response parsing build an AsArticleCopilot by handing the reader to
 * AsArticleCopilotReader, which forwards to that type's own invoke.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsArticleCopilotMapper : ResponseFieldMapper<PartiesContentDetail.AsArticleCopilot> {
  override fun map(responseReader: ResponseReader) =
      AsArticleCopilotReader.invoke(responseReader)
}
