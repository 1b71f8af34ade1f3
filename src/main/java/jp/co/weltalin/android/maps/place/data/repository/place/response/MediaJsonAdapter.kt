/*
 * Converts Media to and from a JSON object whose only required key is imageUrlMap. fromJson skips
 * unrelated keys and fails on a null or absent imageUrlMap. toJson writes that one key.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jp.co.weltalin.android.maps.place.data.repository.common.response.ImageUrlMap

class MediaJsonAdapter(moshi: Moshi) : JsonAdapter<Media>() {

    private val options = JsonReader.Options.of(
        "imageUrlMap"
    )

    /**
     * Parsing of the map itself is left to the adapter Moshi resolves for ImageUrlMap.
     */
    private val imageUrlMapAdapter = moshi.adapter<ImageUrlMap?>(ImageUrlMap::class.java, setOf(), "imageUrlMap")

    override fun fromJson(reader: JsonReader): Media {
        reader.beginObject()
        var imageUrlMap: ImageUrlMap? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws right away. If the key repeats, the last value read
                // wins.
                0 -> imageUrlMap = imageUrlMapAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("imageUrlMap", "imageUrlMap", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is only known once endObject has run, so the missing check sits here.
        return Media(
            imageUrlMap
                ?: throw Util.missingProperty("imageUrlMap", "imageUrlMap", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Media?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("imageUrlMap")
        imageUrlMapAdapter.toJson(writer, value.imageUrlMap)
        writer.endObject()
    }

    /**
     * 27 matches the length of the appended text.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(Media)")
    }
}
