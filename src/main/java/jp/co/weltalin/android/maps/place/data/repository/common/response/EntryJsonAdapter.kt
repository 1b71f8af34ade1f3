/*
 * Converts Entry to and from JSON by hand, reading the single key yjpn:shorturl into shortUrl and
 * skipping every other key.
 */
package jp.co.weltalin.android.maps.place.data.repository.common.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class EntryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Entry>() {
    /**
     * selectName returns index 0 for yjpn:shorturl and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("yjpn:shorturl")

    private val shortUrlAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "shortUrl")

    /**
     * The capacity of 27 matches the output length: 21 characters of GeneratedJsonAdapter( plus 5
     * for Entry plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Entry").append(')')
    }

    override fun fromJson(reader: JsonReader): Entry {
        var shortUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing key is not an error and leaves shortUrl null, and if the key repeats,
                // the last value wins.
                0 -> shortUrl = shortUrlAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped so the reader is positioned on
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Entry(
            shortUrl = shortUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: Entry?) {
        // A null Entry is refused here, so callers that need to write null must wrap the adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("yjpn:shorturl")
        shortUrlAdapter.toJson(writer, value.shortUrl)
        writer.endObject()
    }
}
