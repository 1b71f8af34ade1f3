/*
 * Converts ShortUrlResponse to and from JSON, delegating the nested entry object to the Entry
 * adapter that Moshi provides. No key is required, so an empty object gives a response with a null
 * entry, and unknown keys are skipped.
 */
package jp.co.weltalin.android.maps.place.data.repository.common.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ShortUrlResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShortUrlResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("entry")

    /**
     * Declared as Entry? so that a missing entry key is kept as null instead of failing.
     */
    private val entryAdapter: JsonAdapter<Entry?> =
        moshi.adapter(Entry::class.java, emptySet(), "entry")

    /**
     * 38 is 21 characters of GeneratedJsonAdapter( plus 16 for ShortUrlResponse plus 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ShortUrlResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ShortUrlResponse {
        var entry: Entry? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The Entry adapter consumes the whole nested object before the loop reads the
                // next key.
                0 -> entry = entryAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ShortUrlResponse(
            entry = entry
        )
    }

    override fun toJson(writer: JsonWriter, value: ShortUrlResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("entry")
        // The nested object is produced by the Entry adapter under the entry key.
        entryAdapter.toJson(writer, value.entry)
        writer.endObject()
    }
}
