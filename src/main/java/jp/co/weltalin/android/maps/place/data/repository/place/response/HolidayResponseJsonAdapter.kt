/*
 * Reads and writes HolidayResponse, whose single required "items" array is handed to a
 * List<HolidayResponse.Item> adapter obtained from Moshi. How each element is parsed depends on
 * the adapter Moshi resolves for Item.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HolidayResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HolidayResponse>() {
    /**
     * 37 = 21 for "GeneratedJsonAdapter(" + 15 for "HolidayResponse" + 1 for ")".
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(")
        append("HolidayResponse")
        append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * The parameterized type keeps the element type, so Moshi can choose an element adapter; a raw
     * List would lose it.
     */
    private val itemsAdapter: JsonAdapter<List<HolidayResponse.Item>> =
            moshi.adapter<List<HolidayResponse.Item>>(Types.newParameterizedType(List::class.java,
            HolidayResponse.Item::class.java), emptySet(), "items")

    override fun fromJson(reader: JsonReader): HolidayResponse {
        var items: List<HolidayResponse.Item>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for "items" throws; an empty array is accepted and yields an empty
                // list.
                0 -> items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
                        "items", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The object parsed, but if "items" never appeared this throws missingProperty.
        return HolidayResponse(
            items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: HolidayResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        itemsAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
