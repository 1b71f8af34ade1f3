/*
 * Reads and writes BeautyStyleResponse as a JSON object with a Moshi adapter. The constructor
 * resolves one delegate adapter per property from the Moshi instance. fromJson walks the object
 * key by key, passes each known name to its delegate, and builds the response only after the
 * object closes. toJson writes the three properties back in a fixed order.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import jp.co.weltalin.android.maps.place.data.repository.common.response.PageBasedPageInfo

class BeautyStyleResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BeautyStyleResponse>() {
    private val itemsAdapter: JsonAdapter<List<BeautyStyleResponse.StyleItem>>
    private val totalCountAdapter: JsonAdapter<Int>
    private val nameOptions: JsonReader.Options
    private val pageInfoAdapter: JsonAdapter<PageBasedPageInfo>
    /**
     * The capacity 41 is the exact length of the result: 21 characters for the prefix, 19 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("BeautyStyleResponse").append(')')
    }
    init {
        // The position of each name here is the index that selectName returns, so this order must
        // match the 0, 1 and 2 branches in fromJson.
        nameOptions = JsonReader.Options.of("items", "totalCount", "pageInfo")
        // Decoding of each StyleItem element is left to whatever adapter this Moshi instance
        // returns for that interface.
        itemsAdapter = moshi.adapter(Types.newParameterizedType(List::class.java,
            BeautyStyleResponse.StyleItem::class.java), emptySet(), "items")
        totalCountAdapter = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
            "totalCount")
        pageInfoAdapter = moshi.adapter(PageBasedPageInfo::class.java, emptySet(), "pageInfo")
    }
    override fun fromJson(reader: JsonReader): BeautyStyleResponse {
        // These nullable locals record whether each key was seen, and a key repeated in the input
        // simply overwrites the earlier value.
        var items: List<BeautyStyleResponse.StyleItem>? = null
        var totalCount: Int? = null
        var pageInfo: PageBasedPageInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(nameOptions)) {
                // A key that is present with an explicit JSON null fails at once with
                // unexpectedNull, which is reported separately from a missing key.
                0 -> items = itemsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("items", "items", reader)
                1 -> totalCount = totalCountAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("totalCount", "totalCount", reader)
                2 -> pageInfo = pageInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pageInfo", "pageInfo", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If any of the three keys is absent after the loop, missingProperty is thrown in
        // declaration order, so an object such as {"items":[]} fails on totalCount.
        return BeautyStyleResponse(
            items = items ?: throw Util.missingProperty("items", "items", reader),
            totalCount = totalCount ?: throw Util.missingProperty("totalCount",
                "totalCount", reader),
            pageInfo = pageInfo ?: throw Util.missingProperty("pageInfo", "pageInfo",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BeautyStyleResponse?) {
        // A null value is rejected rather than written as JSON null, and wrapping this adapter
        // with nullSafe() is what allows null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                " values.")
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

}
