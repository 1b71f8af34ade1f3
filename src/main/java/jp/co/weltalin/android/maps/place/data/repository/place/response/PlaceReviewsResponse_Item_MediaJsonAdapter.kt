/*
 * Converts between a JSON object and PlaceReviewsResponse.Item.Media, where videoUrl is the only
 * optional key. The keys type, imageUrlMap, createdAt, updatedAt and id must all be present and
 * non-null. Four adapters are looked up from Moshi at construction: one String adapter serves both
 * type and id, and one Date adapter serves both timestamps. fromJson collects each key into a
 * nullable local and checks the required ones only after the object closes. toJson writes all six
 * keys back in the same order as options.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.util.Date
import jp.co.weltalin.android.maps.place.data.repository.common.response.ImageUrlMap

/**
 * PlaceReviewsResponse.Item.Media 用の JSON シリアライズ・デシリアライズを実現するアダプター
 */
class PlaceReviewsResponse_Item_MediaJsonAdapter (
    moshi: Moshi,
) : JsonAdapter<PlaceReviewsResponse.Item.Media>() {
    // JSON のプロパティ名を列挙
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "videoUrl",
            "imageUrlMap",
            "createdAt",
            "updatedAt",
            "id",
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "type",
    )

    /**
     * Declared as String? so that a JSON null for videoUrl is accepted instead of being rejected
     * the way type or id are.
     */
    private val videoUrlAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "videoUrl",
    )

    /**
     * Uses whatever adapter the Moshi instance provides for ImageUrlMap, so the nested map's
     * format is decided there.
     */
    private val imageUrlMapAdapter: JsonAdapter<ImageUrlMap> = moshi.adapter<ImageUrlMap>(
        ImageUrlMap::class.java,
        emptySet(),
        "imageUrlMap",
    )

    /**
     * Used for both createdAt and updatedAt, so both timestamps must be in the same date format.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter<Date>(
        Date::class.java,
        emptySet(),
        "createdAt",
    )

    /**
     * Keys may arrive in any order, and index i from selectName maps to the i-th name in options.
     * A repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): PlaceReviewsResponse.Item.Media {
        reader.beginObject()

        // 一時変数、デフォルトでは未設定を意味する null を設定
        var type: String? = null
        var videoUrl: String? = null
        var imageUrlMap: ImageUrlMap? = null
        var createdAt: Date? = null
        var updatedAt: Date? = null
        var id: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "type",
                    "type",
                    reader,
                )
                // There is no null check here. Both {"videoUrl":null} and a missing videoUrl key
                // leave the local null, and the Media is built with videoUrl = null.
                1 -> videoUrl = videoUrlAdapter.fromJson(reader)
                2 -> imageUrlMap = imageUrlMapAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "imageUrlMap",
                    "imageUrlMap",
                    reader,
                )
                3 -> createdAt = dateAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "createdAt",
                    "createdAt",
                    reader,
                )
                // An explicit null updatedAt throws here, even though the same Date adapter read
                // createdAt without issue.
                4 -> updatedAt = dateAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "updatedAt",
                    "updatedAt",
                    reader,
                )
                5 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "id",
                    "id",
                    reader,
                )
                -1 -> {
                    // Unknown keys are consumed name first and then value, so that the loop stays
                    // aligned with the object's entries.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Kotlin evaluates these arguments in order, so when several keys are missing the error
        // names the first absent one of type, imageUrlMap, createdAt, updatedAt and id.
        return PlaceReviewsResponse.Item.Media(
            type = type ?: throw missingProperty("type", "type", reader),
            videoUrl = videoUrl,
            imageUrlMap = imageUrlMap ?: throw missingProperty(
                "imageUrlMap",
                "imageUrlMap",
                reader,
            ),
            createdAt = createdAt ?: throw missingProperty("createdAt", "createdAt", reader),
            updatedAt = updatedAt ?: throw missingProperty("updatedAt", "updatedAt", reader),
            id = id ?: throw missingProperty("id", "id", reader),
        )
    }

    /**
     * Throws for a null Media instead of writing JSON null. Callers needing null output must use
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PlaceReviewsResponse.Item.Media?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("videoUrl")
        // The name is written even when videoUrl is null. With Moshi's default JsonWriter setting,
        // serializeNulls off, that name/null pair is then dropped from the output.
        videoUrlAdapter.toJson(writer, value_.videoUrl)
        writer.name("imageUrlMap")
        imageUrlMapAdapter.toJson(writer, value_.imageUrlMap)
        writer.name("createdAt")
        dateAdapter.toJson(writer, value_.createdAt)
        writer.name("updatedAt")
        dateAdapter.toJson(writer, value_.updatedAt)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    /**
     * 21 characters for the prefix plus 31 for the type name plus 1 for the parenthesis gives the
     * capacity of 53.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("PlaceReviewsResponse.Item.Media").append(')')
    }
}
