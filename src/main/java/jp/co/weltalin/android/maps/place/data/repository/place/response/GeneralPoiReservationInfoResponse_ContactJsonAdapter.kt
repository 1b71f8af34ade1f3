/*
 * Converts a reservation contact between a JSON object with "tel" and "label" strings and
 * GeneralPoiReservationInfoResponse.Contact. fromJson gathers each known field into a local and
 * skips unknown names. It builds the Contact only after endObject. toJson writes both fields in a
 * fixed order through one shared String adapter.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GeneralPoiReservationInfoResponse_ContactJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GeneralPoiReservationInfoResponse.Contact>() {
    /**
     * The capacity 63 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 41 for
     * the type name and 1 for ")".
     */
    override fun toString(): String = buildString(63) {
        append("GeneratedJsonAdapter(")
        append("GeneralPoiReservationInfoResponse.Contact")
        append(')')
    }

    /**
     * selectName returns 0 for "tel", 1 for "label" and -1 for any other name, so this order must
     * match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tel", "label")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "tel")

    override fun fromJson(reader: JsonReader): GeneralPoiReservationInfoResponse.Contact {
        var tel: String? = null
        var label: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null is rejected at once; a repeated "tel" key overwrites the earlier
                // value.
                0 -> tel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tel", "tel",
                        reader)
                1 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                        "label", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key leaves its local null and fails here with missingProperty.
        return GeneralPoiReservationInfoResponse.Contact(
            tel = tel ?: throw Util.missingProperty("tel", "tel", reader),
            label = label ?: throw Util.missingProperty("label", "label", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GeneralPoiReservationInfoResponse.Contact?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tel")
        stringAdapter.toJson(writer, value.tel)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.endObject()
    }
}
