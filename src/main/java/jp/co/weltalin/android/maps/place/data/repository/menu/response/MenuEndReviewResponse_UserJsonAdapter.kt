/*
 * Converts the review author's JSON object to and from MenuEndReviewResponse.User with Moshi,
 * where the single name property may be null or missing. fromJson fills name from the matching key
 * and skips every other key, and toJson writes the name back under the same key.
 */
package jp.co.weltalin.android.maps.place.data.repository.menu.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class MenuEndReviewResponse_UserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MenuEndReviewResponse.User>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("MenuEndReviewResponse.User").append(')')
    }

    override fun fromJson(reader: JsonReader): MenuEndReviewResponse.User {
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value and a missing key both leave name null, so no object fails for lack
                // of it; if the key repeats, the last value wins.
                0 -> name = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MenuEndReviewResponse.User(
            name = name
        )
    }

    override fun toJson(writer: JsonWriter, value: MenuEndReviewResponse.User?) {
        // A null User is rejected here rather than written as JSON null; the message points
        // callers to nullSafe() for that case.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
