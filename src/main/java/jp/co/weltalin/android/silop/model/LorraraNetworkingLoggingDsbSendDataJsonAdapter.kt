/*
 * Converts LorraraNetworkingLoggingDsbSendData to and from a JSON object with the keys "p", "d"
 * and "data", using Moshi. Reading walks the object key by key and matches each name against a
 * fixed options table. It hands each value to a String adapter or a LorraraNetworkLoggingData
 * adapter taken from the given Moshi instance. Writing emits the three keys in a fixed order, and
 * all three fields are required and non-null on read.
 */
package jp.co.weltalin.android.silop.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LorraraNetworkingLoggingDsbSendDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<LorraraNetworkingLoggingDsbSendData>() {
    /**
     * The order here sets the indices that selectName returns: p is 0, d is 1 and data is 2.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("p", "d", "data")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "p")

    private val lorraraNetworkLoggingDataAdapter: JsonAdapter<LorraraNetworkLoggingData> =
        moshi.adapter(LorraraNetworkLoggingData::class.java, emptySet(), "data")

    override fun toString(): String =
        "GeneratedJsonAdapter(LorraraNetworkingLoggingDsbSendData)"

    override fun fromJson(reader: JsonReader): LorraraNetworkingLoggingDsbSendData {
        var p: String? = null
        var d: String? = null
        var data_: LorraraNetworkLoggingData? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped, a repeated key keeps its last value, and an explicit JSON
            // null for a known key throws at once.
            when (reader.selectName(options)) {
                0 -> p = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("p", "p", reader)
                1 -> d = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("d", "d", reader)
                2 -> data_ = lorraraNetworkLoggingDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that is absent from the object throws here, after the whole object has been
        // consumed.
        return LorraraNetworkingLoggingDsbSendData(
            p = p ?: throw Util.missingProperty("p", "p", reader),
            d = d ?: throw Util.missingProperty("d", "d", reader),
            data = data_ ?: throw Util.missingProperty("data_", "data", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: LorraraNetworkingLoggingDsbSendData?) {
        // A null value is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("p")
        stringAdapter.toJson(writer, value_.p)
        writer.name("d")
        stringAdapter.toJson(writer, value_.d)
        writer.name("data")
        lorraraNetworkLoggingDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
