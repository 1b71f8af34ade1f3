/*
 * Converts a reservation link between a JSON object with "url" and "label" strings and
 * GeneralPoiReservationInfoResponse.Reservation. Both fields are required and non-null, so any
 * JSON null or missing key throws while reading. Unknown names are skipped. Writing always emits
 * url and then label.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GeneralPoiReservationInfoResponse_ReservationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GeneralPoiReservationInfoResponse.Reservation>() {
    /**
     * 67 is the result's exact length: 21 for "GeneratedJsonAdapter(", 45 for the type name and 1
     * for ")".
     */
    override fun toString(): String = buildString(67) {
        append("GeneratedJsonAdapter(")
        append("GeneralPoiReservationInfoResponse.Reservation")
        append(')')
    }

    /**
     * Index 0 is "url", 1 is "label" and -1 is anything else, matching the branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "label")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "url")

    override fun fromJson(reader: JsonReader): GeneralPoiReservationInfoResponse.Reservation {
        var url: String? = null
        var label: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws unexpectedNull; a duplicate key keeps the last value.
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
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
        // A missing key is reported only here, after the whole object has been consumed.
        return GeneralPoiReservationInfoResponse.Reservation(
            url = url ?: throw Util.missingProperty("url", "url", reader),
            label = label ?: throw Util.missingProperty("label", "label", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GeneralPoiReservationInfoResponse.Reservation?) {
        // A null value is refused; nullable values must go through a nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.endObject()
    }
}
