/*
 * Reads and writes ImageUrlMap JSON objects, where origin is a required string and the six sized
 * variants are optional strings. fromJson collects each recognised key into a local, skips unknown
 * ones, and only after endObject checks that origin was seen before building the object. toJson
 * emits all seven keys in the fixed order of the options list.
 */
package jp.co.weltalin.android.maps.place.data.repository.common.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class ImageUrlMapJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ImageUrlMap>() {
    /**
     * The order here fixes the indices matched in fromJson, so origin is 0 and square1280 is 6,
     * and reordering must be mirrored in the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("origin", "w1280",
            "w640", "w320", "square320", "square640", "square1280")

    private val originAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "origin")

    /**
     * One nullable string adapter is shared by all six sized keys because they have the same type.
     */
    private val sizedUrlAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "w1280")

    /**
     * 33 is 21 characters of GeneratedJsonAdapter( plus 11 for ImageUrlMap plus 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ImageUrlMap").append(')')
    }

    override fun fromJson(reader: JsonReader): ImageUrlMap {
        var origin: String? = null
        var w1280: String? = null
        var w640: String? = null
        var w320: String? = null
        var square320: String? = null
        var square640: String? = null
        var square1280: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for origin fails at once through unexpectedNull, whereas the sized
                // keys accept null.
                0 -> origin = originAdapter.fromJson(reader)
                        ?: throw unexpectedNull("origin", "origin", reader)
                1 -> w1280 = sizedUrlAdapter.fromJson(reader)
                2 -> w640 = sizedUrlAdapter.fromJson(reader)
                3 -> w320 = sizedUrlAdapter.fromJson(reader)
                4 -> square320 = sizedUrlAdapter.fromJson(reader)
                5 -> square640 = sizedUrlAdapter.fromJson(reader)
                6 -> square1280 = sizedUrlAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Keys outside the options list are dropped without error.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If origin never appeared, missingProperty raises an error here, while absent sized
        // fields simply stay null. For example, {"origin":"a","w640":"b"} yields origin a, w640 b
        // and the other five null.
        return ImageUrlMap(
            origin = origin ?: throw missingProperty("origin", "origin", reader),
            w1280 = w1280,
            w640 = w640,
            w320 = w320,
            square320 = square320,
            square640 = square640,
            square1280 = square1280
        )
    }

    override fun toJson(writer: JsonWriter, value: ImageUrlMap?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("origin")
        originAdapter.toJson(writer, value.origin)
        writer.name("w1280")
        sizedUrlAdapter.toJson(writer, value.w1280)
        writer.name("w640")
        sizedUrlAdapter.toJson(writer, value.w640)
        writer.name("w320")
        sizedUrlAdapter.toJson(writer, value.w320)
        writer.name("square320")
        sizedUrlAdapter.toJson(writer, value.square320)
        writer.name("square640")
        sizedUrlAdapter.toJson(writer, value.square640)
        writer.name("square1280")
        sizedUrlAdapter.toJson(writer, value.square1280)
        writer.endObject()
    }
}
