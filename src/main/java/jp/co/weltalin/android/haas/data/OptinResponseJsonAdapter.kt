/*
 * Converts OptinResponse to and from a JSON object with one boolean field named "optin". fromJson
 * matches each name against the options table, reads the value through the boolean adapter, skips
 * unknown names, and fails if "optin" is absent or null; toJson writes that single field.
 */
package jp.co.weltalin.android.haas.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class OptinResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OptinResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("optin")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "optin")

    override fun toString(): String = "GeneratedJsonAdapter(OptinResponse)"

    override fun fromJson(reader: JsonReader): OptinResponse {
        var optin: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "optin" (its index in options) and -1 for any other name.
            when (reader.selectName(options)) {
                0 -> {
                    optin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "optin", "optin", reader
                    )
                }
                -1 -> {
                    // Unknown name: skip both the name and its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A body such as {} leaves optin null, so missingProperty is thrown.
        return OptinResponse(
            optin = optin ?: throw Util.missingProperty("optin", "optin", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OptinResponse?) {
        // Null values are rejected.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("optin")
        booleanAdapter.toJson(writer, value_.optin)
        writer.endObject()
    }
}
