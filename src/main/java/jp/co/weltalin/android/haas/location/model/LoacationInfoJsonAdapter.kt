/*
 * Reads and writes LoacationInfo as a JSON object with the keys "acc" (Float), "g" (String) and
 * "ts" (Long), passing each value to a Moshi adapter that is looked up once in the constructor.
 * fromJson gathers the values into nullable locals in whatever key order they arrive and builds
 * the object only after the closing brace. toJson writes the three keys in the fixed order acc, g,
 * ts.
 */
package jp.co.weltalin.android.haas.location.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoacationInfoJsonAdapter(moshi: Moshi) : JsonAdapter<LoacationInfo>() {
    /**
     * selectName returns a key's position in this list, so "acc" gives 0, "g" gives 1 and "ts"
     * gives 2; the when branches below rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("acc", "g", "ts")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "acc")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "g")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "ts")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("LoacationInfo").append(')') }

    override fun fromJson(reader: JsonReader): LoacationInfo {
        var acc: Float? = null
        var g: String? = null
        var ts: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so {"g":"a","g":"b"} leaves g as "b".
            when (reader.selectName(options)) {
                0 -> {
                    acc = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("acc",
                            "acc", reader)
                }
                1 -> {
                    g = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("g", "g",
                            reader)
                }
                2 -> {
                    ts = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ts", "ts",
                            reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including any nested object or array, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys are checked only here, in the order acc, g, ts, so {} fails on acc first,
        // while a JSON null already fails inside the loop.
        return LoacationInfo(
                acc = acc ?: throw Util.missingProperty("acc", "acc", reader),
                g = g ?: throw Util.missingProperty("g", "g", reader),
                ts = ts ?: throw Util.missingProperty("ts", "ts", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LoacationInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("acc")
        floatAdapter.toJson(writer, value_.acc)
        writer.name("g")
        stringAdapter.toJson(writer, value_.g)
        writer.name("ts")
        longAdapter.toJson(writer, value_.ts)
        writer.endObject()
    }
}
