/*
 * Builds a Moshi adapter for any enum that also implements StringValueProvider, matching JSON
 * strings against each constant's toValue() both ways. The reified T is what lets enumValues<T>()
 * and T::class be used inside the generic body.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.infra.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import app.valueprovider.StringValueProvider

/**
 * Creates an adapter that maps the enum [T] to and from its string value.
 */
internal inline fun <reified T> createEnumStringJsonAdapter(): JsonAdapter<T> where T : Enum<T>, T : StringValueProvider =
    object : JsonAdapter<T>() {
        @FromJson
        override fun fromJson(reader: JsonReader): T {
            val value = reader.nextString()
            // Matching is exact string equality, so "Foo" and "foo" differ, and an unknown string
            // throws rather than returning null.
            return enumValues<T>().find { it.toValue() == value }
                ?: throw IllegalArgumentException("${T::class.java.simpleName}: $value is invalid.")
        }

        @ToJson
        override fun toJson(writer: JsonWriter, value: T?) {
            // A null value writes JSON null.
            writer.value(value?.toValue())
        }
    }
