/*
 * Function object that turns a ResponseReader into an AsArticleCopilot by forwarding to that
 * type's invoke; AsArticleCopilotMapper calls it.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsArticleCopilotReader : (ResponseReader) -> PartiesContentDetail.AsArticleCopilot {
  override fun invoke(reader: ResponseReader): PartiesContentDetail.AsArticleCopilot =
      PartiesContentDetail.AsArticleCopilot.invoke(reader)
}
