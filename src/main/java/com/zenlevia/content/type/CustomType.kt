/*
 * Tells Apollo to map the GraphQL ID scalar to Kotlin String.
 */
package com.zenlevia.content.type

import com.apollographql.apollo.api.ScalarType

@Suppress("DEPRECATION")
enum class CustomType : ScalarType {
    ID {
        override fun typeName(): String = "ID"

        override fun className(): String = "kotlin.String"
    };
}
