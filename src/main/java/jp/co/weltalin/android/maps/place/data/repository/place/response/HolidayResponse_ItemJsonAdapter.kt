/*
 * Converts a JSON object with "date" and "name" to HolidayResponse.Item and back. Parsing and
 * formatting of the date are left entirely to the Date adapter the given Moshi instance supplies,
 * so the wire format follows that instance's setup. Both fields are required and non-null. Unknown
 * names are skipped.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class HolidayResponse_ItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HolidayResponse.Item>() {
    /**
     * 42 = 21 for "GeneratedJsonAdapter(" + 20 for "HolidayResponse.Item" + 1 for ")".
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("HolidayResponse.Item")
        append(')')
    }

    /**
     * "date" maps to 0 and "name" to 1; JSON key order does not matter, since each key is matched
     * by name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "name")

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "date")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    override fun fromJson(reader: JsonReader): HolidayResponse.Item {
        var date: Date? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws; a repeated key overwrites the earlier value.
                0 -> date = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
                        reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Named arguments keep the mapping correct even though Item declares name before date.
        return HolidayResponse.Item(
            date = date ?: throw Util.missingProperty("date", "date", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: HolidayResponse.Item?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Output order is date then name, which follows the options order rather than Item's
        // declared order.
        writer.name("date")
        dateAdapter.toJson(writer, value.date)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
