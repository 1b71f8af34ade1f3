/*
 * Decodes and encodes RecommendedKeyword, whose totalCount, varietyCount and items members are all
 * mandatory. Each value is read into a nullable local as members arrive. An explicit null is
 * rejected at once through Util.unexpectedNull, and after the object closes, any member never seen
 * is rejected through Util.missingProperty. The two counts share one Int adapter, and items goes
 * through a list adapter that delegates each element to whatever RecommendedKeywordItem adapter
 * Moshi supplies.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RecommendedKeywordJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendedKeyword>() {
    private val nameOptions =
        JsonReader.Options.of("totalCount", "varietyCount", "items")

    /**
     * Int::class.java requests the primitive int adapter; one instance serves both counts, and
     * "totalCount" only labels its errors.
     */
    private val integerAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "totalCount"
        )

    /**
     * Builds the type List<RecommendedKeywordItem> at runtime, because a class literal cannot
     * carry the element type.
     */
    private val itemsAdapter: JsonAdapter<List<RecommendedKeywordItem>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                RecommendedKeywordItem::class.java
            ),
            emptySet(),
            "items"
        )

    override fun fromJson(reader: JsonReader): RecommendedKeyword {
        var totalCount: Int? = null
        var varietyCount: Int? = null
        var items: List<RecommendedKeywordItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(nameOptions)) {
                // An explicit null for a required member fails here, before the rest of the object
                // is read.
                0 -> totalCount = integerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "totalCount", "totalCount", reader
                )

                1 -> varietyCount =
                    integerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "varietyCount", "varietyCount", reader
                    )

                2 -> items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "items", "items", reader
                )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Locals still null here mean the key never appeared; for example,
        // {"totalCount":3,"items":[]} passes the first check and fails on varietyCount.
        return RecommendedKeyword(
            totalCount = totalCount
                ?: throw Util.missingProperty("totalCount", "totalCount", reader),
            varietyCount = varietyCount
                ?: throw Util.missingProperty("varietyCount", "varietyCount", reader),
            items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RecommendedKeyword?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("totalCount")
        integerAdapter.toJson(writer, value.totalCount)
        writer.name("varietyCount")
        integerAdapter.toJson(writer, value.varietyCount)
        writer.name("items")
        itemsAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RecommendedKeyword").append(')')
    }
}
