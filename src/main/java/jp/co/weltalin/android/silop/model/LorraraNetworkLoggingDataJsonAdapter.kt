/*
 * Converts LorraraNetworkLoggingData to and from a JSON object with six required keys. Reading
 * walks the object's keys once and matches each one against the options table by index. Each value
 * goes into a nullable local, and the data class is built only after the object closes and every
 * local is confirmed present. Writing emits the six keys in a fixed order. The String and
 * JSONObject delegates are resolved from the Moshi instance once, at construction, and both
 * directions share them.
 */
package jp.co.weltalin.android.silop.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.json.JSONObject

internal class LorraraNetworkLoggingDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LorraraNetworkLoggingData>() {
    /**
     * The key order here fixes the indices that selectName returns in fromJson, so reordering this
     * list means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("agp_enc", "agp_data",
        "service", "aid", "__lsdkv", "__lkeyv")

    /**
     * All five string fields share this one String adapter, although it is requested under the
     * agp_enc name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "agp_enc")

    private val jsonObjectAdapter: JsonAdapter<JSONObject> = moshi.adapter(JSONObject::class.java,
        emptySet(), "agp_data")

    override fun toString(): String = "GeneratedJsonAdapter(LorraraNetworkLoggingData)"

    public override fun fromJson(reader: JsonReader): LorraraNetworkLoggingData {
        reader.beginObject()
        var agp_enc: String? = null
        var agp_data: JSONObject? = null
        var service: String? = null
        var aid: String? = null
        var __lsdkv: String? = null
        var __lkeyv: String? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown key; a repeated
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    agp_enc = stringAdapter.fromJson(reader)
                    // A key given with a JSON null fails at once with unexpectedNull, while a key
                    // that is absent fails later with missingProperty, after endObject.
                    if (agp_enc == null) {
                        throw Util.unexpectedNull("agp_enc", "agp_enc", reader)
                    }
                }
                1 -> {
                    agp_data = jsonObjectAdapter.fromJson(reader)
                    if (agp_data == null) {
                        throw Util.unexpectedNull("agp_data", "agp_data", reader)
                    }
                }
                2 -> {
                    service = stringAdapter.fromJson(reader)
                    if (service == null) {
                        throw
                            Util.unexpectedNull("service", "service", reader)
                    }
                }
                3 -> {
                    aid = stringAdapter.fromJson(reader)
                    if (aid == null) {
                        throw
                            Util.unexpectedNull("aid", "aid", reader)
                    }
                }
                4 -> {
                    __lsdkv = stringAdapter.fromJson(reader)
                    if (__lsdkv == null) {
                        throw Util.unexpectedNull("__lsdkv", "__lsdkv", reader)
                    }
                }
                5 -> {
                    __lkeyv = stringAdapter.fromJson(reader)
                    if (__lkeyv == null) {
                        throw Util.unexpectedNull("__lkeyv", "__lkeyv", reader)
                    }
                }
                -1 -> {

                    // Unknown keys are discarded together with their values, so extra fields in
                    // the input do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key is reported here. The checks run in declaration order, so only the first
        // missing key is named.
        if (agp_enc == null) {
            throw Util.missingProperty("agp_enc", "agp_enc", reader)
        }
        if (agp_data == null) {
            throw Util.missingProperty("agp_data", "agp_data", reader)
        }
        if (service == null) {
            throw Util.missingProperty("service", "service", reader)
        }
        if (aid == null) {
            throw Util.missingProperty("aid", "aid", reader)
        }
        if (__lsdkv == null) {
            throw Util.missingProperty("__lsdkv", "__lsdkv", reader)
        }
        if (__lkeyv == null) {
            throw Util.missingProperty("__lkeyv", "__lkeyv", reader)
        }
        return LorraraNetworkLoggingData(agp_enc, agp_data, service, aid, __lsdkv, __lkeyv)
    }

    /**
     * Writes all six keys in the same order as options, each through the same delegate used for
     * reading.
     */
    override fun toJson(writer: JsonWriter, value_: LorraraNetworkLoggingData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("agp_enc")
        stringAdapter.toJson(writer, value_.agp_enc)
        writer.name("agp_data")
        jsonObjectAdapter.toJson(writer, value_.agp_data)
        writer.name("service")
        stringAdapter.toJson(writer, value_.service)
        writer.name("aid")
        stringAdapter.toJson(writer, value_.aid)
        writer.name("__lsdkv")
        stringAdapter.toJson(writer, value_.__lsdkv)
        writer.name("__lkeyv")
        stringAdapter.toJson(writer, value_.__lkeyv)
        writer.endObject()
    }
}
