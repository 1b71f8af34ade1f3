/*
 * Reads and writes MenuEndReviewResponse as a JSON object with the keys items, totalCount and
 * pageInfo, passing each value to a child adapter fetched once from the Moshi instance in the
 * constructor. Reading matches keys by their position in options, skips any other key, and
 * requires all three keys to be present and non-null. Writing emits the same three keys in that
 * fixed order.
 */
package jp.co.weltalin.android.maps.place.data.repository.menu.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import jp.co.weltalin.android.maps.place.data.repository.common.response.Pagination

class MenuEndReviewResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MenuEndReviewResponse>() {
    /**
     * The order here fixes the indices that selectName returns: 0 for items, 1 for totalCount and
     * 2 for pageInfo, so the when branches below must follow the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items", "totalCount", "pageInfo")

    private val itemsAdapter: JsonAdapter<List<MenuEndReviewResponse.Item>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MenuEndReviewResponse.Item::class.java), emptySet(), "items")

    private val totalCountAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "totalCount")

    private val pageInfoAdapter: JsonAdapter<Pagination> = moshi.adapter(Pagination::class.java, emptySet(), "pageInfo")

    override fun fromJson(reader: JsonReader): MenuEndReviewResponse {
        reader.beginObject()
        var items: List<MenuEndReviewResponse.Item>? = null
        var totalCount: Int? = null
        var pageInfo: Pagination? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    items = itemsAdapter.fromJson(reader)
                    // A JSON null for items fails at once, rather than waiting for the
                    // missing-property check after the loop.
                    if (items == null) {
                        throw Util.unexpectedNull("items", "items", reader)
                    }
                }

                1 -> {
                    totalCount = totalCountAdapter.fromJson(reader)
                    if (totalCount == null) {
                        throw Util.unexpectedNull("totalCount", "totalCount", reader)
                    }
                }

                2 -> {
                    pageInfo = pageInfoAdapter.fromJson(reader)
                    if (pageInfo == null) {
                        throw Util.unexpectedNull("pageInfo", "pageInfo", reader)
                    }
                }

                -1 -> {
                    // When selectName returns -1 it has not consumed the unknown name, so the name
                    // and its value are both skipped. For example,
                    // {"items":[],"totalCount":0,"extra":1} drops extra but still fails below,
                    // because pageInfo is missing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MenuEndReviewResponse(
            items = items ?: throw Util.missingProperty("items", "items", reader),
            totalCount = totalCount ?: throw Util.missingProperty("totalCount", "totalCount", reader),
            pageInfo = pageInfo ?: throw Util.missingProperty("pageInfo", "pageInfo", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: MenuEndReviewResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        itemsAdapter.toJson(writer, value.items)
        writer.name("totalCount")
        totalCountAdapter.toJson(writer, value.totalCount)
        writer.name("pageInfo")
        pageInfoAdapter.toJson(writer, value.pageInfo)
        writer.endObject()
    }

    /**
     * The capacity of 43 is the exact length of the resulting text.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("MenuEndReviewResponse").append(')')
    }
}
