/*
 * Converts the ProfileImage payload of a main designer between JSON and objects with Moshi.
 * fromJson walks the object once, sends each recognised key to its delegate adapter and skips the
 * rest, then builds the value only after endObject; toJson writes both keys in a fixed order. Both
 * id and imageUrlMap are required, so a missing or null value aborts parsing with an exception
 * rather than producing a partial object.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jp.co.weltalin.android.maps.place.data.repository.common.response.ImageUrlMap

/**
 * [BeautyStyleResponse.MainDesigner.ProfileImage] 用 [com.squareup.moshi.JsonAdapter].
 */
internal class BeautyStyleResponse_MainDesigner_ProfileImageJsonAdapter(moshi: Moshi): JsonAdapter<BeautyStyleResponse.MainDesigner.ProfileImage>() {
    /**
     * Key order sets the indexes that selectName returns, so it must stay in step with the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "imageUrlMap")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val imageUrlMapAdapter: JsonAdapter<ImageUrlMap> = moshi.adapter(ImageUrlMap::class.java, emptySet(), "imageUrlMap")

    override fun fromJson(reader: JsonReader): BeautyStyleResponse.MainDesigner.ProfileImage {
        var id: String? = null
        var imageUrlMap: ImageUrlMap? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null is rejected here, and a repeated key simply overwrites the
                // earlier value.
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> imageUrlMap = imageUrlMapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrlMap", "imageUrlMap", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BeautyStyleResponse.MainDesigner.ProfileImage(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                imageUrlMap = imageUrlMap ?: throw Util.missingProperty("imageUrlMap", "imageUrlMap", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BeautyStyleResponse.MainDesigner.ProfileImage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("imageUrlMap")
        imageUrlMapAdapter.toJson(writer, value_.imageUrlMap)
        writer.endObject()
    }

    override fun toString(): String = buildString(67) {
        append("GeneratedJsonAdapter(").append("BeautyStyleResponse.MainDesigner.ProfileImage").append(')')
    }
}
