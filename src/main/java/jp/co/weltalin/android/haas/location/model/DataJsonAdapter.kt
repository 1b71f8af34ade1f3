/*
 * Reads and writes Data as a JSON object whose only known key, d, holds an array. Element
 * conversion goes to the list adapter that Moshi resolves for LoacationInfo. Unknown keys are
 * skipped, and a missing or null d throws.
 */
package jp.co.weltalin.android.haas.location.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {

    override fun toString(): String = "GeneratedJsonAdapter(Data)"

    private val options: JsonReader.Options = JsonReader.Options.of("d")

    /**
     * The parameterized List type keeps the element type, so Moshi can pick the LoacationInfo
     * adapter for each array entry.
     */
    private val listOfLoacationInfoAdapter: JsonAdapter<List<LoacationInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LoacationInfo::class.java), emptySet(),
          "d")

    override fun fromJson(reader: JsonReader): Data {
        var d: List<LoacationInfo>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> d = listOfLoacationInfoAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("d", "d", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty array is accepted and gives an empty list; only a missing d throws here.
        return Data(d = d ?: throw Util.missingProperty("d", "d", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
              "values.")
        }
        writer.beginObject()
        writer.name("d")
        listOfLoacationInfoAdapter.toJson(writer, value_.d)
        writer.endObject()
    }
}
