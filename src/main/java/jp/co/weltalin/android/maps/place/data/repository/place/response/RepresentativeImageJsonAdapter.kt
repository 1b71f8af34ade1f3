/*
 * Reads and writes RepresentativeImage as a JSON object whose imageId and imageUrlMap members are
 * both required. Values are gathered into nullable locals while the object streams by in any key
 * order, unknown keys are skipped, and the constructor runs only once the object has closed. Null
 * handling has two stages: a member present as JSON null fails immediately, and a member that
 * never appeared fails after endObject.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jp.co.weltalin.android.maps.place.data.repository.common.response.ImageUrlMap

class RepresentativeImageJsonAdapter(moshi: Moshi) : JsonAdapter<RepresentativeImage>() {
    private val nameOptions = JsonReader.Options.of("imageId", "imageUrlMap")

    private val imageIdAdapter =
            moshi.adapter<String>(String::class.java, emptySet(), "imageId")
    /**
     * ImageUrlMap parsing is delegated entirely to whatever adapter the given Moshi provides for
     * that type.
     */
    private val imageUrlMapAdapter =
            moshi.adapter<ImageUrlMap>(ImageUrlMap::class.java, emptySet(), "imageUrlMap")

    override fun fromJson(reader: JsonReader): RepresentativeImage {
        var imageId: String? = null
        var imageUrlMap: ImageUrlMap? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(nameOptions)) {
                0 -> imageId = imageIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "imageId", "imageId", reader
                )
                1 -> imageUrlMap = imageUrlMapAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "imageUrlMap", "imageUrlMap", reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing the object before validating means a missing key is reported only after the
        // whole object is consumed; for example, {"imageId":"a"} fails on imageUrlMap.
        reader.endObject()
        return RepresentativeImage(
                imageId = imageId ?: throw Util.missingProperty(
                        "imageId", "imageId", reader
                ),
                imageUrlMap = imageUrlMap ?: throw Util.missingProperty(
                        "imageUrlMap", "imageUrlMap", reader
                )
        )
    }

    /**
     * Writing emits imageId then imageUrlMap; a null value is refused, so callers needing null
     * must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: RepresentativeImage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("imageId")
        imageIdAdapter.toJson(writer, value.imageId)
        writer.name("imageUrlMap")
        imageUrlMapAdapter.toJson(writer, value.imageUrlMap)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RepresentativeImage").append(')')
    }
}
