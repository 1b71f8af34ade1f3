/*
 * Converts Jaf.Detail, three optional strings describing one discount, to and from JSON using one
 * shared String adapter. Missing keys, JSON nulls and unknown names are all tolerated. Any JSON
 * object therefore yields a Detail; {} gives one with all three fields null.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Jaf_DetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Jaf.Detail>() {
    /**
     * 32 = 21 for "GeneratedJsonAdapter(" + 10 for "Jaf.Detail" + 1 for ")".
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(")
        append("Jaf.Detail")
        append(')')
    }

    /**
     * Index 0 is "discountText", 1 "discountScope" and 2 "discountAmount", matching the branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("discountText", "discountScope",
            "discountAmount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "discountText")

    override fun fromJson(reader: JsonReader): Jaf.Detail {
        var discountText: String? = null
        var discountScope: String? = null
        var discountAmount: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A later duplicate key wins, and a JSON null resets the field to null rather than
                // throwing.
                0 -> discountText = stringAdapter.fromJson(reader)
                1 -> discountScope = stringAdapter.fromJson(reader)
                2 -> discountAmount = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Jaf.Detail(
            discountText = discountText,
            discountScope = discountScope,
            discountAmount = discountAmount
        )
    }

    override fun toJson(writer: JsonWriter, value: Jaf.Detail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Fields are written in the same fixed order as the options list.
        writer.name("discountText")
        stringAdapter.toJson(writer, value.discountText)
        writer.name("discountScope")
        stringAdapter.toJson(writer, value.discountScope)
        writer.name("discountAmount")
        stringAdapter.toJson(writer, value.discountAmount)
        writer.endObject()
    }
}
