/*
 * Maps the GraphQL ID scalar type to the Kotlin String class.
 */
package com.zenlevia.bookmark.type

import com.apollographql.apollo.api.ScalarType

enum class CustomType : ScalarType {
    ID {
        override fun className(): String = "kotlin.String"
        override fun typeName(): String = "ID"
    }
}
