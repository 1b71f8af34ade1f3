/*
 * Reads and writes PublicationDate as a JSON object with optional start and end members. One Date
 * adapter from the given Moshi decodes and encodes both, so that adapter fixes the date format.
 * Absent keys leave the field null, unknown keys are skipped, and writing emits start then end.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Date

class PublicationDateJsonAdapter(moshi: Moshi) : JsonAdapter<PublicationDate>() {
    private val nameOptions = JsonReader.Options.of("start", "end")

    /**
     * One adapter serves both fields; the "start" label only feeds the adapter's error messages.
     */
    private val dateAdapter = moshi.adapter<Date>(Date::class.java, emptySet(),
            "start")

    override fun fromJson(reader: JsonReader): PublicationDate {
        var start: Date? = null
        var end: Date? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(nameOptions)) {
                0 -> start = dateAdapter.fromJson(reader)
                1 -> end = dateAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PublicationDate(
                start = start,
                end = end)
    }

    /**
     * Null is refused here; callers that may pass null must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: PublicationDate?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start")
        dateAdapter.toJson(writer, value.start)
        writer.name("end")
        dateAdapter.toJson(writer, value.end)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("PublicationDate").append(')')
    }
}
