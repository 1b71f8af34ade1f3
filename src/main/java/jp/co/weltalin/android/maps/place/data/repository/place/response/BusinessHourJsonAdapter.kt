/*
 * Serializes BusinessHour with Moshi. fromJson fills seven nullable locals from matching keys,
 * skips any other key along with its value, and passes all seven to the constructor after
 * endObject. No field is required, so an empty object gives a BusinessHour with every field null.
 * toJson writes the same seven names in the same order as the options.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * [BusinessHour] 用 [com.squareup.moshi.JsonAdapter].
 */
internal class BusinessHourJsonAdapter(moshi: Moshi): JsonAdapter<BusinessHour>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "currentLabel",
            "nextLabel", "businessHoursText", "businessHoursDays", "holidayText",
            "businessHoursRemarks")

    /**
     * Six of the seven fields are strings, and all of them go through this one nullable-typed
     * adapter.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")

    /**
     * Types.newParameterizedType builds List<BusinessHoursDay>, so Moshi can supply a list adapter
     * whose elements use the BusinessHoursDay adapter.
     */
    private val businessHoursDaysAdapter: JsonAdapter<List<BusinessHoursDay>?> = moshi.adapter(Types.newParameterizedType(List::class.java, BusinessHoursDay::class.java), emptySet(), "businessHoursDays")

    override fun fromJson(reader: JsonReader): BusinessHour {
        var status: String? = null
        var currentLabel: String? = null
        var nextLabel: String? = null
        var businessHoursText: String? = null
        var businessHoursDays: List<BusinessHoursDay>? = null
        var holidayText: String? = null
        var businessHoursRemarks: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes follow the options order: for example, 4 is businessHoursDays and 5 is
            // holidayText. Reordering one without the other would put values in the wrong fields.
            when (reader.selectName(options)) {
                0 -> status = stringAdapter.fromJson(reader)
                1 -> currentLabel = stringAdapter.fromJson(reader)
                2 -> nextLabel = stringAdapter.fromJson(reader)
                3 -> businessHoursText = stringAdapter.fromJson(reader)
                4 -> businessHoursDays = businessHoursDaysAdapter.fromJson(reader)
                5 -> holidayText = stringAdapter.fromJson(reader)
                6 -> businessHoursRemarks = stringAdapter.fromJson(reader)
                -1 -> {
                    // skipName must come before skipValue, because selectName does not consume an
                    // unmatched name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BusinessHour(
                status = status,
                currentLabel = currentLabel,
                nextLabel = nextLabel,
                businessHoursText = businessHoursText,
                businessHoursDays = businessHoursDays,
                holidayText = holidayText,
                businessHoursRemarks = businessHoursRemarks
        )
    }

    override fun toJson(writer: JsonWriter, value_: BusinessHour?) {
        // Null input throws rather than writing JSON null, so wrap the adapter with nullSafe for
        // that case.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("currentLabel")
        stringAdapter.toJson(writer, value_.currentLabel)
        writer.name("nextLabel")
        stringAdapter.toJson(writer, value_.nextLabel)
        writer.name("businessHoursText")
        stringAdapter.toJson(writer, value_.businessHoursText)
        writer.name("businessHoursDays")
        businessHoursDaysAdapter.toJson(writer, value_.businessHoursDays)
        writer.name("holidayText")
        stringAdapter.toJson(writer, value_.holidayText)
        writer.name("businessHoursRemarks")
        stringAdapter.toJson(writer, value_.businessHoursRemarks)
        writer.endObject()
    }

    /**
     * 34 is the exact length of the result: 21 + 12 + 1.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("BusinessHour").append(')')
    }
}
