/*
 * Converts a ProfileUrl to and from a JSON object with a single imageUrlMap member, handing that
 * member's value to an ImageUrlMap adapter obtained from the given Moshi. Reading walks the
 * object's members, keeps the last imageUrlMap seen and skips every other key, so a missing key
 * leaves the value null. Writing always emits imageUrlMap.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jp.co.weltalin.android.maps.place.data.repository.common.response.ImageUrlMap

class ProfileUrlJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileUrl>() {
    /**
     * Index 0 in this list is what selectName returns for imageUrlMap; -1 means an unrecognised
     * key, which is skipped along with its value.
     */
    private val nameOptions = JsonReader.Options.of("imageUrlMap")

    private val imageUrlMapAdapter = moshi.adapter<ImageUrlMap>(ImageUrlMap::class.java, emptySet(),
            "imageUrlMap")

    override fun fromJson(reader: JsonReader): ProfileUrl {
        var imageUrlMap: ImageUrlMap? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(nameOptions)) {
                0 -> imageUrlMap = imageUrlMapAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProfileUrl(
            imageUrlMap = imageUrlMap)
    }

    override fun toJson(writer: JsonWriter, value: ProfileUrl?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("imageUrlMap")
        imageUrlMapAdapter.toJson(writer, value.imageUrlMap)
        writer.endObject()
    }

    /**
     * The capacity 32 is the exact length of the result: 21 characters of prefix, 10 for
     * ProfileUrl and one closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ProfileUrl").append(')')
    }
}
