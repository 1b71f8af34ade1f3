/*
 * Maps RecommendedKeywordItem to and from a JSON object with id, text and count members. Both
 * string members share one String adapter and count uses a boxed Int adapter, and a missing key
 * leaves its value null instead of failing. The three values are collected in local variables
 * while the members stream past in any order, then passed together to the constructor.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RecommendedKeywordItemJsonAdapter(moshi: Moshi) :
        JsonAdapter<RecommendedKeywordItem>() {
    private val nameOptions: JsonReader.Options = JsonReader.Options.of("id", "text", "count")

    private val stringAdapter: JsonAdapter<String> = moshi
            .adapter(
                    String::class.java,
                    emptySet(),
                    "id"
                )

    /**
     * Int::class.javaObjectType asks Moshi for the boxed Integer adapter rather than the primitive
     * int one, matching the nullable Int? type.
     */
    private val countAdapter: JsonAdapter<Int?> = moshi
            .adapter(
                    Int::class.javaObjectType,
                    emptySet(),
                    "count"
            )

    override fun fromJson(reader: JsonReader): RecommendedKeywordItem {
        var id: String? = null
        var text: String? = null
        var count: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Repeated keys overwrite, so the last occurrence of id, text or count wins.
            when (reader.selectName(nameOptions)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> text = stringAdapter.fromJson(reader)
                2 -> count = countAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RecommendedKeywordItem(
                id = id,
                text = text,
                count = count
        )
    }

    override fun toJson(writer: JsonWriter, value: RecommendedKeywordItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Members are written in the fixed order id, text, count, regardless of the order they
        // were read in.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("count")
        countAdapter.toJson(writer, value.count)
        writer.endObject()
    }

    /**
     * 44 is the result's length: 21 prefix characters, 22 for the class name and one parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("RecommendedKeywordItem").append(')')
    }
}
