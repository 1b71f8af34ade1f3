/*
 * Converts BusinessCategoryMain to and from JSON with one String adapter for both id and name.
 * Neither field is required: an absent key leaves it null, unknown keys are skipped, and the value
 * is built after endObject closes the object.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [BusinessCategoryMain] 用 [com.squareup.moshi.JsonAdapter].
 */
internal class BusinessCategoryMainJsonAdapter(moshi: Moshi): JsonAdapter<BusinessCategoryMain>() {
    /**
     * Index 0 is id and index 1 is name, and the when branches depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): BusinessCategoryMain {
        var id: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> name = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BusinessCategoryMain(
                id = id,
                name = name
        )
    }

    /**
     * Writes id and then name in that order, and a null field is handed to the string adapter
     * rather than skipped here.
     */
    override fun toJson(writer: JsonWriter, value_: BusinessCategoryMain?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    /**
     * Capacity 42 equals the length of the built string: 21 + 20 + 1.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("BusinessCategoryMain").append(')')
    }
}
