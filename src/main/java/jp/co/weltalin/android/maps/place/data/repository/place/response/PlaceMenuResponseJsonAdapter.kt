/*
 * Converts JSON to and from PlaceMenuResponse with Moshi. fromJson reads "menus" and "totalCount"
 * in any order and skips other keys. Neither key is required: an absent key or a JSON null leaves
 * that field null, so an empty object yields PlaceMenuResponse(null, null).
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.io.IOException

@Suppress("unused")
class PlaceMenuResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PlaceMenuResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("menus", "totalCount")
    private val menusAdapter: JsonAdapter<List<PlaceMenuResponse.Menu>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, PlaceMenuResponse.Menu::class.java), emptySet(), "menus"
    )
    /**
     * javaObjectType selects the boxed Integer adapter, which lets totalCount be null.
     */
    private val totalCountAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "totalCount")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PlaceMenuResponse {
        reader.beginObject()
        var menus: List<PlaceMenuResponse.Menu>? = null
        var totalCount: Int? = null
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    menus = menusAdapter.fromJson(reader)
                }
                1 -> {
                    totalCount = totalCountAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // The constructor takes totalCount first and menus second, the reverse of the options
        // list.
        return PlaceMenuResponse(totalCount, menus)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: PlaceMenuResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Both keys are always written, menus first, whatever their values. A null response
            // itself was already rejected above.
            writer.beginObject()
            writer.name("menus")
            menusAdapter.toJson(writer, value.menus)
            writer.name("totalCount")
            totalCountAdapter.toJson(writer, value.totalCount)
            writer.endObject()
        }
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PlaceMenuResponse").append(')')
    }
}
