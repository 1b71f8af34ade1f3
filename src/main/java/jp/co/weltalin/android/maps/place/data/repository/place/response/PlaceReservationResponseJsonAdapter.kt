/*
 * Converts between JSON objects and PlaceReservationResponse for Moshi. All three fields are
 * nullable, so an absent or null top-level key leaves its field null and does not fail. fromJson
 * fills whichever names it finds, and items is parsed through a list adapter built over
 * PlaceReservationResponse.Item. toJson always writes all three names, even when their values are
 * null.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PlaceReservationResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<PlaceReservationResponse>() {
    /**
     * Order sets the indices selectName returns: 0 dataSource, 1 logo, 2 items.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "dataSource", "logo", "items"
    )
    /**
     * A single instance serves both dataSource and logo, since both are String?.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, setOf(), "dataSource"
    )
    private val itemsAdapter: JsonAdapter<List<PlaceReservationResponse.Item>?> =
        moshi.adapter<List<PlaceReservationResponse.Item>?>(
            Types.newParameterizedType(
                List::class.java, PlaceReservationResponse.Item::class.java
            ), setOf(), "items"
        )

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("PlaceReservationResponse").append(')')
    }

    /**
     * Example: {"logo":"x","other":[1,2]} yields dataSource null, logo "x" and items null, and the
     * other key is skipped.
     */
    override fun fromJson(reader: JsonReader): PlaceReservationResponse? {
        var dataSource: String? = null
        var logo: String? = null
        var items: List<PlaceReservationResponse.Item>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> dataSource = stringAdapter.fromJson(reader)
                1 -> logo = stringAdapter.fromJson(reader)
                2 -> items = itemsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName consumes the unmatched key that selectName left unread, and
                    // skipValue drops its value, nested structures included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No checks are needed here, because every constructor parameter accepts null.
        return PlaceReservationResponse(
            dataSource = dataSource,
            logo = logo,
            items = items
        )
    }

    override fun toJson(writer: JsonWriter, value: PlaceReservationResponse?) {
        // Only non-null values are accepted; nullSafe() writes null as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dataSource")
        stringAdapter.toJson(writer, value.dataSource)
        writer.name("logo")
        stringAdapter.toJson(writer, value.logo)
        writer.name("items")
        itemsAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
