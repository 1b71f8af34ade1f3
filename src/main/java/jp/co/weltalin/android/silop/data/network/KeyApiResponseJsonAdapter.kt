/*
 * Converts KeyApiResponse to and from JSON by hand with Moshi's streaming reader and writer.
 * Reading matches field names against a fixed list of options, so unknown fields are skipped and
 * absent ones stay null.
 */
package jp.co.weltalin.android.silop.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class KeyApiResponseJsonAdapter(moshi: Moshi) : JsonAdapter<KeyApiResponse>() {
    /**
     * Order matters here: selectName returns 0 for val and 1 for ver, which matches the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("val", "ver")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "key")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "version")

    override fun toString(): String = "GeneratedJsonAdapter(KeyApiResponse)"

    override fun fromJson(reader: JsonReader): KeyApiResponse {
        var key: String? = null
        var version: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Both an explicit JSON null and a missing field leave key null.
                0 -> key = nullableStringAdapter.fromJson(reader)
                1 -> version = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown fields are thrown away along with their values so the loop can go on
                    // to the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return KeyApiResponse(
            key = key,
            version = version,
        )
    }

    override fun toJson(writer: JsonWriter, value: KeyApiResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("val")
        nullableStringAdapter.toJson(writer, value.key)
        writer.name("ver")
        nullableIntAdapter.toJson(writer, value.version)
        writer.endObject()
    }
}
