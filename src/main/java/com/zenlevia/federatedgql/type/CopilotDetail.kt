/*
 * Input object whose marshaller writes a copilot entry's fields into GraphQL variables.
 */
package com.zenlevia.federatedgql.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class CopilotDetail(
  val copilotId: String,
  val bookmarkName: Input<String> = Input.absent(),
  val documentType: Input<String> = Input.absent(),
  val meta: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("copilotId", copilotId)
    // Only defined Inputs are written, so the default Input.absent() leaves the key out, while a
    // defined Input passes its value, which may be null.
    if (bookmarkName.defined) {
      writer.writeString("bookmarkName", bookmarkName.value)
    }
    if (documentType.defined) {
      writer.writeString("documentType", documentType.value)
    }
    if (meta.defined) {
      writer.writeString("meta", meta.value)
    }
  }
}
