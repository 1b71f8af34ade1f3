/*
 * Reads and writes PlaceCouponResponse, whose items and totalCount are both required. fromJson
 * first collects the values into nullable locals while it scans keys. Only after endObject does it
 * check that both were present, so a key may appear anywhere in the object. toJson writes the two
 * keys in order through the same delegates.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PlaceCouponResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaceCouponResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "items",
            "totalCount",
        )

    private val itemsAdapter: JsonAdapter<List<Coupon>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Coupon::class.java),
            emptySet(),
            "items",
        )

    private val totalCountAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "totalCount",
        )

    override fun fromJson(reader: JsonReader): PlaceCouponResponse {
        var items: List<Coupon>? = null
        var totalCount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for items throws at once through unexpectedNull and does not
                // wait for the end of the object.
                0 -> {
                    items =
                        itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "items",
                            "items",
                            reader,
                        )
                }
                // The same null check applies to totalCount.
                1 -> {
                    totalCount =
                        totalCountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "totalCount",
                            "totalCount",
                            reader,
                        )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that never appeared is reported here through missingProperty; for example,
        // {"items":[]} fails on totalCount, and {"totalCount":0,"items":[]} succeeds with an empty
        // list.
        return PlaceCouponResponse(
            items = items ?: throw Util.missingProperty("items", "items", reader),
            totalCount = totalCount ?: throw Util.missingProperty("totalCount", "totalCount", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PlaceCouponResponse?,
    ) {
        // A null response is rejected; writing null needs the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        itemsAdapter.toJson(writer, value_.items)
        writer.name("totalCount")
        totalCountAdapter.toJson(writer, value_.totalCount)
        writer.endObject()
    }

    /**
     * A capacity of 41 is 21 for the prefix, 19 for PlaceCouponResponse and 1 for the parenthesis.
     */
    override fun toString(): String =
        StringBuilder(41)
            .apply {
                append("GeneratedJsonAdapter(")
                append("PlaceCouponResponse")
                append(')')
            }.toString()
}
