/*
 * Reads and writes a PlaceImageCategoriesResponse, a JSON object whose only known key is
 * "categories", handing the list itself to a List adapter taken from Moshi. The key must be
 * present and non-null; any other key is skipped.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PlaceImageCategoriesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaceImageCategoriesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("categories")

    /**
     * The parameterized List type lets Moshi build a list adapter that reads each element as a
     * Category.
     */
    private val categoriesAdapter: JsonAdapter<List<PlaceImageCategoriesResponse.Category>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
                PlaceImageCategoriesResponse.Category::class.java), emptySet(), "categories")

    override fun fromJson(reader: JsonReader): PlaceImageCategoriesResponse {
        reader.beginObject()
        var categories: List<PlaceImageCategoriesResponse.Category>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // With a single option, selectName yields only 0 or -1.
                0 -> categories = categoriesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("categories", "categories", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty list is accepted; only a missing key fails here.
        return PlaceImageCategoriesResponse(
                categories = categories ?: throw Util.missingProperty("categories", "categories",
                reader)
        )
    }

    /**
     * A null value throws before anything is written, so the writer is left untouched.
     */
    override fun toJson(writer: JsonWriter, value_: PlaceImageCategoriesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categories")
        categoriesAdapter.toJson(writer, value_.categories)
        writer.endObject()
    }

    /**
     * Capacity 50 = 21 prefix characters + 28 for the type name + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("PlaceImageCategoriesResponse").append(')')
    }
}
