/*
 * Turns a JSON object into a PlaceDesignersResponse and back, passing the list, the count and the
 * paging part to adapters taken from the Moshi instance at construction. fromJson keeps each value
 * in a local and builds the response only after endObject, so keys may come in any order and
 * unknown keys are dropped. All three fields are required; a null or missing one stops reading
 * with an exception.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import jp.co.weltalin.android.maps.place.data.repository.common.response.PageBasedPageInfo

class PlaceDesignersResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaceDesignersResponse>() {
    /**
     * Positions here are the branch numbers in fromJson: "items" gives 0, "totalCount" 1,
     * "pageInfo" 2, and any other key -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items", "totalCount", "pageInfo")

    private val itemsAdapter: JsonAdapter<List<PlaceDesignersResponse.Item>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
                PlaceDesignersResponse.Item::class.java), emptySet(), "items")

    private val totalCountAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "totalCount")

    private val pageInfoAdapter: JsonAdapter<PageBasedPageInfo> =
        moshi.adapter(PageBasedPageInfo::class.java, emptySet(), "pageInfo")

    override fun fromJson(reader: JsonReader): PlaceDesignersResponse {
        reader.beginObject()
        var items: List<PlaceDesignersResponse.Item>? = null
        var totalCount: Int? = null
        var pageInfo: PageBasedPageInfo? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key seen twice overwrites the earlier value; an explicit JSON null fails at
                // once rather than at the missing-property check.
                0 -> items = itemsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("items", "items", reader)
                1 -> totalCount = totalCountAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalCount", "totalCount", reader)
                2 -> pageInfo = pageInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pageInfo", "pageInfo", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name moves the reader on to the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which throws a missing-property error
        // naming that field.
        return PlaceDesignersResponse(
                items = items ?: throw Util.missingProperty("items", "items", reader),
                totalCount = totalCount ?: throw Util.missingProperty("totalCount", "totalCount",
                reader),
                pageInfo = pageInfo ?: throw Util.missingProperty("pageInfo", "pageInfo", reader)
        )
    }

    /**
     * Writes the three fields in a fixed order; a null response throws before anything is written,
     * so nullable values need nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PlaceDesignersResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        itemsAdapter.toJson(writer, value_.items)
        writer.name("totalCount")
        totalCountAdapter.toJson(writer, value_.totalCount)
        writer.name("pageInfo")
        pageInfoAdapter.toJson(writer, value_.pageInfo)
        writer.endObject()
    }

    /**
     * Capacity 44 is the exact length: 21 characters of prefix, 22 for the type name and one for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("PlaceDesignersResponse").append(')')
    }
}
