/*
 * Converts LocationData to and from a JSON object keyed "d", "data" and "p". The fields d and p
 * share one String adapter, and data goes through the adapter Moshi supplies for Data. Keys may
 * arrive in any order and unknown keys are skipped. All three keys must be present and non-null or
 * fromJson throws, and toJson writes them back in the order d, data, p.
 */
package jp.co.weltalin.android.haas.location.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocationDataJsonAdapter(moshi: Moshi) : JsonAdapter<LocationData>() {
    /**
     * selectName indexes 0, 1 and 2 map to d, data and p; reordering this list means reordering
     * the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("d", "data", "p")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "d")
    private val dataAdapter: JsonAdapter<Data> = moshi.adapter(Data::class.java, emptySet(), "data")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("LocationData").append(')') }

    override fun fromJson(reader: JsonReader): LocationData {
        var d: String? = null
        var data_: Data? = null
        var p: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    d = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("d", "d", reader)
                }
                1 -> {
                    // Error messages name the property data_ together with the JSON key "data".
                    data_ = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                }
                2 -> {
                    p = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("p", "p", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"d":"x","p":"y"} the loop finishes normally and this call throws on the missing
        // "data" key.
        return LocationData(
                d = d ?: throw Util.missingProperty("d", "d", reader),
                data = data_ ?: throw Util.missingProperty("data_", "data", reader),
                p = p ?: throw Util.missingProperty("p", "p", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LocationData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("d")
        stringAdapter.toJson(writer, value_.d)
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.name("p")
        stringAdapter.toJson(writer, value_.p)
        writer.endObject()
    }
}
