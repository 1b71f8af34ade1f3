/*
 * Maps the GraphQL custom scalars ID, StreamLog and URL to Kotlin String, so Apollo handles each
 * one as plain text.
 */
package jp.co.weltalin.gyao.foundation.network.playback.gyao.type

import com.apollographql.apollo.api.ScalarType

enum class CustomType : ScalarType {
    ID {
        override fun className(): String = "kotlin.String"
        // typeName must match the scalar's name in the schema, while className gives the Kotlin
        // type it maps to.
        override fun typeName(): String = "ID"
    },
    STREAMLOG {
        override fun className(): String = "kotlin.String"
        override fun typeName(): String = "StreamLog"
    },
    URL {
        override fun className(): String = "kotlin.String"
        override fun typeName(): String = "URL"
    }
}
