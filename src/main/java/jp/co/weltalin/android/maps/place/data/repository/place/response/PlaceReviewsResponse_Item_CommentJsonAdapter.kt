/*
 * Converts between a JSON object and PlaceReviewsResponse.Item.Comment, and all three keys id,
 * content and createdAt are required. The String and Date adapters are looked up from the Moshi
 * instance once, when the adapter is constructed. fromJson walks the object and stores each known
 * key in a nullable local. It builds the Comment only after the object is closed. toJson writes
 * the same three keys back in a fixed order.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.util.Date

/**
 * PlaceReviewsResponse.Item.Comment 用の JSON シリアライズ・デシリアライズを実現するアダプター
 */
class PlaceReviewsResponse_Item_CommentJsonAdapter (
    moshi: Moshi,
) : JsonAdapter<PlaceReviewsResponse.Item.Comment>() {
    // JSON のプロパティ名を列挙
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "content",
            "createdAt",
        )

    /**
     * Shared by id and content, and both must be non-null strings when read.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id",
    )

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter<Date>(
        Date::class.java,
        emptySet(),
        "createdAt",
    )

    /**
     * An explicit JSON null for a key throws at once through unexpectedNull. A key that never
     * appears throws missingProperty only after the object closes. If a key repeats, the later
     * value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): PlaceReviewsResponse.Item.Comment {
        reader.beginObject()

        // 一時変数、デフォルトでは未設定を意味する null を設定
        var id: String? = null
        var content: String? = null
        var createdAt: Date? = null

        while (reader.hasNext()) {
            // selectName returns the key's index in options, for example 0 for "id" or 2 for
            // "createdAt". It returns -1 for any other key.
            when (reader.selectName(options)) {
                0 -> id =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> content =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "content",
                        "content",
                        reader,
                    )
                2 -> createdAt =
                    dateAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "createdAt",
                        "createdAt",
                        reader,
                    )
                -1 -> {
                    // For an unknown key, the name must be skipped before the value so that the
                    // reader lands on the next key. For example, in {"id":"a","likes":3,...} the
                    // likes entry is dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Arguments are checked in order, so if several keys are missing the exception names the
        // first absent one of id, content and createdAt.
        return PlaceReviewsResponse.Item.Comment(
            id = id ?: throw missingProperty("id", "id", reader),
            content = content ?: throw missingProperty("content", "content", reader),
            createdAt = createdAt ?: throw missingProperty("createdAt", "createdAt", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlaceReviewsResponse.Item.Comment?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("createdAt")
        dateAdapter.toJson(writer, value_.createdAt)
        writer.endObject()
    }

    /**
     * The capacity of 55 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 33
     * for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("PlaceReviewsResponse.Item.Comment").append(')')
    }
}
