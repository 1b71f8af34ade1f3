/*
 * Converts Location to and from a JSON object with required latitude and longitude numbers.
 * fromJson reads keys by index and rejects explicit nulls at once. It rejects absent keys only
 * after the object ends. toJson writes both fields.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocationJsonAdapter(moshi: Moshi) : JsonAdapter<Location>() {

    private val options = JsonReader.Options.of(
        "latitude",
        "longitude"
    )

    private val doubleAdapter = moshi.adapter<Double?>(Double::class.java, setOf(), "latitude")

    override fun fromJson(reader: JsonReader): Location {
        reader.beginObject()
        // Nullable locals tell a key never seen apart from one that was read, so the checks after
        // endObject can detect absence.
        var latitude: Double? = null
        var longitude: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value fails here with unexpectedNull. For example, {"latitude": null}
                // throws before longitude is read.
                0 -> latitude = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("latitude", "latitude", reader)
                1 -> longitude = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("longitude", "longitude", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys fail with missingProperty only after the whole object is consumed. For
        // example, {"latitude": 35.6} reports longitude.
        return Location(
            latitude
                ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude
                ?: throw Util.missingProperty("longitude", "longitude", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Location?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.endObject()
    }

    /**
     * 30 is the length of the text.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(Location)")
    }
}
