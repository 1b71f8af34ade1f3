/*
 * Reads and writes Myspot as a JSON object with the keys lat, lng and threshold, using Moshi's
 * Double and Int adapters for the values. Reading throws on a null value or a missing key and
 * skips keys it does not know.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MyspotJsonAdapter(moshi: Moshi) : JsonAdapter<Myspot>() {
    /**
     * The indexes 0, 1 and 2 of these names are the branches in fromJson, so reordering them would
     * put values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng", "threshold")
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "lat")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "threshold")

    override fun toString(): String = "GeneratedJsonAdapter(Myspot)"

    override fun fromJson(reader: JsonReader): Myspot {
        // The nullable locals record which keys were seen, and a repeated key keeps its last
        // value.
        var lat: Double? = null
        var lng: Double? = null
        var threshold: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options without consuming it, so both the
            // name and its value are skipped to reach the next entry.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "lat",
                    "lat",
                    reader
                )
                1 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "lng",
                    "lng", reader
                )
                2 -> threshold = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "threshold",
                    "threshold", reader
                )
            }
        }
        reader.endObject()

        // A key absent from the object throws here, e.g. {"lat":1.0,"lng":2.0} fails on threshold.
        return Myspot(
            lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
            lng = lng ?: throw Util.missingProperty("lng", "lng", reader),
            threshold = threshold ?: throw Util.missingProperty(
                "threshold",
                "threshold",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: Myspot?) {
        // A null Myspot is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, value_.lng)
        writer.name("threshold")
        intAdapter.toJson(writer, value_.threshold)
        writer.endObject()
    }
}
