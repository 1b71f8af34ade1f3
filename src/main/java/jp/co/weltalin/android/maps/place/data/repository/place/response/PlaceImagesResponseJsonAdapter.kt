/*
 * Converts PlaceImagesResponse to and from JSON with Moshi. fromJson walks the object's keys once,
 * matching each against options and handing its value to the nested adapter for that field. It
 * then checks that all three fields were seen before building the object. The nested adapters are
 * looked up from the Moshi instance once, at construction, and reused on every call. toJson writes
 * the three fields in a fixed order.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import jp.co.weltalin.android.maps.place.data.repository.common.response.Pagination

class PlaceImagesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaceImagesResponse>() {
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("PlaceImagesResponse").append(')')
     }

    /**
     * This order fixes the indices that selectName returns, so it must match the when branches in
     * fromJson: totalCount is 0, items is 1 and pageInfo is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("totalCount",
            "items",
            "pageInfo")

    private val totalCountAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "totalCount")

    private val itemsAdapter: JsonAdapter<List<PlaceImagesResponse.Item>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PlaceImagesResponse.Item::class.java),
            emptySet(), "items")

    private val pageInfoAdapter: JsonAdapter<Pagination> =
        moshi.adapter(Pagination::class.java, emptySet(), "pageInfo")

    override fun fromJson(reader: JsonReader): PlaceImagesResponse {
        var totalCount: Int? = null
        var items: List<PlaceImagesResponse.Item>? = null
        var pageInfo: Pagination? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with an explicit JSON null fails here with unexpectedNull, while
                // an absent key fails only after the loop with missingProperty; if a key repeats,
                // the last value wins.
                0 -> totalCount = totalCountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCount", "totalCount", reader)
                1 -> items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                2 -> pageInfo = pageInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageInfo", "pageInfo", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, or the next hasNext/selectName
                    // would land on the leftover value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields are checked in argument order, so for an empty object {} the error names
        // totalCount.
        return PlaceImagesResponse(
                totalCount = totalCount ?: throw Util.missingProperty("totalCount", "totalCount", reader),
                items = items ?: throw Util.missingProperty("items", "items", reader),
                pageInfo = pageInfo ?: throw Util.missingProperty("pageInfo", "pageInfo", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlaceImagesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("totalCount")
        totalCountAdapter.toJson(writer, value_.totalCount)
        writer.name("items")
        itemsAdapter.toJson(writer, value_.items)
        writer.name("pageInfo")
        pageInfoAdapter.toJson(writer, value_.pageInfo)
        writer.endObject()
    }
}
