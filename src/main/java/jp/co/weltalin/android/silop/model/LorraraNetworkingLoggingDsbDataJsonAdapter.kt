/*
 * Converts LorraraNetworkingLoggingDsbData to and from a JSON object with required tk and r keys.
 * Reading collects both values by matching key indices and checks that both are present after the
 * object ends. Each list element is parsed by the adapter Moshi supplies for
 * LorraraNetworkingLoggingDsbSendData, so nested entries follow that adapter's rules.
 */
package jp.co.weltalin.android.silop.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class LorraraNetworkingLoggingDsbDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LorraraNetworkingLoggingDsbData>() {
    /**
     * Index 0 is tk and index 1 is r, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tk", "r")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "tk")

    /**
     * The list element type is built with Types, so each entry is parsed by the adapter Moshi
     * resolves for LorraraNetworkingLoggingDsbSendData.
     */
    private val listAdapter: JsonAdapter<List<LorraraNetworkingLoggingDsbSendData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        LorraraNetworkingLoggingDsbSendData::class.java), emptySet(), "r")

    override fun toString(): String = "GeneratedJsonAdapter(LorraraNetworkingLoggingDsbData)"

    public override fun fromJson(reader: JsonReader): LorraraNetworkingLoggingDsbData {
        reader.beginObject()
        var tk: String? = null
        var r: List<LorraraNetworkingLoggingDsbSendData>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tk = stringAdapter.fromJson(reader)
                    if (tk == null) {
                        throw
                            Util.unexpectedNull("tk", "tk", reader)
                    }
                }
                1 -> {
                    r = listAdapter.fromJson(reader)
                    // An explicit null list fails here; an empty array passes and yields an empty
                    // list.
                    if (r == null) {
                        throw Util.unexpectedNull("r", "r", reader)
                    }
                }
                -1 -> {
                    // Extra keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // tk is checked before r, so when both are absent only tk is reported.
        if (tk == null) {
            throw Util.missingProperty("tk", "tk", reader)
        }
        if (r == null) {
            throw Util.missingProperty("r", "r", reader)
        }
        return LorraraNetworkingLoggingDsbData(tk, r)
    }

    /**
     * Writes tk and then r; a null value throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: LorraraNetworkingLoggingDsbData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tk")
        stringAdapter.toJson(writer, value_.tk)
        writer.name("r")
        listAdapter.toJson(writer, value_.r)
        writer.endObject()
    }
}
