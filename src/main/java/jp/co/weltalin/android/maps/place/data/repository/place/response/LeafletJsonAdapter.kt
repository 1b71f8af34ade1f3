/*
 * Reads and writes Leaflet objects as JSON objects holding two dates, a title, an image URL map
 * and a URL, all optional. fromJson matches each key against options by index and hands the value
 * to the adapter for its type. It skips unknown keys and builds a Leaflet from whatever was found.
 * toJson writes all five keys in the order of options.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Date
import jp.co.weltalin.android.maps.place.data.repository.common.response.ImageUrlMap

class LeafletJsonAdapter(moshi: Moshi) : JsonAdapter<Leaflet>() {

    private val options = JsonReader.Options.of(
        "publishStartDay",
        "publishEndDay",
        "title",
        "imageUrlMap",
        "url"
    )

    /**
     * Construction fails if the given Moshi cannot supply a Date adapter, since Moshi has none
     * built in. The same adapter parses both publish days.
     */
    private val dateAdapter = moshi.adapter<Date?>(Date::class.java, setOf(), "publishStartDay")

    private val stringAdapter = moshi.adapter<String?>(String::class.java, setOf(), "title")

    /**
     * Parsing of ImageUrlMap is left to whichever adapter Moshi resolves for that type.
     */
    private val imageUrlMapAdapter = moshi.adapter<ImageUrlMap?>(ImageUrlMap::class.java, setOf(), "imageUrlMap")

    override fun fromJson(reader: JsonReader): Leaflet {
        reader.beginObject()
        var publishStartDay: Date? = null
        var publishEndDay: Date? = null
        var title: String? = null
        var imageUrlMap: ImageUrlMap? = null
        var url: String? = null
        while (reader.hasNext()) {
            // Case 4 (url) reuses the string adapter from title. Any value the delegate returns as
            // null simply stays null, with no error.
            when (reader.selectName(options)) {
                0 -> publishStartDay = dateAdapter.fromJson(reader)
                1 -> publishEndDay = dateAdapter.fromJson(reader)
                2 -> title = stringAdapter.fromJson(reader)
                3 -> imageUrlMap = imageUrlMapAdapter.fromJson(reader)
                4 -> url = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Leaflet(
            publishStartDay,
            publishEndDay,
            title,
            imageUrlMap,
            url
        )
    }

    override fun toJson(writer: JsonWriter, value: Leaflet?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("publishStartDay")
        dateAdapter.toJson(writer, value.publishStartDay)
        writer.name("publishEndDay")
        dateAdapter.toJson(writer, value.publishEndDay)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("imageUrlMap")
        imageUrlMapAdapter.toJson(writer, value.imageUrlMap)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    /**
     * 29 is the length of the appended text.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(Leaflet)")
    }
}
