/*
 * Reads and writes a BusinessHoursDay as a JSON object through Moshi. fromJson matches each key
 * against options to get an index, hands the value to the delegate adapter for its type, and
 * builds the object only after endObject. toJson writes the same four keys in fixed order. All
 * four properties are required: a JSON null fails at its key, an absent key fails once the whole
 * object is read, and unknown keys are skipped.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BusinessHoursDayJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BusinessHoursDay>() {

    /**
     * selectName returns the position of the matched name in this list, so the branch numbers 0 to
     * 3 in fromJson depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "holidayStatus",
            "dayText", "hoursTexts")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "date")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "holidayStatus")

    private val stringListAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "hoursTexts")

    override fun fromJson(reader: JsonReader): BusinessHoursDay {
        reader.beginObject()
        var date: String? = null
        var holidayStatus: Int? = null
        var dayText: String? = null
        var hoursTexts: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here, at the key, rather than later as a missing
                    // property.
                    date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
                }
                1 -> {
                    holidayStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("holidayStatus", "holidayStatus", reader)
                }
                2 -> {
                    dayText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dayText", "dayText", reader)
                }
                3 -> {
                    hoursTexts = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hoursTexts", "hoursTexts", reader)
                }
                -1 -> {
                    // Index -1 means the key matched no option; both the name and its whole value,
                    // nested or not, must be consumed or the reader loses its place.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that appears twice keeps its last value; any local still null here was never
        // present in the object.
        return BusinessHoursDay(
            date = date ?: throw Util.missingProperty("date", "date", reader),
            holidayStatus = holidayStatus ?: throw Util.missingProperty("holidayStatus", "holidayStatus", reader),
            dayText = dayText ?: throw Util.missingProperty("dayText", "dayText", reader),
            hoursTexts = hoursTexts ?: throw Util.missingProperty("hoursTexts", "hoursTexts", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BusinessHoursDay?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("holidayStatus")
        intAdapter.toJson(writer, value_.holidayStatus)
        writer.name("dayText")
        stringAdapter.toJson(writer, value_.dayText)
        writer.name("hoursTexts")
        stringListAdapter.toJson(writer, value_.hoursTexts)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 38 is the exact length: 21 characters of prefix, 16 of the type name and
        // one closing parenthesis.
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("BusinessHoursDay")
            append(')')
        }
    }
}
