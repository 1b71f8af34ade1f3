/*
 * Converts Jaf.Membership objects to and from JSON objects with four optional string fields.
 * fromJson walks the object key by key, handles each known key by its index in options, skips the
 * rest, then builds the result. toJson writes all four keys in a fixed order through the one
 * shared string adapter.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Jaf_MembershipJsonAdapter(moshi: Moshi) : JsonAdapter<Jaf.Membership>() {

    /**
     * The index order here must match the when branches in fromJson. Keys are matched by exact
     * name.
     */
    private val options = JsonReader.Options.of(
        "guideText",
        "footNote",
        "buttonText",
        "buttonLink"
    )

    /**
     * One adapter serves all four fields. The last argument only names the field in Moshi's error
     * messages.
     */
    private val stringAdapter = moshi.adapter<String?>(String::class.java, setOf(), "guideText")

    override fun fromJson(reader: JsonReader): Jaf.Membership {
        reader.beginObject()
        var guideText: String? = null
        var footNote: String? = null
        var buttonText: String? = null
        var buttonLink: String? = null
        // A key missing from the input leaves its field null, and a key seen twice keeps its last
        // value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> guideText = stringAdapter.fromJson(reader)
                1 -> footNote = stringAdapter.fromJson(reader)
                2 -> buttonText = stringAdapter.fromJson(reader)
                3 -> buttonLink = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Jaf.Membership(
            guideText,
            footNote,
            buttonText,
            buttonLink
        )
    }

    override fun toJson(writer: JsonWriter, value: Jaf.Membership?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("guideText")
        stringAdapter.toJson(writer, value.guideText)
        writer.name("footNote")
        stringAdapter.toJson(writer, value.footNote)
        writer.name("buttonText")
        stringAdapter.toJson(writer, value.buttonText)
        writer.name("buttonLink")
        stringAdapter.toJson(writer, value.buttonLink)
        writer.endObject()
    }

    /**
     * Capacity 36 is the exact length of the appended text.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(Jaf.Membership)")
    }
}
