/*
 * Maps one JSON object with "category" and "totalCount" to a Category and back. Both keys are
 * required: fromJson throws if either is null or never seen, and skips any other key. toJson
 * writes both fields in that order and rejects a null Category.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlaceImageCategoriesResponse_CategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaceImageCategoriesResponse.Category>() {
    /**
     * "category" is branch 0 and "totalCount" branch 1 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("category", "totalCount")

    private val categoryAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "category")

    /**
     * The primitive int class matches the non-null Int field.
     */
    private val totalCountAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "totalCount")

    override fun fromJson(reader: JsonReader): PlaceImageCategoriesResponse.Category {
        reader.beginObject()
        var category: String? = null
        var totalCount: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If "category" appears twice, the second value wins.
                0 -> category = categoryAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("category", "category", reader)
                1 -> totalCount = totalCountAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalCount", "totalCount", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"category":"x"} leaves totalCount null, so after endObject this throws
        // missingProperty for totalCount.
        return PlaceImageCategoriesResponse.Category(
                category = category ?: throw Util.missingProperty("category", "category", reader),
                totalCount = totalCount ?: throw Util.missingProperty("totalCount", "totalCount",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlaceImageCategoriesResponse.Category?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category")
        categoryAdapter.toJson(writer, value_.category)
        writer.name("totalCount")
        totalCountAdapter.toJson(writer, value_.totalCount)
        writer.endObject()
    }

    /**
     * Capacity 59 = 21 prefix characters + 37 for "PlaceImageCategoriesResponse.Category" + 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("PlaceImageCategoriesResponse.Category").append(')')
    }
}
