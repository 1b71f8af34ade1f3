/*
 * Converts between JSON objects and PlaceRecommendPlaceResponse for Moshi. The constructor takes
 * one delegate adapter per field from the given Moshi instance. fromJson routes each key through
 * options to its delegate, then insists that dataSource was present and non-null. toJson writes
 * the three fields in a fixed order.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PlaceRecommendPlaceResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<PlaceRecommendPlaceResponse>() {
    /**
     * selectName returns each name's position here (0 dataSource, 1 totalCount, 2 items), so
     * reordering this list changes which branch of fromJson handles a key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "dataSource", "totalCount", "items"
    )
    private val dataSourceAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, setOf(), "dataSource"
    )
    private val totalCountAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType, setOf(), "totalCount"
    )
    private val itemsAdapter: JsonAdapter<List<PlaceRecommendPlaceResponse.Item>> =
        moshi.adapter<List<PlaceRecommendPlaceResponse.Item>>(
            Types.newParameterizedType(
                List::class.java, PlaceRecommendPlaceResponse.Item::class.java
            ), setOf(), "items"
        )

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("PlaceRecommendPlaceResponse").append(')')
    }

    /**
     * Keys may arrive in any order; a repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): PlaceRecommendPlaceResponse? {
        var dataSource: String? = null
        var totalCount: Int? = null
        var items: List<PlaceRecommendPlaceResponse.Item>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once, while a missing key is caught only after
                // the loop ends.
                0 -> dataSource = dataSourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "dataSource", "dataSource", reader
                )
                1 -> totalCount = totalCountAdapter.fromJson(reader)
                2 -> items = itemsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so skipName consumes it and
                    // skipValue drops its whole value, nested arrays or objects included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PlaceRecommendPlaceResponse(
            dataSource = dataSource ?: throw Util.missingProperty("dataSource", "dataSource", reader),
            totalCount = totalCount,
            items = items
        )
    }

    override fun toJson(writer: JsonWriter, value: PlaceRecommendPlaceResponse?) {
        // Only non-null values are accepted; nullSafe() makes null write as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dataSource")
        dataSourceAdapter.toJson(writer, value.dataSource)
        writer.name("totalCount")
        totalCountAdapter.toJson(writer, value.totalCount)
        writer.name("items")
        itemsAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
