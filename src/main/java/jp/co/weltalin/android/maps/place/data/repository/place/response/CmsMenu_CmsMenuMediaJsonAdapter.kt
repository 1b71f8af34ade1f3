/*
 * Reads and writes CmsMenuMedia, a JSON object with a single required imageUrlMap key, through
 * Moshi. The ImageUrlMap value is delegated to whatever adapter Moshi supplies for that type.
 * Other keys are skipped, and a null or missing imageUrlMap throws.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jp.co.weltalin.android.maps.place.data.repository.common.response.ImageUrlMap
import jp.co.weltalin.android.maps.place.data.repository.place.response.CmsMenu.CmsMenuMedia

class CmsMenu_CmsMenuMediaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CmsMenuMedia>() {

    private val options: JsonReader.Options = JsonReader.Options.of("imageUrlMap")

    private val imageUrlMapAdapter: JsonAdapter<ImageUrlMap> = moshi.adapter(ImageUrlMap::class.java,
            emptySet(), "imageUrlMap")

    override fun fromJson(reader: JsonReader): CmsMenuMedia {
        reader.beginObject()
        var imageUrlMap: ImageUrlMap? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for imageUrlMap throws here instead of passing on as null.
                    imageUrlMap = imageUrlMapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrlMap", "imageUrlMap", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only after endObject, so a missing key is reported once the whole object has
        // been read.
        return CmsMenuMedia(
            imageUrlMap = imageUrlMap ?: throw Util.missingProperty("imageUrlMap", "imageUrlMap", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CmsMenuMedia?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("imageUrlMap")
        imageUrlMapAdapter.toJson(writer, value_.imageUrlMap)
        writer.endObject()
    }

    override fun toString(): String {
        // 42 is 21 prefix characters, 20 for CmsMenu.CmsMenuMedia and the closing parenthesis.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("CmsMenu.CmsMenuMedia")
            append(')')
        }
    }
}
