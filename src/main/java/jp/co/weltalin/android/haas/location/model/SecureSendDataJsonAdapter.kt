/*
 * Maps SecureSendData to a JSON object with the keys "bp", "r" and "tk", where r is a JSON array.
 * Each element of that array passes through the LocationData adapter Moshi resolves, so nested
 * LocationData and Data values are handled by their own adapters. fromJson accepts the keys in any
 * order, skips any others and requires all three. toJson writes bp, r and tk in that order and
 * rejects a null value.
 */
package jp.co.weltalin.android.haas.location.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SecureSendDataJsonAdapter(moshi: Moshi) : JsonAdapter<SecureSendData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bp", "r", "tk")
    private val bpAdapter: JsonAdapter<Bp> = moshi.adapter(Bp::class.java, emptySet(), "bp")
    /**
     * The element type has to be passed as a parameterized List<LocationData> type, because
     * List::class alone carries no element type at runtime; Moshi then reads and writes each
     * element with the LocationData adapter.
     */
    private val listOfLocationDataAdapter: JsonAdapter<List<LocationData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LocationData::class.java), emptySet(), "r")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tk")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("SecureSendData").append(')') }

    override fun fromJson(reader: JsonReader): SecureSendData {
        var bp: Bp? = null
        var r: List<LocationData>? = null
        var tk: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bp = bpAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bp", "bp", reader)
                }
                1 -> {
                    // An empty array [] is accepted and yields an empty list; only a JSON null for
                    // r throws here.
                    r = listOfLocationDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("r", "r", reader)
                }
                2 -> {
                    tk = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tk", "tk", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-key checks run in the order bp, r, tk, so an object lacking both r and tk
        // reports r.
        return SecureSendData(
                bp = bp ?: throw Util.missingProperty("bp", "bp", reader),
                r = r ?: throw Util.missingProperty("r", "r", reader),
                tk = tk ?: throw Util.missingProperty("tk", "tk", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SecureSendData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output order is fixed, so reading {"tk":…,"r":[],"bp":…} and writing it back gives
        // the keys as bp, r, tk.
        writer.beginObject()
        writer.name("bp")
        bpAdapter.toJson(writer, value_.bp)
        writer.name("r")
        listOfLocationDataAdapter.toJson(writer, value_.r)
        writer.name("tk")
        stringAdapter.toJson(writer, value_.tk)
        writer.endObject()
    }
}
