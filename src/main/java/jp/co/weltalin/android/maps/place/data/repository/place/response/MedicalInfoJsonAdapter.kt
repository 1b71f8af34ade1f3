/*
 * Converts MedicalInfo to and from JSON with two optional department string lists, an optional
 * nested MedicalBusinessSchedule and an optional string. fromJson reads keys by index and passes
 * the nested object to the adapter Moshi resolves for MedicalBusinessSchedule. It skips unknown
 * keys and builds MedicalInfo from what it found. toJson writes all four keys in the order of
 * options.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MedicalInfoJsonAdapter(moshi: Moshi) : JsonAdapter<MedicalInfo>() {

    private val options = JsonReader.Options.of(
        "medicalDepartment",
        "onlineMedicalDepartment",
        "businessSchedule",
        "nonconsultationDay"
    )

    /**
     * Shared by medicalDepartment and onlineMedicalDepartment. The parameterized Type keeps the
     * String element type that List::class.java alone would drop.
     */
    private val stringListAdapter = moshi.adapter<List<String>?>(
        Types.newParameterizedType(List::class.java, String::class.java),
        setOf(),
        "medicalDepartment"
    )

    /**
     * The nested schedule goes through whatever adapter Moshi resolves for its type, so its keys
     * are handled there, not here.
     */
    private val businessScheduleAdapter = moshi.adapter<MedicalBusinessSchedule?>(
        MedicalBusinessSchedule::class.java,
        setOf(),
        "businessSchedule"
    )

    private val stringAdapter = moshi.adapter<String?>(String::class.java, setOf(), "nonconsultationDay")

    override fun fromJson(reader: JsonReader): MedicalInfo {
        reader.beginObject()
        var medicalDepartment: List<String>? = null
        var onlineMedicalDepartment: List<String>? = null
        var businessSchedule: MedicalBusinessSchedule? = null
        var nonconsultationDay: String? = null
        // Missing keys stay null, and a key given twice keeps the last value read.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> medicalDepartment = stringListAdapter.fromJson(reader)
                1 -> onlineMedicalDepartment = stringListAdapter.fromJson(reader)
                2 -> businessSchedule = businessScheduleAdapter.fromJson(reader)
                3 -> nonconsultationDay = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MedicalInfo(
            medicalDepartment,
            onlineMedicalDepartment,
            businessSchedule,
            nonconsultationDay
        )
    }

    /**
     * A null value throws instead of writing JSON null. Callers that need null support must wrap
     * the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: MedicalInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("medicalDepartment")
        stringListAdapter.toJson(writer, value.medicalDepartment)
        writer.name("onlineMedicalDepartment")
        stringListAdapter.toJson(writer, value.onlineMedicalDepartment)
        writer.name("businessSchedule")
        businessScheduleAdapter.toJson(writer, value.businessSchedule)
        writer.name("nonconsultationDay")
        stringAdapter.toJson(writer, value.nonconsultationDay)
        writer.endObject()
    }

    /**
     * 33 is the length of the text.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(MedicalInfo)")
    }
}
