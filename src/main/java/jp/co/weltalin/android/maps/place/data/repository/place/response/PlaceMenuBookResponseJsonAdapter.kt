/*
 * Converts PlaceMenuBookResponse to and from JSON with Moshi, passing the photos list to a
 * List<Photo> adapter obtained once from the Moshi instance. fromJson reads only the photos key
 * and skips any other. It fails if photos is absent or null, and toJson writes the single photos
 * key.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PlaceMenuBookResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaceMenuBookResponse>() {
    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("PlaceMenuBookResponse").append(')')
     }

    /**
     * Index 0 from selectName means photos; any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("photos")

    private val photosAdapter: JsonAdapter<List<PlaceMenuBookResponse.Photo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            PlaceMenuBookResponse.Photo::class.java), emptySet(), "photos")

    override fun fromJson(reader: JsonReader): PlaceMenuBookResponse {
        var photos: List<PlaceMenuBookResponse.Photo>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails here, while an empty array [] is accepted and yields an
                // empty list.
                0 -> photos = photosAdapter.fromJson(reader) ?: throw Util.unexpectedNull("photos",
                        "photos", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Photos is still null here only when the key never appeared, for example in {} or
        // {"other":1}.
        return PlaceMenuBookResponse(
                photos = photos ?: throw Util.missingProperty("photos", "photos", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlaceMenuBookResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("photos")
        photosAdapter.toJson(writer, value_.photos)
        writer.endObject()
    }
}
