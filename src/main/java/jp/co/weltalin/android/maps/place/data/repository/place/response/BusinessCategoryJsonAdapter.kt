/*
 * Maps a business category object to and from JSON. Only id is required. name, type and subType
 * share one String adapter, and main goes to the BusinessCategoryMain adapter, so that class
 * parses the nested object in turn. Unknown keys are skipped, and toJson calls name for all five
 * keys in a fixed order, passing nullable fields straight to their adapters.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [BusinessCategory] 用 [com.squareup.moshi.JsonAdapter].
 */
internal class BusinessCategoryJsonAdapter(moshi: Moshi): JsonAdapter<BusinessCategory>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "type", "subType",
            "main")

    /**
     * Int::class.java is the primitive int type, so this adapter reads the JSON number for the
     * non-null id.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * One adapter serves name, type and subType, since all three are plain nullable strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val mainAdapter: JsonAdapter<BusinessCategoryMain> = moshi.adapter(BusinessCategoryMain::class.java, emptySet(), "main")

    override fun fromJson(reader: JsonReader): BusinessCategory {
        var id: Int? = null
        var name: String? = null
        var type: String? = null
        var subType: String? = null
        var main: BusinessCategoryMain? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // id must appear and be non-null: a null value throws here, and an absent key
                // throws in the constructor call below.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader)
                2 -> type = stringAdapter.fromJson(reader)
                3 -> subType = stringAdapter.fromJson(reader)
                // Whatever the main adapter returns is kept, null included, because main is
                // optional.
                4 -> main = mainAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BusinessCategory(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name,
                type = type,
                subType = subType,
                main = main
        )
    }

    override fun toJson(writer: JsonWriter, value_: BusinessCategory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("subType")
        stringAdapter.toJson(writer, value_.subType)
        writer.name("main")
        mainAdapter.toJson(writer, value_.main)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("BusinessCategory").append(')')
    }
}
