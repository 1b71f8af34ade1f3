/*
 * Converts PoiShapeData to and from a JSON object with string fields gid and shape, using one
 * String adapter from the given Moshi for both. Reading matches each name against options and
 * skips unknown ones. A field that is null or absent throws. Writing always emits gid then shape
 * and rejects a null value.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PoiShapeDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PoiShapeData>() {

    /**
     * selectName returns 0 for gid, 1 for shape and -1 for any other name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("gid", "shape")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "gid")

    override fun fromJson(reader: JsonReader): PoiShapeData {
        reader.beginObject()
        var gidValue: String? = null
        var shapeValue: String? = null
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> gidValue = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("gid", "gid", reader)
                1 -> shapeValue = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("shape", "shape", reader)
                -1 -> {
                    // Both the name and its value must be skipped to keep the reader aligned on
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // missingProperty covers a field never seen, while the earlier unexpectedNull covers a
        // field present with a null value.
        return PoiShapeData(
            gid = gidValue ?: throw Util.missingProperty("gid", "gid", reader),
            shape = shapeValue ?: throw Util.missingProperty("shape", "shape", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PoiShapeData?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("gid")
        stringAdapter.toJson(writer, value.gid)
        writer.name("shape")
        stringAdapter.toJson(writer, value.shape)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PoiShapeData)"
}
