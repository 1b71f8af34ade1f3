/*
 * Converts MedicalBusinessSchedule to and from JSON with three optional standard time strings and
 * three optional weekly schedule string lists. fromJson matches keys by index and routes each one
 * to the string or list adapter. It skips unknown keys and builds the schedule from whatever was
 * present. toJson emits all six keys in the order of options.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MedicalBusinessScheduleJsonAdapter(moshi: Moshi) : JsonAdapter<MedicalBusinessSchedule>() {

    /**
     * Indexes 0 to 2 are strings and 3 to 5 are lists. The when branches in fromJson depend on
     * this order.
     */
    private val options = JsonReader.Options.of(
        "standardAmTime",
        "standardPmTime",
        "standardOtherTime",
        "weeklyAmSchedule",
        "weeklyPmSchedule",
        "weeklyOtherSchedule"
    )

    private val stringAdapter = moshi.adapter<String?>(String::class.java, setOf(), "standardAmTime")

    /**
     * List<String> needs a parameterized Type because a Class alone loses the element type. This
     * one adapter handles all three weekly fields.
     */
    private val stringListAdapter = moshi.adapter<List<String>?>(
        Types.newParameterizedType(List::class.java, String::class.java),
        setOf(),
        "weeklyAmSchedule"
    )

    override fun fromJson(reader: JsonReader): MedicalBusinessSchedule {
        reader.beginObject()
        var standardAmTime: String? = null
        var standardPmTime: String? = null
        var standardOtherTime: String? = null
        var weeklyAmSchedule: List<String>? = null
        var weeklyPmSchedule: List<String>? = null
        var weeklyOtherSchedule: List<String>? = null
        // Any key absent from the input leaves its field null. An empty JSON array gives an empty
        // list rather than null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> standardAmTime = stringAdapter.fromJson(reader)
                1 -> standardPmTime = stringAdapter.fromJson(reader)
                2 -> standardOtherTime = stringAdapter.fromJson(reader)
                3 -> weeklyAmSchedule = stringListAdapter.fromJson(reader)
                4 -> weeklyPmSchedule = stringListAdapter.fromJson(reader)
                5 -> weeklyOtherSchedule = stringListAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MedicalBusinessSchedule(
            standardAmTime,
            standardPmTime,
            standardOtherTime,
            weeklyAmSchedule,
            weeklyPmSchedule,
            weeklyOtherSchedule
        )
    }

    override fun toJson(writer: JsonWriter, value: MedicalBusinessSchedule?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, whatever order the input used.
        writer.beginObject()
        writer.name("standardAmTime")
        stringAdapter.toJson(writer, value.standardAmTime)
        writer.name("standardPmTime")
        stringAdapter.toJson(writer, value.standardPmTime)
        writer.name("standardOtherTime")
        stringAdapter.toJson(writer, value.standardOtherTime)
        writer.name("weeklyAmSchedule")
        stringListAdapter.toJson(writer, value.weeklyAmSchedule)
        writer.name("weeklyPmSchedule")
        stringListAdapter.toJson(writer, value.weeklyPmSchedule)
        writer.name("weeklyOtherSchedule")
        stringListAdapter.toJson(writer, value.weeklyOtherSchedule)
        writer.endObject()
    }

    /**
     * 45 is the exact length of the appended text.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(MedicalBusinessSchedule)")
    }
}
