/*
 * Converts between a JSON object and PlaceReviewsResponse.Item.User, whose name and icon are both
 * optional. One nullable String adapter serves both keys, so fromJson never throws for a null or
 * absent value. For example, an empty object {} yields a User with name and icon both null, and
 * unknown keys are skipped.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * PlaceReviewsResponse.Item.User 用の JSON シリアライズ・デシリアライズを実現するアダプター
 */
class PlaceReviewsResponse_Item_UserJsonAdapter (
    moshi: Moshi,
) : JsonAdapter<PlaceReviewsResponse.Item.User>() {
    // JSON のプロパティ名を列挙
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "name",
            "icon",
        )

    /**
     * Nullable, so a JSON null is passed through as null for both name and icon rather than
     * raising an error.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "name",
    )

    override fun fromJson(reader: JsonReader): PlaceReviewsResponse.Item.User {
        reader.beginObject()

        // 一時変数、デフォルトでは未設定を意味する null を設定
        var name: String? = null
        var icon: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                1 -> icon = stringAdapter.fromJson(reader)
                -1 -> {
                    // The name must be skipped before the value, or the next hasNext and
                    // selectName would be misaligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return PlaceReviewsResponse.Item.User(
            name = name,
            icon = icon,
        )
    }

    /**
     * Throws for a null User. A non-null User always gets both keys written, in the order name
     * then icon.
     */
    override fun toJson(writer: JsonWriter, value_: PlaceReviewsResponse.Item.User?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }

    /**
     * 21 + 30 + 1 = 52, the exact length of the returned label.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("PlaceReviewsResponse.Item.User").append(')')
    }
}
