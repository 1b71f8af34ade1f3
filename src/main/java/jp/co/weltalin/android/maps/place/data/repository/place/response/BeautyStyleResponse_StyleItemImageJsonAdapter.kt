/*
 * Reads and writes a style item image, an object whose only required member is imageUrlMap, by
 * handing that member to Moshi's ImageUrlMap adapter. Extra keys are skipped on read, and a
 * missing or null imageUrlMap throws instead of returning a value.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jp.co.weltalin.android.maps.place.data.repository.common.response.ImageUrlMap

/**
 * [BeautyStyleResponse.StyleItemImage] 用 [com.squareup.moshi.JsonAdapter].
 */
internal class BeautyStyleResponse_StyleItemImageJsonAdapter(moshi: Moshi): JsonAdapter<BeautyStyleResponse.StyleItemImage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("imageUrlMap")

    private val imageUrlMapAdapter: JsonAdapter<ImageUrlMap> = moshi.adapter(ImageUrlMap::class.java, emptySet(), "imageUrlMap")

    override fun fromJson(reader: JsonReader): BeautyStyleResponse.StyleItemImage {
        var imageUrlMap: ImageUrlMap? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> imageUrlMap = imageUrlMapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrlMap", "imageUrlMap", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BeautyStyleResponse.StyleItemImage(
                imageUrlMap = imageUrlMap ?: throw Util.missingProperty("imageUrlMap", "imageUrlMap", reader)
        )
    }

    /**
     * A null value throws, so callers that need nullable output must use the nullSafe wrapper
     * named in the message.
     */
    override fun toJson(writer: JsonWriter, value_: BeautyStyleResponse.StyleItemImage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("imageUrlMap")
        imageUrlMapAdapter.toJson(writer, value_.imageUrlMap)
        writer.endObject()
    }

    /**
     * The capacity 56 is the exact length: 21 for the prefix, 34 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("BeautyStyleResponse.StyleItemImage").append(')')
    }
}
