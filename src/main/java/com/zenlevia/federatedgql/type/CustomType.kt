/*
 * Maps each custom GraphQL scalar name to the Kotlin class used for its values.
 */
package com.zenlevia.federatedgql.type

import com.apollographql.apollo.api.ScalarType

enum class CustomType : ScalarType {
  DATE {
    // Date, FormattedText and Uri map to kotlin.Any, so SeasonDetails reads uri and pubDate
    // untyped. ID maps to kotlin.String, so id is read as a String.
    override fun className(): String = "kotlin.Any"

    override fun typeName(): String = "Date"
  },
  FORMATTEDTEXT {
    override fun className(): String = "kotlin.Any"

    override fun typeName(): String = "FormattedText"
  },
  ID {
    override fun className(): String = "kotlin.String"

    override fun typeName(): String = "ID"
  },
  URI {
    override fun className(): String = "kotlin.Any"

    override fun typeName(): String = "Uri"
  }
}
