/*
 * Reads and writes OptinResponse JSON with Moshi's streaming API and requires the optin field.
 * Unknown fields are skipped. An explicit null or a missing optin throws an error instead of
 * falling back to a default.
 */
package jp.co.weltalin.android.silop.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OptinResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OptinResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("optin")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "optin")

    override fun toString(): String = "GeneratedJsonAdapter(OptinResponse)"

    override fun fromJson(reader: JsonReader): OptinResponse {
        // Kept nullable so that after the loop a missing field can be told apart from false.
        var optin: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here: {"optin": null} throws instead of being read as false.
                0 -> optin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "optin",
                    "optin",
                    reader,
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If optin never appeared, as in {}, missingProperty is thrown. If the field appears more
        // than once, the last value wins.
        return OptinResponse(
            optin = optin ?: throw Util.missingProperty("optin", "optin", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: OptinResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("optin")
        booleanAdapter.toJson(writer, value.optin)
        writer.endObject()
    }
}
