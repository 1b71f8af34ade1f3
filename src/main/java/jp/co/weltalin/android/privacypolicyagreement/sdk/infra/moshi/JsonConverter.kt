/*
 * Holds one shared Moshi instance, built on first access, that reads and writes Dates in UTC
 * through DateJsonAdapter and maps four enums to their wire values: three by string and
 * PpaAgreementStatus by integer. Every other type falls through to KotlinJsonAdapterFactory, which
 * binds Kotlin classes by reflection. Moshi consults adapters in the order they are added, so the
 * custom ones win over the reflective factory for their types.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.infra.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.util.Date

import jp.co.weltalin.android.privacypolicyagreement.sdk.infra.adapter.DateJsonAdapter
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.AgreementType
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ContentItemType
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ContentType
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.PpaAgreementStatus

internal object JsonConverter {
    /**
     * Moshi caches the adapters it creates, so reusing this single instance avoids rebuilding
     * them.
     */
    val moshi: Moshi = Moshi.Builder()
        .add(Date::class.java, DateJsonAdapter)
        .add(object : JsonAdapter<AgreementType>() {
            // These annotations are what let Moshi register the methods when the object is passed
            // to add(Object).
            @FromJson
            override fun fromJson(reader: JsonReader): AgreementType {
                val value = reader.nextString()
                // An unknown string throws, so a new value from the server fails the whole parse;
                // matching is exact and case-sensitive.
                return AgreementType.values().find { it.toValue() == value }
                    ?: throw IllegalArgumentException("AgreementType: $value is invalid.")
            }

            @ToJson
            override fun toJson(writer: JsonWriter, value: AgreementType?) {
                // A null enum writes JSON null.
                writer.value(value?.toValue())
            }
        })
        .add(object : JsonAdapter<ContentType>() {
            @FromJson
            override fun fromJson(reader: JsonReader): ContentType {
                val value = reader.nextString()
                return ContentType.values().find { it.toValue() == value }
                    ?: throw IllegalArgumentException("ContentType: $value is invalid.")
            }

            @ToJson
            override fun toJson(writer: JsonWriter, value: ContentType?) {
                writer.value(value?.toValue())
            }
        })
        .add(object : JsonAdapter<ContentItemType>() {
            @FromJson
            override fun fromJson(reader: JsonReader): ContentItemType {
                val value = reader.nextString()
                return ContentItemType.values().find { it.toValue() == value }
                    ?: throw IllegalArgumentException("ContentItemType: $value is invalid.")
            }

            @ToJson
            override fun toJson(writer: JsonWriter, value: ContentItemType?) {
                writer.value(value?.toValue())
            }
        })
        .add(object : JsonAdapter<PpaAgreementStatus>() {
            @FromJson
            override fun fromJson(reader: JsonReader): PpaAgreementStatus {
                // Read as an integer, unlike the three enums above; for example, 1 maps to
                // whichever constant's toValue() returns 1, and a fractional number fails inside
                // nextInt.
                val value = reader.nextInt()
                return PpaAgreementStatus.values().find { it.toValue() == value }
                    ?: throw IllegalArgumentException("PpaAgreementStatus: $value is invalid.")
            }

            @ToJson
            override fun toJson(writer: JsonWriter, value: PpaAgreementStatus?) {
                writer.value(value?.toValue())
            }
        })
        .add(KotlinJsonAdapterFactory())
        .build();
}
