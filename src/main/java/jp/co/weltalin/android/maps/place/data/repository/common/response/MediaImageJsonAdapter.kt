/*
 * Parses and writes MediaImage JSON, delegating the nested imageUrlMap object to the ImageUrlMap
 * adapter obtained from Moshi. Three keys, id, imageUrlMap and type, are required, and videoUrl is
 * optional. The required ones are checked twice: for an explicit null while reading, and for
 * absence after the object closes.
 */
package jp.co.weltalin.android.maps.place.data.repository.common.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class MediaImageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MediaImage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "imageUrlMap", "type",
            "videoUrl")

    private val idAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Resolved through Moshi, so the nested object is read by whichever adapter Moshi provides for
     * ImageUrlMap, including its own origin checks.
     */
    private val imageUrlMapAdapter: JsonAdapter<ImageUrlMap> =
            moshi.adapter(ImageUrlMap::class.java, emptySet(), "imageUrlMap")

    private val videoUrlAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "videoUrl")

    /**
     * 32 is 21 characters of GeneratedJsonAdapter( plus 10 for MediaImage plus 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("MediaImage").append(')')
    }

    override fun fromJson(reader: JsonReader): MediaImage {
        var id: String? = null
        var imageUrlMap: ImageUrlMap? = null
        var type: String? = null
        var videoUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = idAdapter.fromJson(reader)
                        ?: throw unexpectedNull("id", "id", reader)
                1 -> imageUrlMap = imageUrlMapAdapter.fromJson(reader)
                        ?: throw unexpectedNull("imageUrlMap", "imageUrlMap", reader)
                // type reuses idAdapter because both fields are non-null strings, and the error
                // still names type.
                2 -> type = idAdapter.fromJson(reader)
                            ?: throw unexpectedNull("type", "type", reader)
                // videoUrl may be absent or null, and either way it ends up null.
                3 -> videoUrl = videoUrlAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys are checked in the order id, imageUrlMap, type, so when several are
        // missing, the error names id.
        return MediaImage(
            id = id ?: throw missingProperty("id", "id", reader),
            imageUrlMap = imageUrlMap ?: throw missingProperty("imageUrlMap", "imageUrlMap",
                    reader),
            type = type ?: throw missingProperty("type", "type", reader),
            videoUrl = videoUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: MediaImage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("imageUrlMap")
        imageUrlMapAdapter.toJson(writer, value.imageUrlMap)
        writer.name("type")
        // type is written through the same string adapter that writes id.
        idAdapter.toJson(writer, value.type)
        writer.name("videoUrl")
        videoUrlAdapter.toJson(writer, value.videoUrl)
        writer.endObject()
    }
}
